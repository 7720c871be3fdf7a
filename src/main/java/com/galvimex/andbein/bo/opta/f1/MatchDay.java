/*
 * Groups the Match objects of one match day and keeps them in kick-off order; match days compare
 * by number so a list of them can be sorted.
 */
package com.galvimex.andbein.bo.opta.f1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The matches of one match day (MatchInfo MatchDay), by kick-off time.
 */
public class MatchDay implements Parcelable, Comparable<MatchDay> {

    public final int day;
    public final ArrayList<Match> matches = new ArrayList<>();

    public MatchDay(int day) {
        this.day = day;
    }

    public MatchDay(Parcel in) {
        day = in.readInt();
        in.readTypedList(matches, Match.CREATOR);
    }

    void addMatch(Match match) {
        // Sorting after each insert keeps the matches ordered at all times; the method is
        // package-private, so only code in this package adds matches.
        matches.add(match);
        Collections.sort(matches);
    }

    @Override
    public int compareTo(MatchDay another) {
        // The difference is negative, zero or positive as the day numbers order, so a day of -1
        // from a missing MatchDay sorts before day 1.
        return day - another.day;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(day);
        dest.writeTypedList(matches);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatchDay> CREATOR = new Creator<MatchDay>() {
        @Override
        public MatchDay createFromParcel(Parcel in) {
            return new MatchDay(in);
        }

        @Override
        public MatchDay[] newArray(int size) {
            return new MatchDay[size];
        }
    };
}

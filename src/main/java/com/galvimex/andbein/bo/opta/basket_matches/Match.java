/*
 * Turns one Opta basketball match element into a flat, immutable record read through the OptaJson
 * attribute helpers, with the UTC date and time merged into one epoch timestamp. Missing
 * attributes fall back to empty text, or to -1 for the id. Instances sort by that timestamp, and
 * the Parcel constructor reads the fields in exactly the order writeToParcel writes them.
 */
package com.galvimex.andbein.bo.opta.basket_matches;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * A basketball match: {"@attributes": {"match_id": "1", "date_utc": "2016-10-25", "time_utc":
 * "23:30:00", "status": "Played", "team_A_id": "1", "team_A_name": "...", "team_B_id": "2",
 * "team_B_name": "...", "fs_A": "102", "fs_B": "99"}}. date is the UTC tip-off in epoch
 * milliseconds (0 when unreadable); scores are empty before the match. Matches sort by date.
 */
public class Match implements Parcelable, Comparable<Match> {

    public final long match_id;
    public final long date;
    public final String status;
    public final String team_A_id;
    public final String team_A_name;
    public final String team_B_id;
    public final String team_B_name;
    public final String fs_A;
    public final String fs_B;

    public Match(JSONObject jsonObject) {
        // The id is parsed as an int by attrInt and widened to long, so a non-numeric value also
        // gives -1.
        match_id = OptaJson.attrInt(jsonObject, "match_id", -1);
        // A missing time defaults to midnight, while a missing day leaves no date to parse, so the
        // timestamp becomes 0.
        date = parseDate(OptaJson.attr(jsonObject, "date_utc", ""), OptaJson.attr(jsonObject, "time_utc", "00:00:00"));
        status = OptaJson.attr(jsonObject, "status", "");
        team_A_id = OptaJson.attr(jsonObject, "team_A_id", "");
        team_A_name = OptaJson.attr(jsonObject, "team_A_name", "");
        team_B_id = OptaJson.attr(jsonObject, "team_B_id", "");
        team_B_name = OptaJson.attr(jsonObject, "team_B_name", "");
        fs_A = OptaJson.attr(jsonObject, "fs_A", "");
        fs_B = OptaJson.attr(jsonObject, "fs_B", "");
    }

    protected Match(Parcel in) {
        match_id = in.readLong();
        date = in.readLong();
        status = in.readString();
        team_A_id = in.readString();
        team_A_name = in.readString();
        team_B_id = in.readString();
        team_B_name = in.readString();
        fs_A = in.readString();
        fs_B = in.readString();
    }

    private static long parseDate(String day, String time) {
        try {
            // The pattern reads the joined day and time, e.g. "2016-10-25" and "23:30:00" become
            // "2016-10-25 23:30:00", in UTC whatever the device zone; Locale.US keeps the parsing
            // independent of the device language.
            final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            return format.parse(day + " " + time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public int compareTo(Match another) {
        // Compares explicitly instead of subtracting, since the difference of two long timestamps
        // would not fit the int result; matches with an unreadable date (0) sort first.
        return date < another.date ? -1 : (date == another.date ? 0 : 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(match_id);
        dest.writeLong(date);
        dest.writeString(status);
        dest.writeString(team_A_id);
        dest.writeString(team_A_name);
        dest.writeString(team_B_id);
        dest.writeString(team_B_name);
        dest.writeString(fs_A);
        dest.writeString(fs_B);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Match> CREATOR = new Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel in) {
            return new Match(in);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };
}

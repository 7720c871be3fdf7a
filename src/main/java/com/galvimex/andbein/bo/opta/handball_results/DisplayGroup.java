/*
 * Holds one page of handball results, a name plus the matches shown on it. It carries both through
 * a Parcel by writing the name and then the typed match list, and the Parcel constructor reads
 * them back in that same order.
 */
package com.galvimex.andbein.bo.opta.handball_results;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A page of the handball results: a group, or a round without groups, with its matches.
 */
public class DisplayGroup implements Parcelable {

    public final String name;
    public final ArrayList<Match> match = new ArrayList<>();

    /**
     * An empty page, shown until the results arrive.
     */
    public DisplayGroup() {
        name = "";
    }

    public DisplayGroup(String name, ArrayList<Match> matches) {
        // A null name becomes "", so objects built here never hold a null name. The matches are
        // added to this page's own list, so later changes to the caller's list do not show here.
        this.name = name != null ? name : "";
        if (matches != null) {
            match.addAll(matches);
        }
    }

    public DisplayGroup(Parcel in) {
        name = in.readString();
        in.readTypedList(match, Match.CREATOR);
    }

    public static final Parcelable.Creator<DisplayGroup> CREATOR = new Parcelable.Creator<DisplayGroup>() {
        public DisplayGroup createFromParcel(Parcel in) {
            return new DisplayGroup(in);
        }

        public DisplayGroup[] newArray(int size) {
            return new DisplayGroup[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeTypedList(match);
    }
}

/*
 * Holds a team's uID and carries it through a Parcel as a single string. The JSON constructor uses
 * optString, so a missing uID becomes an empty string, and the Parcel constructor reads back
 * exactly the one string that writeToParcel writes.
 */
package com.galvimex.andbein.bo.opta.f3;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The "@attributes" of an F3 team: its uID ("t3"), which TeamRecord refs point to.
 */
public class TeamAttributes implements Parcelable {

    private static final String UID = "uID";

    public final String uID;

    public TeamAttributes(JSONObject json) {
        uID = json.optString(UID);
    }

    public TeamAttributes(Parcel in) {
        // Must read the same fields in the same order that writeToParcel writes them.
        uID = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(uID);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TeamAttributes> CREATOR = new Creator<TeamAttributes>() {
        @Override
        public TeamAttributes createFromParcel(Parcel in) {
            return new TeamAttributes(in);
        }

        @Override
        public TeamAttributes[] newArray(int size) {
            return new TeamAttributes[size];
        }
    };
}

/*
 * Holds one competition's id, read from a JSON object or restored from a Parcel. Both constructors
 * and writeToParcel handle the same single string, so a Competition keeps its id when passed
 * between Android components.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Competition listed by the game server; workers use its id as the default competition.
 */
public class Competition implements Parcelable {

    private static final String ID = "id";

    public final String id;

    public Competition(JSONObject obj) {
        // optString returns an empty string, not null, when "id" is absent, so id is never null
        // after JSON parsing.
        this.id = obj.optString(ID);
    }

    public Competition(Parcel in) {
        this.id = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
    }

    public static final Parcelable.Creator<Competition> CREATOR = new Parcelable.Creator<Competition>() {
        public Competition createFromParcel(Parcel in) {
            return new Competition(in);
        }

        public Competition[] newArray(int size) {
            return new Competition[size];
        }
    };
}

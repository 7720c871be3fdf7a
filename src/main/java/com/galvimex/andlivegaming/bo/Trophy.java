/*
 * Holds a trophy's id, name, description and picture URL. It is built from one JSON trophy entry
 * or restored from a Parcel in the same field order that writeToParcel uses.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Trophy earned by a gamer, read from the gamer's trophies list.
 */
public class Trophy implements Parcelable {

    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String DESCRIPTION = "description";
    private static final String PICTURE_URL = "picture_url";

    public final String id, name, description, picture_url;

    public Trophy(JSONObject obj) {
        this.id = obj.optString(ID);
        this.name = obj.optString(NAME);
        this.description = obj.optString(DESCRIPTION);
        // Unlike the other fields, a missing picture URL stays null rather than empty, so callers
        // must check picture_url for null before using it.
        this.picture_url = obj.optString(PICTURE_URL, null);
    }

    public Trophy(Parcel in) {
        this.id = in.readString();
        this.name = in.readString();
        this.description = in.readString();
        // picture_url may be null; writeString and readString carry a null string through the
        // Parcel unchanged.
        this.picture_url = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(name);
        dest.writeString(description);
        dest.writeString(picture_url);
    }

    public static final Parcelable.Creator<Trophy> CREATOR = new Parcelable.Creator<Trophy>() {
        public Trophy createFromParcel(Parcel in) {
            return new Trophy(in);
        }

        public Trophy[] newArray(int size) {
            return new Trophy[size];
        }
    };
}

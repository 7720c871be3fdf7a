/*
 * Holds one key and value pair, parsed from JSON or rebuilt from a Parcel. writeToParcel writes
 * the key and then the value, and the Parcel constructor must read them in that same order.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One key / value entry of a user's metadata array (e.g. facebook_id, the GC key).
 */
public class Metadata implements Parcelable {

    private static final String KEY = "key";
    private static final String VALUE = "value";

    public final String key, value;

    public Metadata(JSONObject obj) {
        // A null object gives empty strings for both key and value, and so does a missing field,
        // so neither field is null after JSON parsing.
        this.key = obj != null ? obj.optString(KEY) : "";
        this.value = obj != null ? obj.optString(VALUE) : "";
    }

    public Metadata(Parcel in) {
        this.key = in.readString();
        this.value = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    public static final Parcelable.Creator<Metadata> CREATOR = new Parcelable.Creator<Metadata>() {
        public Metadata createFromParcel(Parcel in) {
            return new Metadata(in);
        }

        public Metadata[] newArray(int size) {
            return new Metadata[size];
        }
    };
}

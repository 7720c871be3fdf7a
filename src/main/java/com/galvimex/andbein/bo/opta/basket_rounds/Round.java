/*
 * Reads a round's id, name and type from the "@attributes" of its JSON element and carries them
 * through a Parcel in a fixed field order.
 */
package com.galvimex.andbein.bo.opta.basket_rounds;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.andbein.bo.opta.OptaJson;

import org.json.JSONObject;

/**
 * A round of a basketball season (gsmrs → competition → season → "round"), without its matches:
 * {"@attributes": {"round_id": "1", "name": "Regular Season", "type": "table"}}. round_id is -1
 * when absent.
 */
public class Round implements Parcelable {

    public final long round_id;
    public final String name;
    public final String type;

    public Round(JSONObject jsonObject) {
        // round_id is parsed as an int and widened to long, so a non-numeric value also gives -1.
        round_id = OptaJson.attrInt(jsonObject, "round_id", -1);
        name = OptaJson.attr(jsonObject, "name", "");
        // name and type fall back to empty text when the attribute is missing.
        type = OptaJson.attr(jsonObject, "type", "");
    }

    protected Round(Parcel in) {
        round_id = in.readLong();
        name = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The field order here must match the Parcel constructor: id, name, then type.
        dest.writeLong(round_id);
        dest.writeString(name);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Round> CREATOR = new Creator<Round>() {
        @Override
        public Round createFromParcel(Parcel in) {
            return new Round(in);
        }

        @Override
        public Round[] newArray(int size) {
            return new Round[size];
        }
    };
}

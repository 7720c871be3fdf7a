package com.galvimex.andbein.bo.opta.f3;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.andbein.bo.opta.OptaJson;

import org.json.JSONObject;

/**
 * The round of a cup table: {"Name": {"@attributes": {"id": "1"}, "@value": "Group A"}}. id keys
 * the table's records in the standings bundle and value is the title shown; a Name without id
 * uses its text as id.
 */
public class Round implements Parcelable {

    private static final String NAME = "Name";
    private static final String ID = "id";

    public final String id;
    public final String value;

    Round(JSONObject jsonObject) {
        value = OptaJson.text(jsonObject, NAME);
        final String nameId = OptaJson.attr(jsonObject.optJSONObject(NAME), ID, "");
        id = TextUtils.isEmpty(nameId) ? value : nameId;
    }

    protected Round(Parcel in) {
        id = in.readString();
        value = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(value);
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

/*
 * Builds a basketball round from its JSON together with the round's matches, sorted by tip-off
 * time, and passes the whole round through a Parcel as a typed list of Match.
 */
package com.galvimex.andbein.bo.opta.basket_matches;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * A round of a basketball season with its matches: {"@attributes": {"round_id": "1", "name":
 * "..."}, "match": [...]}, the matches by date.
 */
public class Round implements Parcelable {

    private static final String MATCH = "match";

    public final long round_id;
    public final String name;
    public final ArrayList<Match> match = new ArrayList<>();

    public Round(JSONObject jsonObject) {
        round_id = OptaJson.attrInt(jsonObject, "round_id", -1);
        name = OptaJson.attr(jsonObject, "name", "");
        // OptaJson.list accepts either an array of matches or a single match object, so a round
        // with one match still yields a one-item list.
        for (JSONObject jsonMatch : OptaJson.list(jsonObject, MATCH)) {
            match.add(new Match(jsonMatch));
        }
        Collections.sort(match);
    }

    protected Round(Parcel in) {
        round_id = in.readLong();
        name = in.readString();
        // Reading with Match.CREATOR mirrors writeTypedList in writeToParcel, so the list comes
        // back in the order it was sorted in when built.
        in.readTypedList(match, Match.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(round_id);
        dest.writeString(name);
        dest.writeTypedList(match);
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

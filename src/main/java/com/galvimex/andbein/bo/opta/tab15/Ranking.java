/*
 * Holds one player row of a tennis ranking, built from the row's attributes or from a parcel, with
 * every value final once built.
 */
package com.galvimex.andbein.bo.opta.tab15;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.andbein.bo.opta.OptaJson;

import org.json.JSONObject;

/**
 * A row of the TAB15 tennis ranking ("abelsoninfo_feed" → "rankings" → "ranking"):
 * {"@attributes": {"rank": "1", "player_id": "12", "name": "...", "country": "...", "points":
 * "9850"}}. Numbers absent are -1.
 */
public class Ranking implements Parcelable {

    public final int rank;
    public final String player_id;
    public final String name;
    public final String country;
    public final int points;

    /**
     * Public, so code outside the package can build a row from its JSON object. Rank and points
     * fall back to -1 and the three strings to empty.
     */
    public Ranking(JSONObject jsonObject) {
        rank = OptaJson.attrInt(jsonObject, "rank", -1);
        player_id = OptaJson.attr(jsonObject, "player_id", "");
        name = OptaJson.attr(jsonObject, "name", "");
        country = OptaJson.attr(jsonObject, "country", "");
        points = OptaJson.attrInt(jsonObject, "points", -1);
    }

    /**
     * Must read in the order writeToParcel writes: one int, three strings, one int. A mismatch
     * shifts values into the wrong fields.
     */
    protected Ranking(Parcel in) {
        rank = in.readInt();
        player_id = in.readString();
        name = in.readString();
        country = in.readString();
        points = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Keep this order identical to the parcel constructor's reads.
        dest.writeInt(rank);
        dest.writeString(player_id);
        dest.writeString(name);
        dest.writeString(country);
        dest.writeInt(points);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Ranking> CREATOR = new Creator<Ranking>() {
        @Override
        public Ranking createFromParcel(Parcel in) {
            return new Ranking(in);
        }

        @Override
        public Ranking[] newArray(int size) {
            return new Ranking[size];
        }
    };
}

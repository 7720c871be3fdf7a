/*
 * Holds one standings row of a rugby table, built either from the row's JSON attributes or from a
 * parcel so it can be passed between Android components. Every value is final once built. The JSON
 * constructor is package-private, so only code in this package builds rows from JSON.
 */
package com.galvimex.andbein.bo.opta.ru2;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.andbein.bo.opta.OptaJson;

import org.json.JSONObject;

/**
 * A row of an RU2 table: {"@attributes": {"id": "1", "name": "...", "position": "1", "played":
 * "5", "won": "4", "drawn": "0", "lost": "1", "points_for": "120", "points_against": "80",
 * "bonus_points": "2", "points": "18"}}. Numbers absent are -1.
 */
public class Team implements Parcelable {

    public final String id;
    public final String name;
    public final int position;
    public final int played;
    public final int won;
    public final int drawn;
    public final int lost;
    public final int points_for;
    public final int points_against;
    public final int bonus_points;
    public final int points;

    /**
     * Each attribute is read separately with its own fallback, so a row missing some numbers still
     * builds. For example, a row with no "drawn" gets drawn -1 while the other counts keep their
     * values.
     */
    Team(JSONObject jsonObject) {
        id = OptaJson.attr(jsonObject, "id", "");
        name = OptaJson.attr(jsonObject, "name", "");
        position = OptaJson.attrInt(jsonObject, "position", -1);
        played = OptaJson.attrInt(jsonObject, "played", -1);
        won = OptaJson.attrInt(jsonObject, "won", -1);
        drawn = OptaJson.attrInt(jsonObject, "drawn", -1);
        lost = OptaJson.attrInt(jsonObject, "lost", -1);
        points_for = OptaJson.attrInt(jsonObject, "points_for", -1);
        points_against = OptaJson.attrInt(jsonObject, "points_against", -1);
        bonus_points = OptaJson.attrInt(jsonObject, "bonus_points", -1);
        points = OptaJson.attrInt(jsonObject, "points", -1);
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: two strings, then nine
     * ints. Adding, removing or reordering a field in one method but not the other shifts every
     * later value.
     */
    protected Team(Parcel in) {
        id = in.readString();
        name = in.readString();
        position = in.readInt();
        played = in.readInt();
        won = in.readInt();
        drawn = in.readInt();
        lost = in.readInt();
        points_for = in.readInt();
        points_against = in.readInt();
        bonus_points = in.readInt();
        points = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the parcel constructor relies on, so both must
        // change together.
        dest.writeString(id);
        dest.writeString(name);
        dest.writeInt(position);
        dest.writeInt(played);
        dest.writeInt(won);
        dest.writeInt(drawn);
        dest.writeInt(lost);
        dest.writeInt(points_for);
        dest.writeInt(points_against);
        dest.writeInt(bonus_points);
        dest.writeInt(points);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Team> CREATOR = new Creator<Team>() {
        @Override
        public Team createFromParcel(Parcel in) {
            return new Team(in);
        }

        @Override
        public Team[] newArray(int size) {
            return new Team[size];
        }
    };
}

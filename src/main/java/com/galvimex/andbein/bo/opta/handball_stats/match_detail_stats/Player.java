/*
 * Reads one player's line of a handball MatchDetail from its JSON object and keeps the JSON text
 * beside the fields. writeToParcel sends only that text, and the Parcel constructor parses it
 * again and runs the JSON constructor, so every field is rebuilt by the same rules.
 */
package com.galvimex.andbein.bo.opta.handball_stats.match_detail_stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.andbein.bo.opta.OptaJson;

import org.json.JSONObject;

/**
 * A player of a MatchDetail team: {"ID": 1, "Name": "...", "Number": 7, "Position": "...",
 * "Goals": 5, "Shots": 8, "Saves": 0, "Assists": 2, "Steals": 1, "BlockedShots": 0,
 * "YellowCards": 0, "TwoMinutes": 1}. A parcel carries the JSON.
 */
public class Player implements Parcelable {

    private final String json;

    public final int ID;
    public final String Name;
    public final int Number;
    public final String Position;
    public final int Goals;
    public final int Shots;
    public final int Saves;
    public final int Assists;
    public final int Steals;
    public final int BlockedShots;
    public final int YellowCards;
    public final int TwoMinutes;

    public Player(JSONObject jsonObject) {
        json = jsonObject.toString();
        // ID and Number fall back to -1 when absent or not numeric, so a shirt number of 0 can be
        // told from a missing one. Every count below falls back to 0 instead.
        ID = jsonObject.optInt("ID", -1);
        // optString gives "" for a missing Name or Position, so these fields are not null.
        Name = jsonObject.optString("Name");
        Number = jsonObject.optInt("Number", -1);
        Position = jsonObject.optString("Position");
        Goals = jsonObject.optInt("Goals", 0);
        Shots = jsonObject.optInt("Shots", 0);
        Saves = jsonObject.optInt("Saves", 0);
        Assists = jsonObject.optInt("Assists", 0);
        Steals = jsonObject.optInt("Steals", 0);
        BlockedShots = jsonObject.optInt("BlockedShots", 0);
        YellowCards = jsonObject.optInt("YellowCards", 0);
        TwoMinutes = jsonObject.optInt("TwoMinutes", 0);
    }

    public Player(Parcel in) {
        this(OptaJson.parse(in.readString()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Player> CREATOR = new Creator<Player>() {
        @Override
        public Player createFromParcel(Parcel in) {
            return new Player(in);
        }

        @Override
        public Player[] newArray(int size) {
            return new Player[size];
        }
    };
}

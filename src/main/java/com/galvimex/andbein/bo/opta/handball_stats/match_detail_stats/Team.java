/*
 * Reads one side of a handball MatchDetail, its totals and its player list, from the "Team1" or
 * "Team2" object. Unlike Player it is not Parcelable; MatchDetail rebuilds it by parsing its own
 * JSON again.
 */
package com.galvimex.andbein.bo.opta.handball_stats.match_detail_stats;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A side of a MatchDetail: its name, score and team totals, and its "Players".
 */
public class Team {

    public final int ID;
    public final String Name;
    public final int Goals;
    public final int PenaltyScore;
    public final int Shots;
    public final int Saves;
    public final int ShotsAgainst;
    public final int Assists;
    public final int Steals;
    public final int BlockedShots;
    public final int YellowCards;
    public final int TwoMinutes;
    public final ArrayList<Player> players = new ArrayList<>();

    Team(JSONObject json) {
        // A missing team object is read as an empty one. Every field then takes its default (ID
        // -1, counts 0, Name ""), and players stays empty rather than the constructor failing.
        final JSONObject team = json != null ? json : new JSONObject();
        ID = team.optInt("ID", -1);
        Name = team.optString("Name");
        Goals = team.optInt("Goals", 0);
        PenaltyScore = team.optInt("PenaltyScore", 0);
        Shots = team.optInt("Shots", 0);
        Saves = team.optInt("Saves", 0);
        ShotsAgainst = team.optInt("ShotsAgainst", 0);
        Assists = team.optInt("Assists", 0);
        Steals = team.optInt("Steals", 0);
        BlockedShots = team.optInt("BlockedShots", 0);
        YellowCards = team.optInt("YellowCards", 0);
        TwoMinutes = team.optInt("TwoMinutes", 0);
        final JSONArray jsonPlayers = team.optJSONArray("Players");
        if (jsonPlayers != null) {
            for (int i = 0; i < jsonPlayers.length(); i++) {
                // Entries of "Players" that are not objects give null here and are skipped, so
                // players may be shorter than the array.
                final JSONObject jsonPlayer = jsonPlayers.optJSONObject(i);
                if (jsonPlayer != null) {
                    players.add(new Player(jsonPlayer));
                }
            }
        }
    }

    public String getTeamLogoUrl() {
        // With a missing ID the path holds -1; Locale.ENGLISH keeps the digits in ASCII whatever
        // the device locale.
        return String.format(Locale.ENGLISH, "http://team-logos.example/handball/%d@2x.png", ID);
    }
}

package com.galvimex.andbein.bo.opta.f9;

import android.content.Context;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * The match document of F9: its "MatchData", its "Team" list (put in the order of the match's
 * TeamData, home first) and its "Venue". Goals get the name of their scorer from the teams'
 * players.
 */
public class SoccerDocument {

    private static final String MATCH_DATA = "MatchData";
    private static final String TEAM = "Team";
    private static final String VENUE = "Venue";

    public final MatchData matchData;
    public final ArrayList<Team> team = new ArrayList<>();
    public final Venue venue;

    /**
     * teamNames, when given, are the display names of the teams in "Team" order (from a parcel);
     * otherwise the names are localised with the context.
     */
    SoccerDocument(Context context, JSONObject jsonObject, List<String> teamNames) {
        final JSONObject jsonMatchData = OptaJson.first(jsonObject, MATCH_DATA);
        matchData = jsonMatchData != null ? new MatchData(jsonMatchData) : null;
        final ArrayList<Team> teams = new ArrayList<>();
        final ArrayList<JSONObject> jsonTeams = OptaJson.list(jsonObject, TEAM);
        for (int i = 0; i < jsonTeams.size(); i++) {
            final String name = teamNames != null && i < teamNames.size() ? teamNames.get(i) : null;
            teams.add(new Team(context, jsonTeams.get(i), name));
        }
        if (matchData != null) {
            // Same order as teamData: index 0 is the home team.
            for (TeamData teamData : matchData.teamData) {
                for (Team aTeam : teams) {
                    if (aTeam.uID.equalsIgnoreCase(teamData.teamRef)) {
                        team.add(aTeam);
                        for (Goal goal : teamData.goal) {
                            goal.setPlayerName(aTeam.getPlayerName(goal.playerRef));
                        }
                    }
                }
            }
        }
        for (Team aTeam : teams) {
            if (!team.contains(aTeam)) {
                team.add(aTeam);
            }
        }
        final JSONObject jsonVenue = OptaJson.first(jsonObject, VENUE);
        venue = jsonVenue != null ? new Venue(jsonVenue) : null;
    }
}

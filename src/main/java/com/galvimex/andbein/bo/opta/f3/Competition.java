package com.galvimex.andbein.bo.opta.f3;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The competition of F3: one "TeamStandings" per table (one for a league, one per group for a
 * cup).
 */
public class Competition {

    private static final String TEAM_STANDINGS = "TeamStandings";

    public final ArrayList<TeamStandings> teamStandings = new ArrayList<>();

    Competition(JSONObject jsonObject) {
        for (JSONObject jsonStandings : OptaJson.list(jsonObject, TEAM_STANDINGS)) {
            teamStandings.add(new TeamStandings(jsonStandings));
        }
    }
}

/*
 * Builds one TeamsTeam per "Team" entry of the given object, in feed order; MatchPreviews.Entities
 * passes an empty JSONObject rather than null when "Teams" is missing.
 */
package com.galvimex.andbein.bo.opta.f2;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The teams of the F2 entities ("Team" list).
 */
public class Teams {

    private static final String TEAM = "Team";

    public final ArrayList<TeamsTeam> team = new ArrayList<>();

    Teams(JSONObject jsonObject) {
        for (JSONObject jsonTeam : OptaJson.list(jsonObject, TEAM)) {
            team.add(new TeamsTeam(jsonTeam));
        }
    }
}

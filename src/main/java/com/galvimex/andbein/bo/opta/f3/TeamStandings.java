package com.galvimex.andbein.bo.opta.f3;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * One table of F3: its "Round" (null for a league table) and its "TeamRecord" list, in feed order.
 */
public class TeamStandings {

    private static final String ROUND = "Round";
    private static final String TEAM_RECORD = "TeamRecord";

    public final Round round;
    public final ArrayList<TeamRecord> teamRecord = new ArrayList<>();

    TeamStandings(JSONObject jsonObject) {
        final JSONObject jsonRound = jsonObject.optJSONObject(ROUND);
        round = jsonRound != null ? new Round(jsonRound) : null;
        for (JSONObject jsonRecord : OptaJson.list(jsonObject, TEAM_RECORD)) {
            teamRecord.add(new TeamRecord(jsonRecord));
        }
    }
}

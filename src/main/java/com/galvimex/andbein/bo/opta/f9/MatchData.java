/*
 * Parses F9 match data: the MatchInfo, null when absent, one Stat per "Stat" entry in feed order,
 * and the "TeamData" entries, which are then sorted so the home side comes first.
 */
package com.galvimex.andbein.bo.opta.f9;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

/**
 * "MatchData" of F9: "MatchInfo", the match "Stat" list (the first one is the minute played,
 * "match_time") and the two "TeamData", the home one first.
 */
public class MatchData {

    private static final String MATCH_INFO = "MatchInfo";
    private static final String STAT = "Stat";
    private static final String TEAM_DATA = "TeamData";

    public final MatchInfo matchInfo;
    public final ArrayList<Stat> stat = new ArrayList<>();
    public final ArrayList<TeamData> teamData = new ArrayList<>();

    MatchData(JSONObject jsonObject) {
        final JSONObject jsonMatchInfo = jsonObject.optJSONObject(MATCH_INFO);
        matchInfo = jsonMatchInfo != null ? new MatchInfo(jsonMatchInfo) : null;
        for (JSONObject jsonStat : OptaJson.list(jsonObject, STAT)) {
            stat.add(new Stat(jsonStat));
        }
        for (JSONObject jsonTeamData : OptaJson.list(jsonObject, TEAM_DATA)) {
            teamData.add(new TeamData(jsonTeamData));
        }
        // Collections.sort is stable, so keying home as 0 and away as 1 moves home ahead while
        // keeping feed order among equals; a feed order of away then home becomes home then away,
        // and if both or neither are home the order stays as given.
        Collections.sort(teamData, new Comparator<TeamData>() {
            @Override
            public int compare(TeamData lhs, TeamData rhs) {
                return (lhs.isHome() ? 0 : 1) - (rhs.isHome() ? 0 : 1);
            }
        });
    }
}

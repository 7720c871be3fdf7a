/*
 * Parses one past meeting into its match info and its two sides. The constructor builds a
 * MatchInfo only when a "MatchInfo" object is present, and wraps each "TeamData" object that
 * OptaJson.list yields in a TeamData, in feed order, so index 0 is the home side as the feed lists
 * it.
 */
package com.galvimex.andbein.bo.opta.f2;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A past meeting: {"MatchInfo": {"Date": "2015-04-26 16:00:00", "Venue": {"@value": "..."}},
 * "TeamData": [{"@attributes": {"TeamRef": "t3", "Score": "2"}}, ...]}, home team first.
 */
public class MatchData {

    private static final String MATCH_INFO = "MatchInfo";
    private static final String TEAM_DATA = "TeamData";
    private static final String DATE = "Date";
    private static final String VENUE = "Venue";

    public final MatchInfo matchInfo;
    public final ArrayList<TeamData> teamData = new ArrayList<>();

    MatchData(JSONObject jsonObject) {
        final JSONObject jsonMatchInfo = jsonObject.optJSONObject(MATCH_INFO);
        // Null when the feed has no MatchInfo object, so callers must check it before reading Date
        // or venue.
        matchInfo = jsonMatchInfo != null ? new MatchInfo(jsonMatchInfo) : null;
        for (JSONObject jsonTeamData : OptaJson.list(jsonObject, TEAM_DATA)) {
            teamData.add(new TeamData(jsonTeamData));
        }
    }

    /**
     * Date ("yyyy-MM-dd HH:mm:ss") and stadium of a past meeting.
     */
    public static class MatchInfo {
        public final String Date;
        public final Venue venue;

        MatchInfo(JSONObject jsonObject) {
            Date = OptaJson.text(jsonObject, DATE);
            // A Venue is always created here, so venue is non-null whenever matchInfo is; its
            // value is whatever OptaJson.text returns for "Venue".
            venue = new Venue(OptaJson.text(jsonObject, VENUE));
        }
    }

    public static class Venue {
        public final String value;

        Venue(String value) {
            this.value = value;
        }
    }
}

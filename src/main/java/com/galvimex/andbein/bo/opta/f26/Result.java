/*
 * Parses one live-scores match into its status, its date and kickoff time, and its home and away
 * sides. Each part is read from its own sub-object through optJSONObject, and a missing
 * "ResultsAttributes", "Home" or "Away" reaches the nested constructor as null; every value is
 * then read through OptaJson.attr with an empty-string default.
 */
package com.galvimex.andbein.bo.opta.f26;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.Locale;

import org.json.JSONObject;

/**
 * A match of F26: {"@attributes": {"match_status": "LIVE"}, "ResultsAttributes": {"@attributes":
 * {"date": "20160812", "ko_time": "20:00"}}, "Home": {"@attributes": {"team_id": "3", "team_name":
 * "...", "score": "2"}}, "Away": {...}}. match_status is "PRE-MATCH", "LIVE", "HALF-TIME", "FULL",
 * "POSTPONED" or "ABANDONED".
 */
public class Result {

    public final Attributes attributes;
    public final ResultsAttributes resultsAttributes;
    public final Team home_team;
    public final Team away_team;

    Result(JSONObject jsonObject) {
        attributes = new Attributes(jsonObject);
        resultsAttributes = new ResultsAttributes(jsonObject.optJSONObject("ResultsAttributes"));
        home_team = new Team(jsonObject.optJSONObject("Home"));
        away_team = new Team(jsonObject.optJSONObject("Away"));
    }

    public static class Attributes {
        public final String match_status;

        Attributes(JSONObject element) {
            // Empty when absent, which matches none of the listed statuses, so callers comparing
            // against them fall through to their default case.
            match_status = OptaJson.attr(element, "match_status", "");
        }
    }

    public static class ResultsAttributes {
        /**
         * yyyyMMdd.
         */
        public final String date;
        /**
         * HH:mm.
         */
        public final String ko_time;

        ResultsAttributes(JSONObject element) {
            // date such as "20160812" and ko_time such as "20:00" are kept as text; callers parse
            // them.
            date = OptaJson.attr(element, "date", "");
            ko_time = OptaJson.attr(element, "ko_time", "");
        }
    }

    public static class Team {
        public final String team_id;
        public final String team_name;
        public final String score;

        Team(JSONObject element) {
            team_id = OptaJson.attr(element, "team_id", "");
            team_name = OptaJson.attr(element, "team_name", "");
            score = OptaJson.attr(element, "score", "");
        }

        public String getTeamLogoUrl() {
            return String.format(Locale.ENGLISH, "http://team-logos.example/t%s@2x.png", team_id);
        }
    }
}

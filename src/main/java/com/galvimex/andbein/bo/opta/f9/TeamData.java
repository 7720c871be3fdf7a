/*
 * Reads one F9 "TeamData" into strings for side and team ref, an int shoot-out score, and its
 * goals and stats as lists in feed order. SoccerDocument matches teamRef against each Team's uID
 * to order the teams, home first, and then sets each goal's scorer name.
 */
package com.galvimex.andbein.bo.opta.f9;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A "TeamData" of F9: side, team ref, shoot-out score (0 when none), its "Goal" list and
 * its team "Stat" list.
 */
public class TeamData {

    private static final String SIDE = "Side";
    private static final String HOME = "Home";
    private static final String TEAM_REF = "TeamRef";
    private static final String SHOOT_OUT_SCORE = "ShootOutScore";
    private static final String GOAL = "Goal";
    private static final String STAT = "Stat";

    public final String side;
    public final String teamRef;
    public final int shootOutScore;
    public final ArrayList<Goal> goal = new ArrayList<>();
    public final ArrayList<Stat> stat = new ArrayList<>();

    TeamData(JSONObject jsonObject) {
        side = OptaJson.attr(jsonObject, SIDE, "");
        teamRef = OptaJson.attr(jsonObject, TEAM_REF, "");
        shootOutScore = OptaJson.attrInt(jsonObject, SHOOT_OUT_SCORE, 0);
        for (JSONObject jsonGoal : OptaJson.list(jsonObject, GOAL)) {
            goal.add(new Goal(jsonGoal));
        }
        for (JSONObject jsonStat : OptaJson.list(jsonObject, STAT)) {
            stat.add(new Stat(jsonStat));
        }
    }

    /**
     * Compares ignoring case, so "home" or "HOME" also count; an empty side, as when the attribute
     * is absent, gives false.
     */
    public boolean isHome() {
        return HOME.equalsIgnoreCase(side);
    }
}

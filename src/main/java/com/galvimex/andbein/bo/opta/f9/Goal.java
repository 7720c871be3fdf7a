package com.galvimex.andbein.bo.opta.f9;

import com.galvimex.andbein.bo.opta.OptaJson;

import org.json.JSONObject;

/**
 * A "Goal" of a TeamData: {"@attributes": {"Period": "FirstHalf", "PlayerRef": "p1", "Time":
 * "12", "Type": "Goal"}} (Type is "Goal", "Own" or "Penalty"). Goals sort by minute.
 */
public class Goal implements Comparable<Goal> {

    private static final String PERIOD = "Period";
    private static final String PLAYER_REF = "PlayerRef";
    private static final String TIME = "Time";
    private static final String TYPE = "Type";

    public final String period;
    public final String playerRef;
    public final int time;
    public final String type;
    /**
     * The scorer, from the team's players; empty when unknown.
     */
    private String playerName = "";

    Goal(JSONObject jsonObject) {
        period = OptaJson.attr(jsonObject, PERIOD, "");
        playerRef = OptaJson.attr(jsonObject, PLAYER_REF, "");
        time = OptaJson.attrInt(jsonObject, TIME, 0);
        type = OptaJson.attr(jsonObject, TYPE, "");
    }

    void setPlayerName(String playerName) {
        this.playerName = playerName;
    }

    public String getPlayerName() {
        return playerName;
    }

    @Override
    public int compareTo(Goal another) {
        return time - another.time;
    }
}

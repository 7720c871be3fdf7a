package com.galvimex.andbein.bo.opta.f3;

import com.galvimex.andbein.bo.opta.OptaJson;

import org.json.JSONObject;

/**
 * The "Standing" of a TeamRecord: text values per key ("Position", "StartDayPosition", "Points",
 * "Played", "Won", "Drawn", "Lost", "For", "Against", and the same prefixed with "Home" or
 * "Away").
 */
public class Standing {

    public final int Position;
    public final int StartDayPosition;
    final JSONObject json;

    Standing(JSONObject jsonObject) {
        json = jsonObject;
        Position = get("Position");
        StartDayPosition = get("StartDayPosition");
    }

    /**
     * The value of key, -1 when absent or not a number.
     */
    public int get(String key) {
        try {
            return Integer.parseInt(OptaJson.text(json, key).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}

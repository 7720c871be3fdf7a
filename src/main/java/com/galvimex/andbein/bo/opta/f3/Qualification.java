package com.galvimex.andbein.bo.opta.f3;

import com.galvimex.andbein.bo.opta.OptaJson;

import org.json.JSONObject;

/**
 * A zone of the general table: {"@attributes": {"From": "1", "To": "4", "Type":
 * "ChampionsLeague"}} (Type: "ChampionsLeague", "EuropaLeague" or "Relegation").
 */
public class Qualification {

    private static final String FROM = "From";
    private static final String TO = "To";
    private static final String TYPE = "Type";

    public final int from;
    public final int to;
    public final String type;

    Qualification(JSONObject jsonObject) {
        from = OptaJson.attrInt(jsonObject, FROM, -1);
        to = OptaJson.attrInt(jsonObject, TO, -1);
        type = OptaJson.attr(jsonObject, TYPE, "");
    }

    public boolean contains(int position) {
        return position >= from && position <= to;
    }
}

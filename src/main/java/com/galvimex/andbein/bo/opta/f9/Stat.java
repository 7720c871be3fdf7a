/*
 * Reads one F9 "Stat" into its type attribute and its text value, both kept as strings; TeamData
 * collects these per team.
 */
package com.galvimex.andbein.bo.opta.f9;

import com.galvimex.andbein.bo.opta.OptaJson;

import org.json.JSONObject;

/**
 * A "Stat" element of F9: {"@attributes": {"Type": "..."}, "@value": "..."}.
 */
public class Stat {

    private static final String TYPE = "Type";

    public final String type;
    public final String value;

    Stat(JSONObject jsonObject) {
        type = OptaJson.attr(jsonObject, TYPE, "");
        value = jsonObject.optString(OptaJson.VALUE);
    }
}

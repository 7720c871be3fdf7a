package com.galvimex.andbein.bo.opta.f2;

import org.json.JSONObject;

/**
 * One side of a past meeting: attributes.TeamRef and attributes.Score.
 */
public class TeamData {

    public final Attributes attributes;

    TeamData(JSONObject jsonObject) {
        attributes = new Attributes(jsonObject);
    }
}

package com.galvimex.andbein.bo.opta.f9;

import com.galvimex.andbein.bo.opta.OptaJson;

import org.json.JSONObject;

/**
 * The stadium of the match ("Venue" → "Name").
 */
public class Venue {

    private static final String NAME = "Name";

    public final String Name;

    Venue(JSONObject jsonObject) {
        Name = OptaJson.text(jsonObject, NAME);
    }
}

package com.galvimex.andbein.bo.opta.f2;

import com.galvimex.andbein.bo.opta.OptaJson;

import org.json.JSONObject;

/**
 * The "@attributes" of an F2 element that the app reads: uID (teams), TeamRef and Score (team
 * data of a past match). Absent ones are empty.
 */
public class Attributes {

    public final String uID;
    public final String TeamRef;
    public final String Score;

    Attributes(JSONObject element) {
        uID = OptaJson.attr(element, "uID", "");
        TeamRef = OptaJson.attr(element, "TeamRef", "");
        Score = OptaJson.attr(element, "Score", "");
    }
}

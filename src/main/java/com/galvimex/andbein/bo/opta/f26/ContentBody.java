/*
 * Builds one Results per competition object under "Results", in feed order; each Results builds
 * its own Result matches, so the whole tree is parsed inside this constructor.
 */
package com.galvimex.andbein.bo.opta.f26;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The F26 (live scores) feed body: one "Results" per competition.
 */
public class ContentBody {

    private static final String RESULTS = "Results";

    public final ArrayList<Results> results = new ArrayList<>();

    public ContentBody(JSONObject jsonObject) {
        for (JSONObject jsonResults : OptaJson.list(jsonObject, RESULTS)) {
            results.add(new Results(jsonResults));
        }
    }
}

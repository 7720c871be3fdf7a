/*
 * Parses one competition: its id and name from "@attributes", then one Result per "Result" entry.
 */
package com.galvimex.andbein.bo.opta.f26;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A competition of F26: {"@attributes": {"comp_id": "8", "comp_name": "..."}, "Result": [...]}.
 */
public class Results {

    private static final String RESULT = "Result";

    public final Attributes attributes;
    public final ArrayList<Result> result = new ArrayList<>();

    Results(JSONObject jsonObject) {
        attributes = new Attributes(jsonObject);
        // Matches keep feed order; nothing here sorts them by date or kickoff time.
        for (JSONObject jsonResult : OptaJson.list(jsonObject, RESULT)) {
            result.add(new Result(jsonResult));
        }
    }

    public static class Attributes {
        /**
         * -1 when absent.
         */
        public final int comp_id;
        public final String comp_name;

        Attributes(JSONObject element) {
            comp_id = OptaJson.attrInt(element, "comp_id", -1);
            // Empty when absent, so the name is never null for display.
            comp_name = OptaJson.attr(element, "comp_name", "");
        }
    }
}

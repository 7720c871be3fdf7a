package com.galvimex.andbein.bo.opta.f9;

import com.galvimex.andbein.bo.opta.OptaJson;

import org.json.JSONObject;

/**
 * "MatchInfo" of F9; Period is "PreMatch", "FirstHalf", "HalfTime", "SecondHalf", "ShootOut",
 * "FullTime"... and empty when absent.
 */
public class MatchInfo {

    private static final String PERIOD = "Period";

    public final String Period;

    MatchInfo(JSONObject jsonObject) {
        Period = OptaJson.attr(jsonObject, PERIOD, "");
    }
}

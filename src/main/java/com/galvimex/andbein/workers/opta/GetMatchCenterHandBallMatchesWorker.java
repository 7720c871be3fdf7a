/*
 * Fetches the handball match list from a fixed address and returns it as a parcelable list of
 * Match under "result". getUrl ignores the bundle, and parseJson turns each object in the
 * "Matches" array into a Match.
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.bo.opta.handball_stats.matches.Match;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMatchCenterHandBallMatchesWorker extends BaseJsonObjectWorker {

    /**
     * Fixed endpoint; no bundle values go into the request.
     */
    public static final String URL = "http://203.0.113.10:6668/HB2015/GetMatches";

    //Json nodes
    public static final String MATCHES = "Matches";

    public GetMatchCenterHandBallMatchesWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject strJson, Bundle result) {
        try {
            // getJSONArray throws when "Matches" is missing. The catch below logs it, so the
            // bundle then has no "result".
            JSONArray jsMatches = strJson.getJSONArray(MATCHES);
            ArrayList<Match> matches = new ArrayList<>();
            // An empty array still produces an empty list under "result".
            if (jsMatches != null && jsMatches.length() > 0) {
                for (int i = 0; i < jsMatches.length(); i++) {
                    JSONObject jsMatch = jsMatches.getJSONObject(i);
                    if (jsMatch != null) {
                        Match match = new Match(jsMatch);
                        if (match != null)
                            matches.add(match);
                    }
                }
            }
            result.putParcelableArrayList("result", matches);
        } catch (Exception e) {
            // A failure on any element drops the whole list, since the put comes after the loop.
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getUrl(Bundle data) {
        return URL;
    }
}

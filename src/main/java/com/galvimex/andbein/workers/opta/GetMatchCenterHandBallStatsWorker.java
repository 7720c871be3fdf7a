/*
 * Fetches one handball match's details by id and parses the MatchDetail object in the JSON answer.
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.bo.opta.handball_stats.match_detail_stats.MatchDetail;

import java.util.Locale;

import org.json.JSONObject;

/**
 * The statistics of one handball match ("ID") from the HB2015 service, as a MatchDetail under
 * "result".
 */
public class GetMatchCenterHandBallStatsWorker extends BaseJsonObjectWorker {

    public static final String URL = "http://203.0.113.10:6668/HB2015/GetMatchDetail?matchId=%d";

    public static final String MATCH_DETAIL = "MatchDetail";

    public GetMatchCenterHandBallStatsWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle result) {
        final JSONObject jDetail = json.optJSONObject(MATCH_DETAIL);
        // If the answer has no MatchDetail object, "result" is not set.
        if (jDetail != null) {
            result.putParcelable("result", new MatchDetail(jDetail));
        }
        return result;
    }

    @Override
    public String getUrl(Bundle data) {
        // Locale.US keeps the %d digits ASCII; the id is read as a long, so an ID of 1234 gives
        // matchId=1234 and a missing one gives matchId=0.
        return String.format(Locale.US, URL, data.getLong("ID"));
    }
}

/*
 * Uses the basketball request of the parent worker, pointed at the get_rounds pipeline path with
 * the season as type and id. It turns each round read by the parent's getRounds into a Round
 * without its matches, kept in feed order under "result".
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.bo.opta.basket_rounds.Round;
import com.galvimex.andbein.data.RequestManagerHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The rounds of a basketball season ("SEASON_ID"), without their matches, under "result".
 */
public class GetRoundsWorker extends GetResultsBasketWorker {

    public static final String GET_ROUNDS = "/basketball/get_rounds";

    public GetRoundsWorker(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl(Bundle requestData) {
        // mSettings comes from the parent worker; only the base URL changes, while the type and id
        // still come from getType and getId.
        return mSettings.pipelineUrl + "/bein/1" + GET_ROUNDS;
    }

    @Override
    protected String getType() {
        return SEASON;
    }

    @Override
    protected String getId(Bundle requestData) {
        // A Bundle without SEASON_ID gives 0 from getInt, and "0" is sent.
        return String.valueOf(requestData.getInt(RequestManagerHelper.SEASON_ID));
    }

    @Override
    public Bundle parseJson(String json, Bundle data) {
        final Bundle result = data == null ? new Bundle() : data;
        final ArrayList<Round> rounds = new ArrayList<>();
        for (JSONObject jRound : getRounds(json)) {
            rounds.add(new Round(jRound));
        }
        result.putParcelableArrayList("result", rounds);
        return result;
    }
}

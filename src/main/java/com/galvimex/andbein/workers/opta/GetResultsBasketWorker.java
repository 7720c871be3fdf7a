/*
 * Requests basketball matches from the Opta core proxy by a type and an id and turns the nested
 * feed into Round objects. getBaseUrl, getParams and parseJson are the base worker's hooks.
 * getType and getId are this class's own hooks, so a subclass changes what is asked for by
 * overriding only them. getRounds is static and protected, so subclasses can call it as well.
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.bo.opta.OptaJson;
import com.galvimex.andbein.bo.opta.basket_matches.Round;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.workers.OptaCoreBaseWorker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The basketball matches of one round ("ROUND_ID"), through the pipeline's Opta core proxy, as
 * rounds with their matches under "result". Subclasses ask for other rounds or a whole season.
 */
public class GetResultsBasketWorker extends OptaCoreBaseWorker {

    public static final String GET_MATCHES = "/basketball/get_matches";
    public static final String TYPE = "type";
    public static final String ID = "id";
    public static final String GSMRS = "gsmrs";
    public static final String COMPETITION = "competition";
    public static final String SEASON = "season";
    public static final String ROUND = "round";
    public static final String MATCH = "match";

    public GetResultsBasketWorker(Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl(Bundle requestData) {
        // The path is appended to whatever base URL the Opta core worker returns, so the endpoint
        // follows that base.
        return super.getBaseUrl(requestData) + GET_MATCHES;
    }

    protected String getType() {
        return ROUND;
    }

    protected String getId(Bundle requestData) {
        // getLong gives 0 for a missing ROUND_ID, so the request is then sent with id=0.
        return String.valueOf(requestData.getLong(RequestManagerHelper.ROUND_ID));
    }

    @Override
    public List<NameValuePair> getParams(Bundle requestData) {
        // This adds to the list from super, so that list must be modifiable; for example, a
        // ROUND_ID of 42 adds type=round and id=42 after the base params.
        final List<NameValuePair> params = super.getParams(requestData);
        params.add(new BasicNameValuePair(TYPE, getType()));
        params.add(new BasicNameValuePair(ID, getId(requestData)));
        return params;
    }

    /**
     * The round elements of the feed (gsmrs, competition, season, round).
     */
    protected static ArrayList<JSONObject> getRounds(String json) {
        final ArrayList<JSONObject> rounds = new ArrayList<>();
        final JSONObject gsmrs = OptaJson.first(OptaJson.parse(json), GSMRS);
        // Rounds are flattened in feed order: all rounds of the first season of the first
        // competition, then those of the next season, and so on through every competition.
        for (JSONObject competition : OptaJson.list(gsmrs, COMPETITION)) {
            for (JSONObject season : OptaJson.list(competition, SEASON)) {
                rounds.addAll(OptaJson.list(season, ROUND));
            }
        }
        return rounds;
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

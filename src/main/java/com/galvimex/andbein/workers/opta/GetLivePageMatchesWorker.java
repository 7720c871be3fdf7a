/*
 * Requests a list of matches from the pipeline service and returns them under "result". The base
 * URL is made from pipelineUrl in the init settings, the "TYPE" value from the bundle and a region
 * flavor worked out once in the constructor. getParams always adds resolve_ref and, when given, a
 * competition_id filter. parseJson flattens an array of arrays of match objects into one list, and
 * each Match is built with the flavor.
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.helpers.AppHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetLivePageMatchesWorker extends BeinBaseSigningWorker {

    public static final String PARAMS = "?=";
    public static final String LEAGUE_ID_PARAM = "&=%s";
    /**
     * Placeholders in order: the pipeline base URL, then the bundle "TYPE", then the flavor such
     * as "MENA".
     */
    public static final String STR_URL = "%s/bein/1/%s/%s";
    /**
     * Set once at construction, so the region checks in AppHelper are read only then.
     */
    private final String mFlavor;

    public GetLivePageMatchesWorker(Context context) {
        super(context);
        mFlavor = getFlavor();
    }

    @Override
    public List<NameValuePair> getParams(Bundle data) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("resolve_ref", "$.home_team_id,$.away_team_id,$.competition_id"));

        // The bundle key is "pipiline_id", spelled as it is here, so callers must use that exact
        // key. When it is null or empty, no competition_id is sent.
        final String pipelineId = data.getString("pipiline_id");
        if (!TextUtils.isEmpty(pipelineId)) {
            params.add(new BasicNameValuePair("competition_id", pipelineId));
        }
        return params;
    }

    /**
     * MENA is checked first; USA and Canada share "US", and every other build falls back to "FR".
     */
    private String getFlavor() {
        if (AppHelper.isMena()) {
            return "MENA";
        } else if (AppHelper.isUsa() || AppHelper.isCanada()) {
            return "US";
        } else {
            return "FR";
        }
    }

    @Override
    public List<Header> getHeaders(String strUrl, Bundle data, List<NameValuePair> params) {
        List<Header> headerList = super.getHeaders(strUrl, data, params);

        return headerList;
    }

    @Override
    public Bundle parseJson(String strJson, Bundle result) {

        ArrayList<Match> matches = new ArrayList<>();

        try {
            JSONObject jsonObject = new JSONObject(strJson);
            // Expected shape is {"matches": [[match, ...], ...]}; inner entries that are not
            // arrays are skipped.
            JSONArray jsMatches = jsonObject.optJSONArray("matches");

            if (jsMatches != null) {
                for (int i = 0; i < jsMatches.length(); i++) {
                    JSONArray jsMatchArray = jsMatches.optJSONArray(i);
                    if (jsMatchArray != null) {
                        for (int j = 0; j < jsMatchArray.length(); j++) {
                            JSONObject jsObj = jsMatchArray.optJSONObject(j);
                            Match match = new Match(jsObj, mFlavor);
                            matches.add(match);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            // do nothing
        }
        // Matches collected before a JSONException are kept. The list, empty when nothing parsed,
        // is always stored under "result".
        result.putParcelableArrayList("result", matches);

        return result;
    }

    @Override
    public String getBaseUrl(Bundle data) {
        final String type = data.getString("TYPE");
        final String pipelineUrl = NetcoApplication.getInit(mContext).pipelineUrl;
        // Locale.ENGLISH keeps the formatting the same whatever the device locale.
        return String.format(Locale.ENGLISH, STR_URL, pipelineUrl, type, mFlavor);
    }
}

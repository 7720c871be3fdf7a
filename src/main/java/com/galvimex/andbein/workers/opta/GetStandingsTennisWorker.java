/*
 * Requests a tennis ranking list and turns each JSON ranking entry into a Ranking stored under
 * "result". The season always comes from the all-tennis league, while the caller picks the
 * competition through "isMen".
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.init.Settings;
import com.galvimex.andbein.bo.opta.tab15.Ranking;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetStandingsTennisWorker extends BaseJsonObjectWorker {

    public static final String URL = "%s/competition.php?season_id=%s&competition=%s&feed_type=TAB15&json";

    public static final String ABELSONINFO_FEED = "abelsoninfo_feed";
    public static final String RANKINGS = "rankings";
    public static final String RANKING = "ranking";

    public GetStandingsTennisWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle resultData) {
        ArrayList<Ranking> result = new ArrayList<>();
        // When the ranking array is absent the loop is skipped and an empty list is still stored,
        // so the key is set even with no entries.
        JSONArray array = json.optJSONObject(ABELSONINFO_FEED).optJSONObject(RANKINGS).optJSONArray(RANKING);
        if (array != null) {
            for (int i = 0; i < array.length(); ++i) {
                result.add(new Ranking(array.optJSONObject(i)));
            }
        }
        resultData.putParcelableArrayList("result", result);
        return resultData;
    }

    @Override
    public String getUrl(Bundle params) {
        boolean isMen = params.getBoolean("isMen", true);
        Settings setting = NetcoApplication.getInit(mContext);
        // This template takes the season before the competition, the reverse order of the other
        // standings URLs; the competition is 1 when "isMen" is true or missing and 2 otherwise.
        return String.format(Locale.US, URL, setting.base_url,
                AppSettings.LEAGUES.ALL_TENNIS.getStandingSeason(mContext),
                isMen ? 1 : 2) + AppSettings.getOptaParams(mContext);
    }
}

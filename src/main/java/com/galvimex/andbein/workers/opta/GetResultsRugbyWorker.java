/*
 * Builds the rugby RU1 request for the league found from the "ID" ribbon id and its schedule
 * season. Each fixture element under "fixtures" becomes a Bundle of its attribute strings. The row
 * building lives here as a static helper, and the motorsports results and standings workers reuse
 * it.
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.init.Leagues;
import com.galvimex.andbein.bo.opta.OptaJson;
import com.galvimex.andbein.helpers.ActivityHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The RU1 fixtures and results of a rugby league ("ID" is its ribbon id) for its schedule season:
 * one Bundle of the fixture's attributes per fixture, under "result".
 */
public class GetResultsRugbyWorker extends BaseJsonObjectWorker {

    public static final String URL = "%s/competition.php?competition=%s&season_id=%s&feed_type=RU1&json";
    public static final String FIXTURES = "fixtures";
    public static final String FIXTURE = "fixture";

    public GetResultsRugbyWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle params) {
        // A Bundle without "ID" yields 0 from getInt, and that is the ribbon id then looked up.
        final AppSettings.LEAGUES league = ActivityHelper.getLeagueFromRibbonId(params.getInt("ID"));
        final Leagues initLeague = league.getInitLeague(mContext);
        // Without an init league the season id is -1, and the request is still sent with it.
        final int season = initLeague == null ? -1 : initLeague.schedule_season;
        return String.format(Locale.US, URL, NetcoApplication.getInit(mContext).base_url, league.getOptaId(mContext), season)
                + AppSettings.getOptaParams(mContext);
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle resultData) {
        // The rows keep the fixture order of the feed.
        resultData.putParcelableArrayList("result", attributeRows(OptaJson.list(json.optJSONObject(FIXTURES), FIXTURE)));
        return resultData;
    }

    /**
     * The "@attributes" of each element as a Bundle of strings.
     */
    public static ArrayList<Bundle> attributeRows(List<JSONObject> elements) {
        // Each element yields exactly one Bundle, even without "@attributes", so callers can match
        // rows to elements by index.
        final ArrayList<Bundle> rows = new ArrayList<>();
        for (JSONObject element : elements) {
            final Bundle row = new Bundle();
            final JSONObject attributes = element.optJSONObject(OptaJson.ATTRIBUTES);
            if (attributes != null) {
                // Each key of the "@attributes" object becomes a key of the row, with no renaming.
                final Iterator<String> keys = attributes.keys();
                while (keys.hasNext()) {
                    final String key = keys.next();
                    // optString gives the text form of any value, so a numeric attribute 5 is
                    // stored as "5" and every row value is a String.
                    row.putString(key, attributes.optString(key));
                }
            }
            rows.add(row);
        }
        return rows;
    }
}

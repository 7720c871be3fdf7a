/*
 * Requests the MS2 drivers' standings of the Formula 1 league from the init settings. It turns
 * each driver element under "standings" into a Bundle of its attribute strings, using the rugby
 * worker's shared row builder.
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.Locale;

import org.json.JSONObject;

/**
 * The drivers' standings of the motorsports season (the Formula 1 league of the init settings):
 * one Bundle of each driver's attributes, in feed order, under "result".
 */
public class GetStandingsMotorSportsWorker extends BaseJsonObjectWorker {

    public static final String URL = "%s/competition.php?competition=%s&season_id=%s&feed_type=MS2&json";
    public static final String STANDINGS = "standings";
    public static final String DRIVER = "driver";

    public GetStandingsMotorSportsWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle params) {
        final AppSettings.LEAGUES league = AppSettings.LEAGUES.MOTORSPORTS_FORMULA_1;
        // The season comes from getStandingSeason, not from the init league's schedule_season that
        // the results workers use.
        return String.format(Locale.US, URL, NetcoApplication.getInit(mContext).base_url, league.getOptaId(mContext),
                league.getStandingSeason(mContext)) + AppSettings.getOptaParams(mContext);
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle resultData) {
        // A driver without "@attributes" still gives an empty Bundle, so the positions in the list
        // follow the feed.
        resultData.putParcelableArrayList("result",
                GetResultsRugbyWorker.attributeRows(OptaJson.list(json.optJSONObject(STANDINGS), DRIVER)));
        return resultData;
    }
}

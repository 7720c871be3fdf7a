/*
 * Requests the Formula 1 season feed of type MS1 as JSON and turns each race element under "races"
 * into a Bundle of its attribute strings. The league and base URL come from the init settings, and
 * the row building is shared with the rugby worker.
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.init.Leagues;
import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.Locale;

import org.json.JSONObject;

/**
 * The races of the motorsports season (the Formula 1 league of the init settings) with their
 * results: one Bundle of each race's attributes, under "result".
 */
public class GetResultsMotorSportsWorker extends BaseJsonObjectWorker {

    public static final String URL = "%s/competition.php?competition=%s&season_id=%s&feed_type=MS1&json";
    public static final String RACES = "races";
    public static final String RACE = "race";

    public GetResultsMotorSportsWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle params) {
        final AppSettings.LEAGUES league = AppSettings.LEAGUES.MOTORSPORTS_FORMULA_1;
        final Leagues initLeague = league.getInitLeague(mContext);
        // Without an init league the season id is -1, and the request is still sent with it.
        final int season = initLeague == null ? -1 : initLeague.schedule_season;
        // The argument order matches the format: base URL, competition id, season. The Opta query
        // parameters are appended after the format.
        return String.format(Locale.US, URL, NetcoApplication.getInit(mContext).base_url, league.getOptaId(mContext), season)
                + AppSettings.getOptaParams(mContext);
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle resultData) {
        // Races without "@attributes" still give an empty Bundle, so the row count follows the
        // race count.
        resultData.putParcelableArrayList("result",
                GetResultsRugbyWorker.attributeRows(OptaJson.list(json.optJSONObject(RACES), RACE)));
        return resultData;
    }
}

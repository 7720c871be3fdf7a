/*
 * Requests the TAB7 feed of a tennis tournament chosen by the "ID" ribbon id, for its schedule
 * season. Each round element inside the first "rounds" of "abelsoninfo_feed" is parsed into a
 * TennisRound, kept in feed order under "result".
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.init.Leagues;
import com.galvimex.andbein.bo.opta.OptaJson;
import com.galvimex.andbein.bo.opta.tennis.TennisRound;
import com.galvimex.andbein.helpers.ActivityHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The draw of a tennis tournament ("ID" is its ribbon id) by round, under "result".
 */
public class GetResultsTennisWorker extends BaseJsonObjectWorker {

    /**
     * Unlike the other competition URLs this one puts season_id before competition, so getUrl
     * passes the season first.
     */
    public static final String URL = "%s/competition.php?season_id=%s&competition=%s&feed_type=TAB7&json";

    public static final String ABELSONINFO_FEED = "abelsoninfo_feed";
    public static final String ROUNDS = "rounds";
    public static final String ROUND = "round";

    public GetResultsTennisWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle params) {
        final AppSettings.LEAGUES league = ActivityHelper.getLeagueFromRibbonId(params.getInt("ID"));
        final Leagues initLeague = league.getInitLeague(mContext);
        // Without an init league the season id is -1, and the request is still sent with it.
        final int season = initLeague == null ? -1 : initLeague.schedule_season;
        // The arguments are base URL, season, then Opta id, matching this format's order.
        return String.format(Locale.US, URL, NetcoApplication.getInit(mContext).base_url, season, league.getOptaId(mContext))
                + AppSettings.getOptaParams(mContext);
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle resultData) {
        final ArrayList<TennisRound> rounds = new ArrayList<>();
        // Only the first "rounds" entry of the feed is read.
        final JSONObject jRounds = OptaJson.first(json.optJSONObject(ABELSONINFO_FEED), ROUNDS);
        for (JSONObject jRound : OptaJson.list(jRounds, ROUND)) {
            rounds.add(new TennisRound(jRound));
        }
        resultData.putParcelableArrayList("result", rounds);
        return resultData;
    }
}

package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.init.Leagues;
import com.galvimex.andbein.bo.opta.f1.Match;
import com.galvimex.andbein.bo.opta.f1.MatchDay;
import com.galvimex.andbein.bo.opta.f1.SoccerFeed;
import com.galvimex.andbein.helpers.ActivityHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * The F1 fixtures and results of a league's schedule season ("ID" is its ribbon id): the match days
 * under "result" and, under "position", the 1-based match day to show first, the first one with a
 * match still to come (the last one when all are played).
 */
public class GetResultsSoccerWorker extends BaseJsonObjectWorker {

    public static final String URL = "%s/competition.php?competition=%s&season_id=%s&feed_type=F1&json";
    public static final String SOCCER_FEED = "SoccerFeed";

    public GetResultsSoccerWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle params) {
        final AppSettings.LEAGUES league = ActivityHelper.getLeagueFromRibbonId(params.getInt("ID"));
        final Leagues initLeague = league.getInitLeague(mContext);
        final int season = initLeague == null ? -1 : initLeague.schedule_season;
        return String.format(Locale.US, URL, NetcoApplication.getInit(mContext).base_url, league.getOptaId(mContext), season)
                + AppSettings.getOptaParams(mContext);
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle resultData) {
        final SoccerFeed feed = new SoccerFeed(mContext, json.optJSONObject(SOCCER_FEED));
        final ArrayList<MatchDay> matchDays = feed.soccerDocument == null ? new ArrayList<MatchDay>()
                : feed.soccerDocument.matchDays;
        resultData.putParcelableArrayList("result", matchDays);
        resultData.putInt("position", getCurrentPosition(matchDays, System.currentTimeMillis()));
        return resultData;
    }

    /**
     * 1-based; 0 for no match day.
     */
    static int getCurrentPosition(ArrayList<MatchDay> matchDays, long now) {
        for (int i = 0; i < matchDays.size(); i++) {
            for (Match match : matchDays.get(i).matches) {
                if (match.timestamp >= now) {
                    return i + 1;
                }
            }
        }
        return matchDays.size();
    }
}

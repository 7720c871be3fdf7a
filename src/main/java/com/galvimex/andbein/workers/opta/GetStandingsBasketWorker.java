package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.AppSettings;

import java.util.Locale;

/**
 * The basketball standings of the season of the league ("ID" is its ribbon id, the NBA by
 * default), same feed form and parsing as the handball standings.
 */
public class GetStandingsBasketWorker extends GetStandingsHandBallWorker {

    public static final String URL = "http://api.core.optasports.com/basketball/get_tables?type=season&tabletype=total" +
            "&id=%d&username=example_user&authkey=YOUR_AUTH_KEY";

    public GetStandingsBasketWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle parameters) {
        AppSettings.LEAGUES league = AppSettings.getLeagueFromRibbonid(parameters.getInt("ID"));
        if (league == null || league.getSport() != AppSettings.SPORTS.BASKETBALL) {
            league = AppSettings.LEAGUES.BASKETBALL_NBA;
        }
        return String.format(Locale.US, URL, league.getOptaId(mContext));
    }
}

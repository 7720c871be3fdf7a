/*
 * Requests a rugby competition table for the league the caller picks and hands back either a flat
 * team list or a list of groups under "result".
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.init.Settings;
import com.galvimex.andbein.bo.opta.ru2.Table;
import com.galvimex.andbein.helpers.ActivityHelper;

import java.util.Locale;

import org.json.JSONObject;

public class GetStandingsRugbyWorker extends BaseJsonObjectWorker {

    public static final String URL = "%s/competition.php?competition=%s&season_id=%s&feed_type=RU2&json";
    public static final String TABLE = "table";

    public GetStandingsRugbyWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle params) {
        int ribbonId = params.getInt("ID");
        // The int under "ID" is a ribbon id mapped to a league, and a missing key reads as 0; the
        // league supplies both the competition id and the season, and getOptaParams is appended
        // after formatting.
        AppSettings.LEAGUES league = ActivityHelper.getLeagueFromRibbonId(ribbonId);
        int competition = league.getOptaId(mContext);
        Settings setting = NetcoApplication.getInit(mContext);
        return String.format(Locale.US, URL, setting.base_url, competition, league.getStandingSeason(mContext))
                + AppSettings.getOptaParams(mContext);
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle resultData) {
        Table result = new Table(json.optJSONObject(TABLE));
        // One group means one table, so its teams go out directly; with 0 or several groups the
        // caller gets the groups themselves, e.g. 3 groups give a 3-item list.
        if (result.comp.groups.size() == 1) {
            resultData.putParcelableArrayList("result", result.comp.groups.get(0).team);
        } else {
            resultData.putParcelableArrayList("result", result.comp.groups);
        }
        return resultData;
    }
}

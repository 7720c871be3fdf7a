/*
 * Fetches a soccer standings feed for the caller's league and reshapes it for display. getUrl maps
 * the ribbon id to a league and its season. parseJson pairs each team record with its team and the
 * requested standings type, then stores either one sorted table under "result" or one list per
 * round plus the round list under "rounds".
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.init.Settings;
import com.galvimex.andbein.bo.opta.f3.Round;
import com.galvimex.andbein.bo.opta.f3.SoccerFeed;
import com.galvimex.andbein.bo.opta.f3.Team;
import com.galvimex.andbein.bo.opta.f3.TeamRecord;
import com.galvimex.andbein.bo.opta.f3.TeamStandings;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.ActivityHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONObject;

public class GetStandingsSoccerWorker extends BaseJsonObjectWorker {

    public static final String URL = "%s/competition.php?competition=%s&season_id=%s&feed_type=F3&json";
    public static final String SOCCER_FEED = "SoccerFeed";

    public GetStandingsSoccerWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle params) {
        int ribbonId = params.getInt("ID");
        AppSettings.LEAGUES league = ActivityHelper.getLeagueFromRibbonId(ribbonId);
        int competition = league.getOptaId(mContext);
        Settings setting = NetcoApplication.getInit(mContext);
        return String.format(Locale.US, URL, setting.base_url, competition, league.getStandingSeason(mContext))
                + AppSettings.getOptaParams(mContext);
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle resultData) {
        // The type is read from resultData, not the request params, as an ordinal into
        // STANDINGS_TYPES: 0, also the value when the key is absent, selects the first constant,
        // and a value past the last constant throws.
        RequestManagerHelper.STANDINGS_TYPES standingsType =
                RequestManagerHelper.STANDINGS_TYPES.values()[resultData.getInt("STANDINGS_TYPE")];
        SoccerFeed result = new SoccerFeed(mContext, json.optJSONObject(SOCCER_FEED));
        ArrayList<Team> teams = result.soccerDocument.team;
        // A single standings block is a plain league table, so TeamRecord's own ordering sorts it
        // before it is stored.
        if (result.soccerDocument.competition.teamStandings.size() == 1) {
            ArrayList<TeamRecord> teamRecords = result.soccerDocument.competition.teamStandings.get(0).teamRecord;
            for (TeamRecord tr : teamRecords) {
                tr.setTeamAndType(teams, standingsType, result.soccerDocument.qualification);
            }
            Collections.sort(teamRecords);
            resultData.putParcelableArrayList("result", teamRecords);
        } else {
            // Several blocks, such as group rounds, stay in feed order, each stored under its
            // round id; two rounds with the same id would leave only the later list in the bundle.
            ArrayList<Round> categories = new ArrayList<>();
            for (TeamStandings transponder : result.soccerDocument.competition.teamStandings) {
                categories.add(transponder.round);
                ArrayList<TeamRecord> teamRecords = transponder.teamRecord;
                for (TeamRecord tr : teamRecords) {
                    tr.setTeamAndType(teams, standingsType, result.soccerDocument.qualification);
                }
                resultData.putParcelableArrayList(transponder.round.id, teamRecords);
            }
            resultData.putParcelableArrayList("rounds", categories);
        }
        return resultData;
    }
}

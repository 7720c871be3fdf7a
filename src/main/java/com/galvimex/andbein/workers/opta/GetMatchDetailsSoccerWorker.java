/*
 * Fetches the match-details JSON for a game and stores the SoccerFeed, SoccerDocument, MatchData
 * node as a MatchData parcelable under "result". getUrl fills URL with base_url from the init
 * settings and the "ID" long from the bundle, then appends AppSettings.getOptaParams.
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.init.Settings;
import com.galvimex.andbein.bo.opta.f1.MatchData;

import java.util.Locale;

import org.json.JSONObject;

public class GetMatchDetailsSoccerWorker extends BaseJsonObjectWorker {

    /**
     * First %s is base_url and second is the game id; the getOptaParams text is appended after
     * formatting.
     */
    public static final String URL = "%s/?game_id=%s&feed_type=F7&json";

    //Json nodes
    public static final String SOCCER_FEED = "SoccerFeed";
    public static final String SOCCER_DOCUMENT = "SoccerDocument";
    public static final String MATCH_DATA = "MatchData";
    public static final String ATTRIBUTES = "@attributes";
    public static final String VALUE = "@value";
    public static final String TYPE = "Type";
    public static final String STAT = "Stat";
    public static final String PERIOD = "Period";


    public GetMatchDetailsSoccerWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject strJson, Bundle result) {
        try {
            // Walks three levels; when any of the three nodes is absent, the bundle is returned
            // without a "result" entry.
            JSONObject match = strJson.optJSONObject(SOCCER_FEED).optJSONObject(SOCCER_DOCUMENT).optJSONObject(MATCH_DATA);
            if (match != null) {
                result.putParcelable("result", new MatchData(match));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getUrl(Bundle data) {
        // A bundle without "ID" yields 0, and Locale.US fixes how the id is formatted.
        long id = data.getLong("ID");
        Settings settings = NetcoApplication.getInit(mContext);
        return String.format(Locale.US, URL, settings.base_url, id) + AppSettings.getOptaParams(mContext);
    }
}

/*
 * Fetches the match stats JSON for a game and stores its SoccerFeed node as a SoccerFeed
 * parcelable built with mContext under "result". getUrl fills URL with base_url from the init
 * settings and the "ID" long from the bundle, then appends AppSettings.getOptaParams.
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.init.Settings;
import com.galvimex.andbein.bo.opta.f9.SoccerFeed;

import java.util.Locale;

import org.json.JSONObject;

public class GetMatchCenterFootStatsWorker extends BaseJsonObjectWorker {

    /**
     * First %s is base_url and second is the game id; the getOptaParams text is appended after
     * formatting.
     */
    public static final String URL = "%s/?game_id=%s&feed_type=F9&json";

    //Json nodes
    public static final String SOCCER_FEED = "SoccerFeed";

    public GetMatchCenterFootStatsWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject strJson, Bundle result) {
        try {
            JSONObject ms = strJson.optJSONObject(SOCCER_FEED);
            // A missing SoccerFeed node leaves no "result"; any exception while building the feed
            // is logged.
            if (ms != null) {
                result.putParcelable("result", new SoccerFeed(mContext, ms));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public String getUrl(Bundle data) {
        // A bundle without "ID" yields 0.
        long id = data.getLong("ID");
        Settings settings = NetcoApplication.getInit(mContext);
        return String.format(Locale.US, URL, settings.base_url, id) + AppSettings.getOptaParams(mContext);
    }
}

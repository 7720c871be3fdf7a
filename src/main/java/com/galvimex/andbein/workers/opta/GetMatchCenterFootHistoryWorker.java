/*
 * Fetches the match-previews JSON for a game and stores its MatchPreviews node as a MatchPreviews
 * parcelable under "result". getUrl builds the address from base_url in the init settings, the
 * "ID" long from the bundle and the extra text from AppSettings.getOptaParams.
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.init.Settings;
import com.galvimex.andbein.bo.opta.f2.MatchPreviews;

import java.util.Locale;

import org.json.JSONObject;

public class GetMatchCenterFootHistoryWorker extends BaseJsonObjectWorker {

    /**
     * First %s is base_url and second is the game id; the getOptaParams text is appended after
     * formatting.
     */
    public static final String URL = "%s/?game_id=%s&feed_type=F2&json";
    public static final String MATCH_PREVIEWS = "MatchPreviews";

    public GetMatchCenterFootHistoryWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject strJson, Bundle result) {
        try {
            JSONObject match = strJson.optJSONObject(MATCH_PREVIEWS);
            // A missing node leaves no "result"; any exception while building MatchPreviews is
            // logged.
            if (match != null) {
                result.putParcelable("result", new MatchPreviews(match));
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

/*
 * Fetches the match commentary JSON for a game in the UI language and stores its Commentary node
 * as a Commentary parcelable under "result". getUrl fills base_url, the "ID" long and a language
 * code, then appends AppSettings.getOptaParams.
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.init.Settings;
import com.galvimex.andbein.bo.opta.f13.Commentary;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;

import java.util.Locale;

import org.json.JSONObject;

public class GetMatchCenterFootTimelineWorker extends BaseJsonObjectWorker {

    /**
     * Placeholders in order: base_url, game id, language code.
     */
    public static final String URL = "%s/?game_id=%s&feed_type=F13&json&language=%s";

    public static final String COMMENTARY = "Commentary";

    public GetMatchCenterFootTimelineWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject strJson, Bundle result) {
        try {
            JSONObject match = strJson.optJSONObject(COMMENTARY);
            // A missing Commentary node leaves no "result"; any exception while building it is
            // logged.
            if (match != null) {
                result.putParcelable("result", new Commentary(match));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Language code sent when the UI is Arabic.
     */
    public static final String EN = "en";

    @Override
    public String getUrl(Bundle data) {
        long id = data.getLong("ID");
        Settings settings = NetcoApplication.getInit(mContext);

        // When isArabic is true the request asks for EN; otherwise it uses the localeIdentifier
        // string resource. Locale.US fixes the number formatting of the id.
        return String.format(Locale.US, URL, settings.base_url, id, ActivityHelper.isArabic(mContext) ? EN : mContext.getString(R.string.localeIdentifier)) + AppSettings.getOptaParams(mContext);
    }
}

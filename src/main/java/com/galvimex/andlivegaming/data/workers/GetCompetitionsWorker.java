/*
 * Lists the available competitions in the chosen language and puts one Competition for each object
 * in the "competitions" array under "result". The three competition-based workers shown here call
 * it from their start methods to pick a default competition when none is known.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Competition;
import com.galvimex.andlivegaming.data.abstracts.GCJsonObjectWorker;
import com.galvimex.andlivegaming.data.helpers.LangHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCompetitionsWorker extends GCJsonObjectWorker {

    private static final String URL = "mobile/1/competitions?lang=%s";

    private static final String COMPETITIONS = "competitions";

    public GetCompetitionsWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject ranks, Bundle b) {
        try {
            JSONArray arr = ranks.optJSONArray(COMPETITIONS);
            Bundle bundle = new Bundle();
            ArrayList<Competition> items = new ArrayList<Competition>();
            // A missing array gives an empty list rather than null, so the callers' size check
            // sees 0 and they leave the competition id unset.
            if (arr != null) {
                for (int i = 0; i < arr.length(); i++) {
                    JSONObject obj = arr.optJSONObject(i);
                    if (obj != null) {
                        items.add(new Competition(obj));
                    }
                }
            }
            bundle.putParcelableArrayList("result", items);
            return bundle;
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    public String getUrl(Bundle b) {
        String url_str;

        String lang = LangHelper.getLang(mContext);
        // The app's chosen language comes first, with the device locale's language as the
        // fallback; "en" gives "mobile/1/competitions?lang=en".
        if (lang != null && lang.length() > 0) {
            url_str = mContext.getString(R.string.gc_base_url) + String.format(URL, lang);
        } else {
            url_str = mContext.getString(R.string.gc_base_url) + String.format(URL, Locale.getDefault().getLanguage());
        }
        return url_str;
    }
}

/*
 * Loads a competition's current events in the chosen language and returns them sorted. start
 * resolves the competition id the same way the other competition workers do: from the bundle, then
 * the stored default, then the first competition from a nested GetCompetitionsWorker call, which
 * is saved as the new default. The id is stored back in the bundle before the parent's start runs.
 * getUrl builds the path from that id and a language code, and parseJson creates one Event for
 * each JSON object in "events".
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Competition;
import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.data.abstracts.GCJsonObjectWorker;
import com.galvimex.andlivegaming.data.helpers.LangHelper;
import com.galvimex.andlivegaming.helpers.PrefsHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetCompetitionEventsWorker extends GCJsonObjectWorker {

    private static final String URL = "mobile/1/competitions/%1$s/events/_/currents?lang=%2$s";
    private static final String EVENTS = "events";

    public GetCompetitionEventsWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle start(Bundle b) {
        String compId = b.getString("competition_id");
        if (compId == null) {
            compId = PrefsHelper.getDefaultCompId(mContext);
        }

        if (compId == null) {
            // The nested fetch runs inside this call. If it yields nothing, null is put in the
            // bundle and String.format writes "null" into the path.
            GetCompetitionsWorker worker = new GetCompetitionsWorker(mContext);
            Bundle bundle = new Bundle();
            Bundle resp = worker.start(bundle);
            if (resp != null) {
                ArrayList<Competition> arr = resp.getParcelableArrayList("result");
                if (arr != null && arr.size() > 0) {
                    compId = arr.get(0).id;
                    PrefsHelper.setDefaultCompId(mContext, compId);
                }
            }
        }
        b.putString("competition_id", compId);

        return super.start(b);
    }

    @Override
    public Bundle parseJson(JSONObject jsonObject, Bundle b) {
        try {
            // A missing "events" array makes arr.length() throw, and the catch returns null.
            JSONArray arr = jsonObject.optJSONArray(EVENTS);
            Bundle bundle = new Bundle();
            ArrayList<Event> items = new ArrayList<Event>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj != null) {
                    // No provider_id filter is applied here, so every object element becomes an
                    // Event.
                    items.add(new Event(obj));
                }
            }
            // The order follows Event's own compareTo.
            Collections.sort(items);
            bundle.putParcelableArrayList("result", items);
            return bundle;
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    public String getUrl(Bundle b) {
        String compId = b.getString("competition_id");

        String url_str;

        // The app's chosen language comes first, and the device locale's language is used when it
        // is null or empty.
        String lang = LangHelper.getLang(mContext);
        if (lang != null && lang.length() > 0) {
            url_str = mContext.getString(R.string.gc_base_url) + String.format(URL, compId, lang);
        } else {
            url_str = mContext.getString(R.string.gc_base_url) + String.format(URL, compId, Locale.getDefault().getLanguage());
        }
        return url_str;
    }
}

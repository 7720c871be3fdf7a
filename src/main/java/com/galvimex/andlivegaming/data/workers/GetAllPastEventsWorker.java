/*
 * Loads a gamer's past events for a competition and fills in a competition id first when the
 * caller gives none. start takes the id from the bundle, then from the stored default, and then
 * from the first competition a nested GetCompetitionsWorker call returns, saving that one as the
 * new default. It writes the id back into the bundle before handing over to the parent's start.
 * getUrl combines that id with a gamer id and a language code, and parseJson keeps only events
 * with a usable provider id.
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
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllPastEventsWorker extends GCJsonObjectWorker {

    private static final String URL = "mobile/1/gamers/%1$s/competitions/%2$s/events/_/past_events?lang=%3$s";
    private static final String EVENTS = "events";

    public GetAllPastEventsWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle start(Bundle b) {
        String compId = b.getString("competition_id");
        if (compId == null) {
            compId = PrefsHelper.getDefaultCompId(mContext);
        }

        if (compId == null) {
            // This second request runs inside this call. If it fails or returns no competitions,
            // compId stays null and null is still written into the bundle, so the path then
            // contains "null".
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
            // A missing "events" array leaves arr null; arr.length() then throws, and the catch
            // turns that into a null return.
            JSONArray arr = jsonObject.optJSONArray(EVENTS);
            Bundle bundle = new Bundle();
            ArrayList<Event> items = new ArrayList<Event>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj != null) {
                    Event event = new Event(obj);
                    // Events whose provider_id is null, empty or the literal text "null" are
                    // dropped, and only the rest reach "result".
                    if (event.provider_id != null && event.provider_id.length() > 0 && !event.provider_id.equals("null")) {
                        items.add(event);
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
        String compId = b.getString("competition_id");
        // A "gc_gamer_id" in the bundle overrides the gamer for this request; without one, the
        // stored gamer id is used.
        String gamerId = b.getString("gc_gamer_id");

        if (gamerId == null) {
            gamerId = PrefsHelper.getGamerId(mContext);
        }
        String url_str;

        // The app's chosen language wins, and the device locale's language is the fallback; "fr"
        // gives "...past_events?lang=fr".
        String lang = LangHelper.getLang(mContext);
        if (lang != null && lang.length() > 0) {
            url_str = mContext.getString(R.string.gc_base_url) + String.format(URL, gamerId, compId, lang);
        } else {
            url_str = mContext.getString(R.string.gc_base_url) + String.format(URL, gamerId, compId, Locale.getDefault().getLanguage());
        }

        return url_str;
    }
}

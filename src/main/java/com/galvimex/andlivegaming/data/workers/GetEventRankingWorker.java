/*
 * Fetches the first page of an event's ranking and returns it as a Rank list under "result". start
 * first settles the competition id. It takes the id from the bundle, then from the stored default,
 * and then from the first competition returned by GetCompetitionsWorker, which it stores as the
 * new default. It writes the id back into the bundle before handing over to the inherited start,
 * where getUrl reads it.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Competition;
import com.galvimex.andlivegaming.bo.Rank;
import com.galvimex.andlivegaming.data.abstracts.GCJsonObjectWorker;
import com.galvimex.andlivegaming.helpers.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetEventRankingWorker extends GCJsonObjectWorker {

    public GetEventRankingWorker(Context context) {
        super(context);
    }

    private static final String RANKS = "ranks";

    /**
     * The placeholders are competition id, event id, page number after "p" and page size after
     * "l".
     */
    private static final String URL = "mobile/1/competitions/%1$s/events/%2$s/ranking/_/pages/p%3$s/l%4$s";

    @Override
    public Bundle parseJson(JSONObject ranks, Bundle bundle) {
        try {
            // A missing "ranks" array makes arr.length() throw, and the catch then returns null.
            JSONArray arr = ranks.optJSONArray(RANKS);
            Bundle b = new Bundle();
            ArrayList<Rank> items = new ArrayList<Rank>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                if (obj != null) {
                    Rank item = new Rank(obj);
                    items.add(item);
                }
            }
            b.putParcelableArrayList("result", items);
            return b;
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * Return URL with parameters
     */
    @Override
    public String getUrl(Bundle bundle) {
        String compId = bundle.getString("competition_id");
        String eventId = bundle.getString("event_id");
        // Page and size are fixed, so only the first 30 ranks are ever requested.
        String p = "1";
        String s = "30";
        return mContext.getString(R.string.gc_base_url)
                + String.format(URL, compId, eventId, p, s);
    }

    @Override
    public Bundle start(Bundle bundle) {
        String compId = bundle.getString("competition_id");
        if (compId == null) {
            compId = PrefsHelper.getDefaultCompId(mContext);
        }
        // The competitions worker runs synchronously here with an empty bundle. Storing the first
        // id as default lets later calls skip this extra request.
        if (compId == null) {
            GetCompetitionsWorker getCompetitionsWorker = new GetCompetitionsWorker(mContext);
            Bundle b = getCompetitionsWorker.start(new Bundle());
            if(b != null){
                ArrayList<Competition> competitions = b.getParcelableArrayList("result");
                if(competitions != null && competitions.size() > 0){
                    compId = competitions.get(0).id;
                    PrefsHelper.setDefaultCompId(mContext, compId);
                }
            }
        }
        // The id is written back so getUrl, reading the same bundle, sees the resolved value.
        bundle.putString("competition_id", compId);
        return super.start(bundle);
    }
}

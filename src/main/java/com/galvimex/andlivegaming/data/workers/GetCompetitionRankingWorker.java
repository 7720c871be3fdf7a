/*
 * Fetches the first page of a competition's ranking and turns each object in the "ranks" array
 * into a Rank. start fills in a missing competition id from the bundle, then the stored default,
 * then the first competition from a nested GetCompetitionsWorker call, which it saves as the
 * default. It puts the id back into the bundle before delegating to the parent's start.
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

public class GetCompetitionRankingWorker extends GCJsonObjectWorker {

    private static final String URL = "mobile/1/competitions/%1$s/ranking/_/pages/p%2$s/l%3$s";

    private static final String RANKS = "ranks";

    public GetCompetitionRankingWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle start(Bundle b) {
        String compId = b.getString("competition_id");
        if (compId == null) {
            compId = PrefsHelper.getDefaultCompId(mContext);
        }

        if (compId == null) {
            // This extra request runs inside start. If it returns nothing usable, the bundle gets
            // a null competition id, which appears as "null" in the path.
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
    public Bundle parseJson(JSONObject ranks, Bundle b) {
        try {
            // A missing "ranks" array makes arr.length() throw, and the catch turns that into a
            // null return.
            JSONArray arr = ranks.optJSONArray(RANKS);
            Bundle bundle = new Bundle();
            ArrayList<Rank> items = new ArrayList<Rank>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject obj = arr.optJSONObject(i);
                // Elements that are not JSON objects are skipped rather than passed to Rank.
                if (obj != null) {
                    items.add(new Rank(obj));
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
        // Both path values are fixed, so every request ends in ".../ranking/_/pages/p1/l30", and
        // nothing in the bundle changes them.
        String pageNum = "1";
        String lastNum = "30";
        return mContext.getString(R.string.gc_base_url) + String.format(URL, compId, pageNum, lastNum);
    }
}

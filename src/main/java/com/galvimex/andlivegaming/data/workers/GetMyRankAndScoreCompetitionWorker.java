/*
 * Fetches the current user's rank and score in a competition and returns the raw JSON text under
 * "result" for the caller to parse. start first resolves the competition id in order: bundle,
 * stored default, then the first competition from GetCompetitionsWorker, saved as the new default.
 * It then puts that id back in the bundle for getUrl and runs the inherited start.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Competition;
import com.galvimex.andlivegaming.data.abstracts.GCJsonObjectWorker;
import com.galvimex.andlivegaming.helpers.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetMyRankAndScoreCompetitionWorker extends GCJsonObjectWorker {

    public GetMyRankAndScoreCompetitionWorker(Context context) {
        super(context);
    }

    private static final String URL = "mobile/1/competitions/%1$s/my_rank";

    @Override
    public Bundle parseJson(JSONObject ranks, Bundle bundle) {

        // This method never returns null. A null response gives an empty bundle without a "result"
        // key.
        Bundle b = new Bundle();
        if (ranks != null) {
            // The whole response object is passed on as a string, with no field extraction here.
            b.putString("result", ranks.toString());
        }

        return b;
    }

    /**
     * Return URL with parameters
     */
    @Override
    public String getUrl(Bundle bundle) {
        // This reads the id that start has already resolved and written into the bundle.
        String compId = bundle.getString("competition_id");
        return mContext.getString(R.string.gc_base_url)
                + String.format(URL, compId);
    }

    @Override
    public Bundle start(Bundle bundle) {
        String compId = bundle.getString("competition_id");
        if (compId == null) {
            compId = PrefsHelper.getDefaultCompId(mContext);
        }
        // The fallback issues a synchronous competitions request with a fresh bundle and persists
        // the first id, so later calls find it in preferences.
        if (compId == null) {
            GetCompetitionsWorker getCompetitionsWorker = new GetCompetitionsWorker(mContext);
            Bundle b = getCompetitionsWorker.start(new Bundle());
            if (b != null) {
                ArrayList<Competition> competitions = b.getParcelableArrayList("result");
                if (competitions != null && competitions.size() > 0) {
                    compId = competitions.get(0).id;
                    PrefsHelper.setDefaultCompId(mContext, compId);
                }
            }
        }
        // This is written back even if still null, so getUrl reads the same value that start
        // settled on.
        bundle.putString("competition_id", compId);
        return super.start(bundle);
    }
}

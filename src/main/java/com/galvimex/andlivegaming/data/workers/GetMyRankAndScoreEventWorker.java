/*
 * Fetches the current user's rank and gamer data for one event. It returns a Rank under "rank" and
 * a Gamer under "gamer". start resolves the competition id from the bundle, then the stored
 * default, then the first competition from GetCompetitionsWorker, and writes it back before the
 * inherited start runs. getUrl combines that id with the event from the "Events" parcelable.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Competition;
import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.bo.Gamer;
import com.galvimex.andlivegaming.bo.Rank;
import com.galvimex.andlivegaming.data.abstracts.GCJsonObjectWorker;
import com.galvimex.andlivegaming.helpers.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class GetMyRankAndScoreEventWorker extends GCJsonObjectWorker {

    public GetMyRankAndScoreEventWorker(Context context) {
        super(context);
    }

    private static final String EVENT = "event";
    private static final String GAMER = "gamer";

    private static final String URL = "mobile/1/competitions/%1$s/events/%2$s/my_rank";

    @Override
    public Bundle parseJson(JSONObject ranks, Bundle bundle) {

        Bundle b;

        // A null response gives a null bundle, while a non-null response yields both entries.
        if (ranks != null) {
            b = new Bundle();
            // The "event" sub-object is parsed as a Rank and the "gamer" sub-object as a Gamer.
            // Both are built from the same response.
            Rank rank = new Rank(ranks.optJSONObject(EVENT));
            Gamer gamer = new Gamer(ranks.optJSONObject(GAMER));
            b.putParcelable("rank", rank);
            b.putParcelable("gamer", gamer);
        } else {
            b = null;
        }

        return b;
    }

    /**
     * Return URL with parameters
     */
    @Override
    public String getUrl(Bundle bundle) {
        String compId = bundle.getString("competition_id");
        // The competition id comes from the resolved "competition_id" bundle value, not from the
        // event's own competition_id.
        Event event = bundle.getParcelable("Events");

        return mContext.getString(R.string.gc_base_url)
                + String.format(URL, compId, event.id);
    }

    @Override
    public Bundle start(Bundle bundle) {
        String compId = bundle.getString("competition_id");
        if (compId == null) {
            compId = PrefsHelper.getDefaultCompId(mContext);
        }
        // The fallback lookup persists the first competition's id so later workers read it from
        // preferences.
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
        // The resolved id is put back for getUrl, which reads it from this bundle.
        bundle.putString("competition_id", compId);
        return super.start(bundle);
    }
}

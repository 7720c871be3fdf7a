/*
 * Loads live match headers for one id or a comma-separated list of ids in "match_id". start takes
 * them from the application object when it implements MatchHeaderInterface, without any request.
 * Otherwise it defers to the inherited start. getUrl records the requested ids in mMatchs, and
 * parseJson uses them to line results up with the request. So getUrl must run before parseJson on
 * the same instance.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.andlivegaming.abstracts.MatchHeaderInterface;
import com.galvimex.andlivegaming.bo.LiveHeader;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Worker that gets the live match headers from the server.
 */

public class GetLiveHeaderWorker extends BaseWorker {

    private static final String URL = "http://cdn.fansite.example/gsmsoccerexp/get_matchs_sheet_heads/%s/fr/1.ijson";
    private static final String FLUX = "flux";
    private static final String SEPARATOR = ",";
    /**
     * This holds the requested match ids in request order. getUrl sets it and parseJson reads it.
     */
    private String mMatchs[];

    public GetLiveHeaderWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle start(Bundle bundle) {
        Bundle b;
        // The application-level provider takes precedence over the network, and its list is
        // returned unchanged under "result".
        if (mContext.getApplicationContext() instanceof MatchHeaderInterface) {
            String id = bundle.getString("match_id");
            ArrayList<? extends Parcelable> resItem = ((MatchHeaderInterface) mContext.getApplicationContext()).getMatchHeaders(mContext, id);
            b = new Bundle();
            b.putParcelableArrayList("result", resItem);
        } else {
            b = super.start(bundle);
        }
        return b;
    }

    @Override
    public Bundle parseJson(String json, Bundle bundle) {
        try {
            // getJSONArray throws JSONException when "flux" is missing, which leads to the catch
            // below.
            JSONArray arr = new JSONObject(json).getJSONArray(FLUX);
            Bundle b = new Bundle();
            ArrayList<LiveHeader> items = new ArrayList<LiveHeader>();
            for (int i = 0; i < arr.length(); i++) {
                JSONObject item = arr.optJSONObject(i);
                LiveHeader liveHeader = new LiveHeader(item);
                items.add(liveHeader);
            }
            // Insert null placeholders for requested matches missing from the response
            if (mMatchs.length != items.size() && items.size() > 0) {
                int k = 0;
                for (int i = 0; i < mMatchs.length; i++) {
                    if (k < items.size()) {
                        if (!mMatchs[i].equals(String.valueOf(items.get(k).getMatchId()))) {
                            items.add(i, null);
                        }
                        k++;
                    }
                }
            }
            b.putParcelableArrayList("result", items);
            return b;
        } catch (JSONException e) {
            // On a parse failure, a null "result" goes into the caller's bundle, and that bundle
            // is returned instead of null.
            bundle.putParcelable("result", null);
            e.printStackTrace();
        }
        return bundle;
    }

    @Override
    public String getUrl(Bundle bundle) {
        String id = bundle.getString("match_id");
        String url = String.format(URL, id);
        // A plain id becomes a one-element array so parseJson can treat both cases alike.
        if (id.contains(SEPARATOR)) {
            mMatchs = id.split(SEPARATOR);
        } else {
            mMatchs = new String[1];
            mMatchs[0] = id;
        }
        return url;
    }
}

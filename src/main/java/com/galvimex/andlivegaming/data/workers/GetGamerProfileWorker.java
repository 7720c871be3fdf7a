/*
 * Fetches one gamer's profile by the "gc_gamer_id" bundle value and returns it as a Gamer
 * parcelable under "result".
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Gamer;
import com.galvimex.andlivegaming.data.abstracts.GCJsonObjectWorker;

import org.json.JSONObject;

public class GetGamerProfileWorker extends GCJsonObjectWorker {

    public GetGamerProfileWorker(Context context) {
        super(context);
    }

    private static final String GAMER = "gamer";

    private static final String URL = "mobile/1/gamers/%1$s";

    @Override
    public Bundle parseJson(JSONObject obj, Bundle bundle) {
        // The method returns null when the response is null or lacks a "gamer" object.
        if (obj != null) {
            JSONObject item = obj.optJSONObject(GAMER);
            if (item != null) {
                Bundle b = new Bundle();
                Gamer gamer = new Gamer(item);
                b.putParcelable("result", gamer);
                return b;
            }
        }
        return null;
    }

    @Override
    public String getUrl(Bundle bundle) {
        String id = bundle.getString("gc_gamer_id");
        // The id is formatted into the path as is; a missing "gc_gamer_id" reaches String.format
        // as null.
        return mContext.getString(R.string.gc_base_url) + String.format(URL, id);
    }
}

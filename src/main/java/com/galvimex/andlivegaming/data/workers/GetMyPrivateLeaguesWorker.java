/*
 * Fetches the current user's private leagues and returns them as a League list under "result", or
 * null if parsing fails.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.League;
import com.galvimex.andlivegaming.data.abstracts.GCJsonObjectWorker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetMyPrivateLeaguesWorker extends GCJsonObjectWorker {

    public GetMyPrivateLeaguesWorker(Context context) {
        super(context);
    }
    private static final String PRIVATE_LEAGUES = "private_leagues";

	private static final String URL = "mobile/1/private_leagues/_/my_private_leagues";

	@Override
	public Bundle parseJson(JSONObject o, Bundle bundle) {
        try {
			// If "private_leagues" is absent, arr is null, and the resulting exception is logged
			// before null is returned.
			JSONArray arr = o.optJSONArray(PRIVATE_LEAGUES);
			Bundle b = new Bundle();
			ArrayList<League> items = new ArrayList<League>();
			for (int i = 0; i < arr.length(); i++) {
				JSONObject obj = arr.optJSONObject(i);
				// Entries that are not JSON objects are skipped rather than failing the whole
				// list.
				if(obj != null){
					League item = new League(obj);
					items.add(item);
				}
			}
			b.putParcelableArrayList("result", items);
			return b;
		} catch (Exception e) {
			Log.e("GetMyPrivateLeaguesWorker", "Failed to parse private leagues response", e);
		}
		return null;
	}

	@Override
	public String getUrl(Bundle bundle) {
		// The URL takes no parameters, so the bundle is ignored.
		return mContext.getString(R.string.gc_base_url) + URL;
	}
}

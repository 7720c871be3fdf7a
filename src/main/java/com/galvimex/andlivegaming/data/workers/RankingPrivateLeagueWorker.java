/*
 * Fetches the first ranking page of a private league and converts the "ranks" array into Rank
 * parcelables under "result". When the JSON is non-null, "result" is always set, holding an empty
 * list if the array is missing.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Rank;
import com.galvimex.andlivegaming.data.abstracts.GCJsonObjectWorker;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class RankingPrivateLeagueWorker extends GCJsonObjectWorker {

	private static final String URL = "mobile/1/private_leagues/%1$s/ranking/_/pages/p%2$s/l%3$s";
	private static final String RANKS = "ranks";

	public RankingPrivateLeagueWorker(Context context) {
		super(context);
	}

	@Override
	public Bundle parseJson(JSONObject jsonRank, Bundle bundle) {
		Bundle result = null;
		JSONArray jsonArray;
		if (jsonRank != null) {
			jsonArray = jsonRank.optJSONArray(RANKS);
			result = new Bundle();
			ArrayList<Rank> msgs = new ArrayList<Rank>();
			if (jsonArray != null) {
				JSONObject obj;
				for (int i = 0; i < jsonArray.length(); i++) {
					obj = jsonArray.optJSONObject(i);
					if (obj != null) {
						Rank d = new Rank(obj);
						msgs.add(d);
					}
				}
			}
			result.putParcelableArrayList("result", msgs);
		}

		return result;
	}

	@Override
	public String getUrl(Bundle bundle) {
		String leagueID = bundle.getString("id");
		final String url = mContext.getString(R.string.gc_base_url)
				+ String.format(URL, leagueID, "1", String.valueOf(30));
		return url;
	}
}

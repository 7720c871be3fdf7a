/*
 * Fetches one gamer's trophies in a chosen language and turns the "trophies" array into Trophy
 * parcelables under "result". getUrl takes the gamer id from the request bundle or from the saved
 * preferences, and the language from the app's language helper or else the device locale.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Trophy;
import com.galvimex.andlivegaming.data.abstracts.GCJsonObjectWorker;
import com.galvimex.andlivegaming.data.helpers.LangHelper;
import com.galvimex.andlivegaming.helpers.PrefsHelper;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetUserTrophiesWorker extends GCJsonObjectWorker {

	private static final String URL = "mobile/1/gamers/%1$s/trophies?lang=%2$s";
	private static final String TROPHIES = "trophies";

	public GetUserTrophiesWorker(Context context) {
		super(context);
	}

	@Override
	public Bundle parseJson(JSONObject json, Bundle bundle) {
		Bundle result = null;
		JSONArray jsonArray;
		if (json != null) {
			jsonArray = json.optJSONArray(TROPHIES);
			result = new Bundle();
			ArrayList<Trophy> msgs = new ArrayList<Trophy>();
			// When the "trophies" array is missing, the returned bundle is non-null but has no
			// "result" entry, whereas a null JSON gives a null bundle.
			if (jsonArray != null) {
				JSONObject obj;
				for (int i = 0; i < jsonArray.length(); i++) {
					obj = jsonArray.optJSONObject(i);
					// Array entries that are not JSON objects are skipped without error.
					if (obj != null) {
						Trophy d = new Trophy(obj);
						msgs.add(d);
					}
				}
				result.putParcelableArrayList("result", msgs);
			}
		}

		return result;
	}

	@Override
	public String getUrl(Bundle bundle) {
		String url = "";
		String gamerId = bundle.getString("gc_gamer_id");
		// Falls back to the gamer id that login stores in preferences.
		if (gamerId == null){
			gamerId = PrefsHelper.getGamerId(mContext);
		}
		String lang = LangHelper.getLang(mContext);
		// Example: gamer "abc" and language "fr" give base +
		// "mobile/1/gamers/abc/trophies?lang=fr"; a null or empty language uses the device
		// locale's language code instead.
		if (lang != null && lang.length() > 0){
			url = mContext.getString(R.string.gc_base_url) + String.format(URL, gamerId, lang);
		}else{
			url = mContext.getString(R.string.gc_base_url) + String.format(URL, gamerId, Locale.getDefault().getLanguage());
		}
		return url;
	}

}

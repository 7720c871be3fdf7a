/*
 * Calls the NSAPI logout endpoint and returns the raw JSON response text under "result", or null
 * when there is no JSON; no preferences are changed here.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.data.abstracts.GCJsonObjectWorker;

import org.json.JSONObject;

public class LogoutWorker extends GCJsonObjectWorker {

	private static final String URL = "api/1/users/_/logout";

	public LogoutWorker(Context context) {
		super(context);
	}

	@Override
	public Bundle parseJson(JSONObject json, Bundle bundle) {
		Bundle result = null;
		if (json != null) {
			result = new Bundle();
			result.putString("result", json.toString());
		}
		return result;
	}

	@Override
	public String getUrl(Bundle bundle) {
		return mContext.getString(R.string.nsapi_base_url) + URL;
	}
}

/*
 * Asks the game backend whether play is allowed right now and reduces the JSON answer to one
 * boolean under "result". The request is signed from the URL, the parameters, the client id and
 * the secret key that the base worker supplies.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.data.abstracts.GCJsonObjectWorker;
import com.galvimex.signing.SignatureHelper;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class GetPlatformStatusWorker extends GCJsonObjectWorker {

	private static final String URL = "mobile/1/can_play";
	private static final String CAN_PLAY = "can_play";
	private static final String OK = "ok";

	public GetPlatformStatusWorker(Context context) {
		super(context);
	}

	@Override
	public Bundle parseJson(JSONObject json, Bundle bundle) {
		// A null JSON gives a null bundle rather than false, so a failed call can be told apart
		// from a refusal.
		Bundle result = null;
		if (json != null) {
			result = new Bundle();
			String status = json.optString(CAN_PLAY);
			// optString returns an empty string for a missing key, so anything other than exactly
			// "ok", including an absent field, yields false.
			if (status.equals(OK)) {
				result.putBoolean("result", true);
			} else {
				result.putBoolean("result", false);
			}
		}
		return result;
	}

	@Override
	public String getUrl(Bundle bundle) {
		return mContext.getString(R.string.gc_base_url) + URL;
	}

    @Override
    public List<Header> getHeaders(String url, Bundle bundle, List<NameValuePair> params) {
        return SignatureHelper.getHeaders(url, params, getClientId(), getSecretKey(bundle));
    }
}

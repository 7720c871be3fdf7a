/*
 * Gives the signing base worker what it needs for the version check. The URL and client id come
 * from resources, the secret key comes from the request bundle, and the parameters are the
 * platform and package. Its reply becomes a new Version.
 */
package com.galvimex.andpush.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andpush.R;
import com.galvimex.andpush.bo.Version;
import com.galvimex.signing.workers.SigningBaseJsonObjectWorker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Asks the push service which app versions are current and still allowed; the Version goes under
 * "result". The bundle holds the app's secret key under "KEY".
 */
public class CheckVersionNSApiWorker extends SigningBaseJsonObjectWorker {

	public CheckVersionNSApiWorker(Context context) {
		super(context);
	}

	@Override
	public String getBaseUrl(Bundle data) {
		return mContext.getString(R.string.check_version_url_nsapi);
	}

	@Override
	public String getClientId() {
		return mContext.getString(R.string.nsapi_client_id);
	}

	@Override
	public String getSecretKey(Bundle data) {
		// getString returns null when the bundle has no "KEY" entry.
		return data.getString("KEY");
	}

	@Override
	public List<NameValuePair> getParams(Bundle data) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("platform", "android"));
		params.add(new BasicNameValuePair("package", mContext.getPackageName()));
		return params;
	}

	@Override
	public Bundle parseJson(JSONObject json, Bundle data) {
		// A new Bundle is returned, so entries of the request bundle, the secret key among them,
		// are not passed on to the result.
		Bundle result = new Bundle();
		result.putParcelable("result", new Version(json));
		return result;
	}
}

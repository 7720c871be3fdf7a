/*
 * Posts a subscription through the signing post worker. The URL and client id come from resources,
 * the secret key comes from the bundle, and the parameters are the stored registration id, device
 * id, platform and app version. getBaseUrl goes through getServiceUrl, so a subclass can change
 * only the endpoint, as UnRegisterManualAlertsNSApi does.
 */
package com.galvimex.andpush.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andpush.GCMPrefsHelper;
import com.galvimex.andpush.GCMUtil;
import com.galvimex.andpush.R;
import com.galvimex.signing.workers.SigningBasePostWorker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Subscribes this device's registration id to the push service; "result" is true once accepted.
 * The bundle holds the app's secret key under "KEY".
 */
public class RegisterManualAlertsNSApi extends SigningBasePostWorker {

	public RegisterManualAlertsNSApi(Context context) {
		super(context);
	}

	protected String getServiceUrl() {
		return mContext.getString(R.string.gcm_register_url_nsapi);
	}

	@Override
	public String getBaseUrl(Bundle data) {
		return getServiceUrl();
	}

	@Override
	public String getClientId() {
		return mContext.getString(R.string.nsapi_client_id);
	}

	@Override
	public String getSecretKey(Bundle data) {
		return data.getString("KEY");
	}

	@Override
	public List<NameValuePair> getParams(Bundle data) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// The registration id is read from GCMPrefsHelper, so it must be stored before this worker
		// runs; otherwise the value here is null.
		params.add(new BasicNameValuePair("registration_id", GCMPrefsHelper.getRegistrationId(mContext)));
		params.add(new BasicNameValuePair("device_id", GCMUtil.getUUID(mContext)));
		params.add(new BasicNameValuePair("platform", "android"));
		params.add(new BasicNameValuePair("app_version", String.valueOf(GCMUtil.getAppVersion(mContext))));
		return params;
	}

	@Override
	public Bundle parseJson(String json, Bundle data) {
		// The reply body is never read: reaching parseJson counts as acceptance, so "result" is
		// always true.
		Bundle result = new Bundle();
		result.putBoolean("result", true);
		return result;
	}
}

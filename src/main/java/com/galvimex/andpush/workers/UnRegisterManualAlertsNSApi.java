package com.galvimex.andpush.workers;

import android.content.Context;

import com.galvimex.andpush.R;

/**
 * Removes this device's registration id from the push service; "result" is true once accepted.
 */
public class UnRegisterManualAlertsNSApi extends RegisterManualAlertsNSApi {

	public UnRegisterManualAlertsNSApi(Context context) {
		super(context);
	}

	@Override
	protected String getServiceUrl() {
		return mContext.getString(R.string.gcm_unregister_url_nsapi);
	}
}

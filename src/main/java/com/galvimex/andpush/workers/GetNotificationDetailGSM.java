package com.galvimex.andpush.workers;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andpush.PushAlert;
import com.galvimex.andpush.data.RequestManagerHelper;

import org.json.JSONObject;

/**
 * Fetches the detail of the notification a push announced (the PushAlert under "ALERT", built by
 * RequestManagerHelper.getNotificationDetailsBundle): the detail's JSON text goes under "result",
 * the alert is kept under "ALERT".
 */
public class GetNotificationDetailGSM extends BaseJsonObjectWorker {

	private static final String URL = "https://push.example/api/1/notifications/";

	public GetNotificationDetailGSM(Context context) {
		super(context);
	}

	@Override
	public String getUrl(Bundle data) {
		PushAlert alert = data.getParcelable(RequestManagerHelper.ALERT);
		return URL + Uri.encode(alert != null ? alert.xid : "");
	}

	@Override
	public Bundle parseJson(JSONObject json, Bundle data) {
		Bundle result = new Bundle();
		result.putParcelable(RequestManagerHelper.ALERT, data.getParcelable(RequestManagerHelper.ALERT));
		result.putString("result", json.toString());
		return result;
	}
}

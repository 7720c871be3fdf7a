package com.galvimex.andlivegaming.helpers;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.facebook.AppEventsLogger;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.data.DataInterface;
import com.galvimex.andlivegaming.data.LiveGamingService;

public class ActivityHelper {

	/**
	 * Call the interface onRequestFinishedError
	 * @param caller
	 * @param workerType
	 * @param bundle
	 */
	public static void onRequestFinishedError(final DataInterface caller, final int workerType, Bundle bundle) {
		// workerType is an ordinal of WORKER_TYPE. An out-of-range value throws
		// ArrayIndexOutOfBoundsException, and reordering the enum changes what every sent int
		// means.
		final LiveGamingService.WORKER_TYPE type = LiveGamingService.WORKER_TYPE.values()[workerType];
		caller.onRequestFinishedError(type, bundle);
	}

	/**
	 * Call the interface onRequestFinishedSuccess
	 * @param caller
	 * @param workerType
	 * @param bundle
	 */
	public static void onRequestFinishedSuccess(final DataInterface caller, final int workerType, Bundle bundle) {
		// Same ordinal mapping as the error path.
		final LiveGamingService.WORKER_TYPE type = LiveGamingService.WORKER_TYPE.values()[workerType];
		caller.onRequestFinishedSuccess(type, bundle);
	}

	/**
	 * Active the facebook application
	 * @param context
	 */
	public static void activateFacebookApp(Context context) {
		// The facebook_id string resource must hold the Facebook application id.
		AppEventsLogger.activateApp(context, context.getString(R.string.facebook_id));
	}

	 /**
	  * redirect home
	  * @param activity
	  */
	 public static void redirectHomeLogged(Activity activity) {
		 // Does nothing when not connected. Otherwise it opens home and finishes this activity, so
		 // Back does not return to it.
		 if (PrefsHelper.isConnected(activity)) {
			 IntentActionHelper.startHomeActivity(activity, null);
			 activity.finish();
		 }
	 }
}

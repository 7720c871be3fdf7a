package com.galvimex.andpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the push messages (action com.google.android.c2dm.intent.RECEIVE) and hands those that
 * carry a CONTENT extra to GCMUtil, which posts the notification; a tap opens the app's launch
 * screen, the app's icon as small icon.
 */
public class GCMBroadcastReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent == null || intent.getStringExtra(GCMUtil.CONTENT) == null) {
			return;
		}
		Intent homeIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		if (homeIntent == null) {
			homeIntent = new Intent(Intent.ACTION_MAIN).setPackage(context.getPackageName());
		}
		GCMUtil.onMessage(context, intent, homeIntent, context.getApplicationInfo().icon);
	}
}

/*
 * Registers and unregisters activity-level receivers for the user-logged broadcast. A null
 * activity or receiver makes either call do nothing.
 */
package com.galvimex.andlivegaming.helpers;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public class BroadcastHelper {

	public static final String NSAPI_LOGGED_ACTION = "com.galvimex.andlivegaming.userLogged";

	public static void registerLoggedAction(Activity activity, BroadcastReceiver receiver) {
        if (activity != null && receiver != null) {
    		IntentFilter filter = new IntentFilter(NSAPI_LOGGED_ACTION);
    		activity.registerReceiver(receiver, filter);
        }
    }

    /**
     * Android throws IllegalArgumentException for a receiver that is not registered; catching it
     * lets this run twice or without a matching register call.
     */
    public static void unregisterAction(Activity activity, BroadcastReceiver receiver) {
        if (activity != null && receiver != null) {
            try {
                activity.unregisterReceiver(receiver);
            } catch (IllegalArgumentException e) {}
        }
	}
}

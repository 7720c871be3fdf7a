/*
 * Reads and writes the push registration state in a private SharedPreferences file. It keeps the
 * registration id and a version number stored with it, whether the service accepted the
 * subscription, whether a dialog was shown, and the time of the last version check. Every setter
 * uses apply, so the write to disk is asynchronous, but a read right after the call already sees
 * the new in-memory value.
 */
package com.galvimex.andpush;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The push registration state kept in the library's own preferences.
 */
public class GCMPrefsHelper {

	private static final String PREFS = "andpush";
	private static final String REGISTRATION_ID = "registration_id";
	private static final String REGISTRATION_ID_VERSION = "registration_id_version";
	private static final String RESPONSE_RECEIVED = "response_received";
	private static final String DIALOG_SHOWN = "dialog_shown";
	private static final String LAST_VERSION_CHECK = "last_version_check";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public static String getRegistrationId(Context context) {
		return prefs(context).getString(REGISTRATION_ID, null);
	}

	public static void setRegistrationId(Context context, String registrationId) {
		prefs(context).edit().putString(REGISTRATION_ID, registrationId).apply();
	}

	public static int getRegistrationIdVersion(Context context) {
		// Integer.MIN_VALUE is returned when nothing was stored, so a missing value can be told
		// apart from any ordinary version number.
		return prefs(context).getInt(REGISTRATION_ID_VERSION, Integer.MIN_VALUE);
	}

	public static void setRegistrationIdVersion(Context context, int version) {
		prefs(context).edit().putInt(REGISTRATION_ID_VERSION, version).apply();
	}

	/** Records whether the push service accepted the last subscription. */
	public static void responseReceived(Context context, boolean received) {
		prefs(context).edit().putBoolean(RESPONSE_RECEIVED, received).apply();
	}

	public static void resetResponseReceived(Context context) {
		// Removing the flag has the same effect as storing false, because needToRetryToSubscribe
		// reads a missing flag as false.
		prefs(context).edit().remove(RESPONSE_RECEIVED).apply();
	}

	/** True until a subscription has been accepted. */
	public static boolean needToRetryToSubscribe(Context context) {
		return !prefs(context).getBoolean(RESPONSE_RECEIVED, false);
	}

	public static boolean getDialogShown(Context context) {
		return prefs(context).getBoolean(DIALOG_SHOWN, false);
	}

	public static void setDialogShown(Context context) {
		prefs(context).edit().putBoolean(DIALOG_SHOWN, true).apply();
	}

	public static long getLastVersionCheck(Context context) {
		// 0 means no check has been recorded yet.
		return prefs(context).getLong(LAST_VERSION_CHECK, 0);
	}

	public static void setLastVersionCheck(Context context, long timestamp) {
		prefs(context).edit().putLong(LAST_VERSION_CHECK, timestamp).apply();
	}
}

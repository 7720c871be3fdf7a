package com.cytavex.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

/**
 * Keeps the usage of the SDK products: the last version of each product used and how many times
 * it was used, in the application preferences.
 */
public class CheckinManager {

	public enum LgyProduct {
		LGY_PLAYER
	}

	private static CheckinManager instance = null;
	private final SharedPreferences prefs;

	private CheckinManager(Context context) {
		prefs = context.getApplicationContext().getSharedPreferences("lgy_checkin", Context.MODE_PRIVATE);
	}

	public static synchronized CheckinManager getInstance(Context context) {
		if (instance == null)
			instance = new CheckinManager(context);
		return instance;
	}

	/**
	 * @param extra      more information on the use, may be null
	 * @param sendAtOnce true to report now rather than with the next reports (only kept here)
	 */
	public synchronized void reportUsage(String client, LgyProduct product, String version, String build,
			String extra, boolean sendAtOnce) {
		String key = product.name();
		prefs.edit()
				.putString(key + "_client", client)
				.putString(key + "_version", version + " (" + build + ")")
				.putInt(key + "_count", prefs.getInt(key + "_count", 0) + 1)
				.apply();
		Log.d("CheckinManager", "usage of " + key + " " + version + " by " + client);
	}
}

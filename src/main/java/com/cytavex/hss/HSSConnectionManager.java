package com.cytavex.hss;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Gives the state of the network connection.
 */
public class HSSConnectionManager {
	private static HSSConnectionManager instance = null;
	private final Context context;

	private HSSConnectionManager(Context context) {
		this.context = context.getApplicationContext();
	}

	static void initialize(Context context) {
		if (instance == null)
			instance = new HSSConnectionManager(context);
	}

	static HSSConnectionManager getInstance() { return instance; }

	/** @return true when a network connection is up */
	public boolean isConnected() {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		return info != null && info.isConnected();
	}
}

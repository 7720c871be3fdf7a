package com.cytavex.hss.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives the connectivity changes and tells the listeners the new bearer: the type of the
 * active network, or -1 when there is none.
 */
public class ConnectionChangeReceiver extends BroadcastReceiver {

	public interface ConnectionChangeListener {
		void onNewBearerCode(int bearerCode);
	}

	private static ConnectionChangeReceiver instance = null;
	private final List<ConnectionChangeListener> listeners = new ArrayList<ConnectionChangeListener>();

	public static synchronized ConnectionChangeReceiver getInstance() {
		if (instance == null)
			instance = new ConnectionChangeReceiver();
		return instance;
	}

	public synchronized void registerListener(ConnectionChangeListener listener) {
		if (!listeners.contains(listener))
			listeners.add(listener);
	}

	public synchronized void unregisterListener(ConnectionChangeListener listener) {
		listeners.remove(listener);
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
		int bearer = (info != null && info.isConnected()) ? info.getType() : -1;
		List<ConnectionChangeListener> copy;
		synchronized (this) {
			copy = new ArrayList<ConnectionChangeListener>(listeners);
		}
		for (ConnectionChangeListener l : copy)
			l.onNewBearerCode(bearer);
	}
}

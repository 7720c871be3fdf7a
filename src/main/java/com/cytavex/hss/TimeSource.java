package com.cytavex.hss;

import java.util.Date;

/**
 * Time source of the HSS: the device clock corrected by an offset set from a server time.
 */
class TimeSource {
	private static TimeSource instance = null;
	private long offset = 0;

	static void init() {
		if (instance == null)
			instance = new TimeSource();
	}

	static TimeSource getInstance() { return instance; }

	final synchronized void setServerTime(long serverTime) {
		offset = serverTime - System.currentTimeMillis();
	}

	final synchronized long getTime() { return System.currentTimeMillis() + offset; }

	final Date getDate() { return new Date(getTime()); }
}

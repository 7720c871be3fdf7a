package com.cytavex.hss;

import android.util.Log;

/**
 * HSS logs, written only when enabled by the HSSAgent.
 */
final class HSSLog {
	private HSSLog() {}

	static void d(String tag, String msg) { if (HSSAgent.logsEnabled) Log.d(tag, msg); }
	static void w(String tag, String msg) { if (HSSAgent.logsEnabled) Log.w(tag, msg); }
	static void e(String tag, String msg) { if (HSSAgent.logsEnabled) Log.e(tag, msg); }
}

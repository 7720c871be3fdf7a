package com.cytavex.hss;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Policies of the HSS license, and record of the security events as stats lines.
 */
class HSSPolicyManager {
	private static HSSPolicyManager instance = null;
	private final HSSAgent agent;
	private final boolean rootAllowed;
	private final boolean tvOutputAllowed;

	private HSSPolicyManager(Context context, HSSAgent agent) {
		this.agent = agent;
		rootAllowed = HSSAgent.queryRootAllowed();
		tvOutputAllowed = HSSAgent.queryTvOutputAllowed();
	}

	static void initialize(Context context, HSSAgent agent) {
		if (instance == null)
			instance = new HSSPolicyManager(context, agent);
	}

	static HSSPolicyManager getInstance() { return instance; }

	final boolean isRootAllowed() { return rootAllowed; }

	final boolean isTvOutputAllowed() { return tvOutputAllowed; }

	/** Records a security event with its level in the stats. */
	final void record(int level, String message) {
		HSSLog.w("HSSPolicyManager", message);
		HSSStatsManager stats = HSSStatsManager.getInstance();
		if (stats != null) {
			Map<String, String> data = new HashMap<String, String>();
			data.put("event", "policy");
			data.put("message", message);
			stats.addLineToStats(level, data);
		}
	}
}

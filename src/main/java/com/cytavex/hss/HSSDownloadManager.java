package com.cytavex.hss;

import android.content.Context;

/**
 * Manages the downloaded contents and their licenses.
 */
public class HSSDownloadManager {
	private static HSSDownloadManager instance = null;
	private final Context context;
	private final HSSAgent agent;

	private HSSDownloadManager(Context context, HSSAgent agent) {
		this.context = context;
		this.agent = agent;
	}

	static void initialize(Context context, HSSAgent agent) {
		if (instance == null)
			instance = new HSSDownloadManager(context, agent);
	}

	static HSSDownloadManager getInstance() { return instance; }

	/** @return the rights of the content, or null when it has no valid license */
	public HSSDownloadRights getRights(byte[] cid) {
		LicenseHandlerBase handler = agent.getDrmHandler();
		if (!(handler instanceof LgyDRMHandler) || !handler.ensureAgentReady())
			return null;
		return ((LgyDRMHandler) handler).checkRights(cid);
	}
}

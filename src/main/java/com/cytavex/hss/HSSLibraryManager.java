package com.cytavex.hss;

/**
 * Keeps the parameters relative to the player libraries.
 */
class HSSLibraryManager {
	private static HSSLibraryManager instance = null;
	private final HSSAgent agent;
	private final boolean downloadRightAway;

	private HSSLibraryManager(HSSAgent agent, HSSParams params) {
		this.agent = agent;
		this.downloadRightAway = params.downloadLibsRightAway;
	}

	static void initialize(HSSAgent agent, HSSParams params) {
		if (instance == null)
			instance = new HSSLibraryManager(agent, params);
	}

	static HSSLibraryManager getInstance() { return instance; }

	final boolean isDownloadRightAway() { return downloadRightAway; }
}

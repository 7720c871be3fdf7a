package com.cytavex.hss;

/**
 * Public access to the license requests of the HSS.
 */
public class HSSRequestManager {
	private static HSSRequestManager instance = null;
	private final HSSAgent agent;

	private HSSRequestManager(HSSAgent agent) {
		this.agent = agent;
	}

	static void initialize(HSSAgent agent) {
		if (instance == null)
			instance = new HSSRequestManager(agent);
	}

	static HSSRequestManager getInstance() { return instance; }

	/** Deletes the licenses stored for the content id. */
	public void deleteLicenses(String cid) {
		LicenseHandlerBase handler = agent.getDrmHandler();
		if (handler != null && handler.ensureAgentReady())
			handler.deleteLicenses(cid);
	}
}

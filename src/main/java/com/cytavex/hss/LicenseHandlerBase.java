package com.cytavex.hss;

/**
 * Base of the DRM license handlers.
 */
abstract class LicenseHandlerBase {

	/** @return true when the DRM agent can be used */
	public abstract boolean ensureAgentReady();

	/** @return the license challenge for the content id, or null on failure */
	public abstract String buildChallenge(byte[] cid, byte[] customData, StringBuffer error);

	public abstract void deleteLicenses(String cid);
}

package com.cytavex.hss;

/**
 * Account of the device on the HSS: its session, as kept by the HSSAuthentManager.
 */
public class HSSAccountManager {
	private static HSSAccountManager instance = null;

	static HSSAccountManager getInstance() {
		if (instance == null && HSSAuthentManager.getInstance() != null)
			instance = new HSSAccountManager();
		return instance;
	}

	/** @return the current session id, or null when none */
	public String getSessionId() {
		return HSSAuthentManager.getInstance().getSessionId();
	}

	public void logout() {
		HSSAuthentManager.getInstance().clearSessionId();
		HSSAuthentManager.getInstance().clearNonce();
	}
}

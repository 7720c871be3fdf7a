package com.cytavex.hss;

import android.app.Application;

import com.cytavex.hss.handlers.HSSSecurityHandler;

/**
 * Application base that initializes the HSS when the application is created. The subclass gives
 * the license, the parameters and the security handler; the result comes back through
 * {@link #onHSSInitialized()} or {@link #onHSSInitializeFailed(int)} with one of the HSSAgent error
 * codes.
 */
public abstract class HSSApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		initializeHSS();
	}

	private void initializeHSS() {
		byte[] license = getLicense();
		if (license == null) {
			onHSSInitializeFailed(HSSAgent.HSS_FAILED_NO_LICENSE_KEY);
			return;
		}
		boolean ok;
		int reason;
		try {
			ok = HSSAgent.initialize(this, getHSSParams(), getHSSSecurityHandler(), license);
			reason = ok ? 0 : HSSAgent.getInitializeFailedReason();
		} catch (LinkageError e) { // the HSS native libraries could not be loaded
			e.printStackTrace();
			ok = false;
			reason = HSSAgent.HSS_FAILED_CORRUPTED;
		}
		if (ok)
			onHSSInitialized();
		else
			onHSSInitializeFailed(reason);
	}

	/**
	 * @return the license data to install, or null when the application has none
	 */
	public abstract byte[] getLicense();

	public abstract HSSParams getHSSParams();

	public abstract HSSSecurityHandler getHSSSecurityHandler();

	public abstract void onHSSInitialized();

	/**
	 * @param resultCode one of the HSSAgent.HSS_FAILED_* codes, or -1
	 */
	public abstract void onHSSInitializeFailed(int resultCode);
}

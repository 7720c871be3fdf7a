package com.cytavex.hss;

/**
 * Set of parameters given to {@link HSSAgent#initialize}.
 */
public class HSSParams {
	/** HSS logs, only honoured when the application is debuggable */
	public boolean hssLogsEnabled = false;
	/** raw resource id of the certificate store used for the HSS requests, 0 for the system one */
	public int certStoreResource = 0;
	/** expired downloads are deleted automatically */
	public boolean autoDeleteExpired = false;
	/** running downloads are paused while a player plays */
	public boolean pauseDownloadsWhenPlaying = false;
	/** the player libraries are fetched at initialization instead of on first use */
	public boolean downloadLibsRightAway = false;
	/** downloads go to the storage with the most free space */
	public boolean autoSelectSaveLocation = false;
}

package com.cytavex.splayer;

/**
 * Gives the DRM agent its files and its time.
 */
public interface DRMCredentialsHandler {
	void saveData(String filename, byte[] data);

	byte[] getData(String filename);

	long getTime();
}

package com.cytavex.hss;

/**
 * Receives the license server response of a request handed to a {@link HSSLicenseAcquisitionDeledate}.
 */
interface LicenseCallback {
	void processResponse(byte[] response);
}

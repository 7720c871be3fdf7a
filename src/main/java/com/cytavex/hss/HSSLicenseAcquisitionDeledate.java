package com.cytavex.hss;

import java.util.Map;

/**
 * Lets the application send the license requests itself. The response is given back through
 * {@link HSSAgent#processLicenseResponse(int, byte[])} with the request id.
 */
public interface HSSLicenseAcquisitionDeledate {
	/**
	 * @return true when the application sends the request itself, false to let the HSS send it
	 */
	boolean onHSSShouldSendLicenseRequest(int requestId, int type, byte[] data, String url, Map<String, String> headers);
}

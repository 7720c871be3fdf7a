package com.cytavex.hss.exceptions;

/**
 * Thrown when the device identifier could not be validated by the HSS.
 */
public class DeviceIdUnavailableException extends Exception {
	private static final long serialVersionUID = 1L;

	public DeviceIdUnavailableException() {
		super("Device identifier unavailable");
	}
}

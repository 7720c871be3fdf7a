package com.cytavex.tools.requests.handlers;

/**
 * Causes of a failed request.
 */
public enum RequestErrors {
	NO_CONNECTION,
	HTTP_ERROR,
	IO_ERROR,
	CANCELLED
}

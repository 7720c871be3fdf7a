package com.cytavex.tools.requests.listeners;

import ch.boye.httpclientandroidlib.Header;

import com.cytavex.tools.requests.handlers.RequestErrors;

/**
 * Receives the state changes of every request of the RequestManager.
 */
public interface IRequestStateChangeListener {
	void onRequestStarted(int id, String url);

	void onRequestComplete(int id, byte[] responseData, String responseDataUrl, Header[] httpHeaders);

	void onRequestError(int id, RequestErrors error, String errorMessage, byte[] responseData, Header[] httpHeaders);
}

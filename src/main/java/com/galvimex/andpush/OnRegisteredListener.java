package com.galvimex.andpush;

/**
 * Told the registration id once registered; fromCache is true when a stored id was reused.
 */
public interface OnRegisteredListener {
	void onRegistered(String registrationId, boolean fromCache);
}

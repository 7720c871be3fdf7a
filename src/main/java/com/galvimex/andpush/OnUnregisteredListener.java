package com.galvimex.andpush;

/**
 * Told the id that was unregistered and whether the push service accepted it.
 */
public interface OnUnregisteredListener {
	void onUnregistered(String registrationId, boolean success);
}

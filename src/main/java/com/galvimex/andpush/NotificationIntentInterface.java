package com.galvimex.andpush;

import android.content.Context;
import android.content.Intent;

/**
 * Lets the app open a screen of its own for a push; null opens the home intent.
 */
public interface NotificationIntentInterface {
	Intent getintentFromPushAlert(Context context, PushAlert alert);
}

package com.galvimex.andpush;

import android.content.Context;
import android.net.Uri;

/**
 * Lets the app pick the notification sound of a push from its sound name; null keeps the defaults.
 */
public interface NotificationSoundInterface {
	Uri getSoundFromName(Context context, PushAlert alert);
}

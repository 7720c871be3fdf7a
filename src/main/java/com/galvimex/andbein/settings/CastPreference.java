/*
 * Keeps one boolean flag in the private preferences file cast_preferences: isFtuShown reads it,
 * false until it is written, and setFtuShown sets it to true; no method here ever clears it.
 */
package com.galvimex.andbein.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Cast preferences: whether the cast first-time introduction was already shown.
 */
public final class CastPreference {
    private static final String PREFS = "cast_preferences";
    private static final String KEY_FTU_SHOWN = "ftu_shown";

    private CastPreference() {
    }

    public static boolean isFtuShown(Context context) {
        return prefs(context).getBoolean(KEY_FTU_SHOWN, false);
    }

    public static void setFtuShown(Context context) {
        // apply writes in the background, but later reads see true at once.
        prefs(context).edit().putBoolean(KEY_FTU_SHOWN, true).apply();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}

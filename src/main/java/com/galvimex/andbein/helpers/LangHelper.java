/*
 * Stores the user's chosen language code under the key "lang" in the private "PREFS" shared
 * preferences. Until setLang is called, getLang falls back to the device's default language.
 */
package com.galvimex.andbein.helpers;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Locale;

public class LangHelper {

    public static final String PREFS = "PREFS";
    public static final String LANG = "lang";

    /**
     * The fallback is read on every call, so a changed device locale shows up until a value has
     * been saved.
     */
    public static String getLang(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return preferences.getString(LANG, Locale.getDefault().getLanguage());
    }

    public static void setLang(Context context, String lang) {
        SharedPreferences preferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final SharedPreferences.Editor edit = preferences.edit();
        edit.putString(LANG, lang);
        // apply writes asynchronously, but a getLang right after sees the new value in memory.
        edit.apply();
    }
}

/*
 * Stores and reads a language string in the private "PREFS_LG" shared preferences under "lang".
 * getLang returns null until setLang has stored a value.
 */
package com.galvimex.andlivegaming.data.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class LangHelper
{
    public static final String PREFS = "PREFS_LG";
    
    public static final String LANG = "lang";

    public static void setLang(Context pContext, String lang)
    {
        SharedPreferences prefs = pContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(LANG, lang);
        // commit writes before returning; its boolean result is ignored.
        edit.commit();
    }
    
    public static String getLang(Context pContext)
    {
        SharedPreferences prefs = pContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(LANG, null);
    }
}

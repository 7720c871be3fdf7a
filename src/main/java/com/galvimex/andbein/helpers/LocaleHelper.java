/*
 * Maps the region, as reported by AppHelper, to the locale codes used by the app. getCurrentLocale
 * takes the device language into account only in the mena region. getLivestreamLocale ignores the
 * user's language entirely.
 */
package com.galvimex.andbein.helpers;

import android.content.Context;
import android.text.TextUtils;

public class LocaleHelper {

    public static final String LOCALE_US_EN = "us";
    public static final String LOCALE_FR = "france";
    public static final String LOCALE_MENA_FR = "fr";
    public static final String LOCALE_MENA_EN = "en";
    public static final String LOCALE_MENA_AR = "ar";

    /**
     * Returns "france" unless the region is mena, usa or canada. In mena, the configuration
     * language picks "ar", "fr", or "en" for any other language; usa and canada share "us".
     */
    public static String getCurrentLocale(Context context) {
        String locale = LOCALE_FR;
        if (AppHelper.isMena()) {
            // in mena we have 3 main locales: en, fr, ar
            String lang = context.getResources().getConfiguration().locale.getLanguage();
            if (TextUtils.equals(lang, "ar")) {
                locale = LOCALE_MENA_AR;
            } else if (TextUtils.equals(lang, "fr")) {
                locale = LOCALE_MENA_FR;
            } else {
                locale = LOCALE_MENA_EN;
            }
        } else if (AppHelper.isUsa() || AppHelper.isCanada()) {
            locale = LOCALE_US_EN;
        }
        return locale;
    }

    /**
     * Picks by region only: mena gives "ar" even for a French-speaking user, France gives "fr",
     * and every other region gives "en".
     */
    public static String getLivestreamLocale() {
        String locale = "";
        if (AppHelper.isMena()) {
            locale = LOCALE_MENA_AR;
        } else if (AppHelper.isFrance()) {
            locale = LOCALE_MENA_FR;
        } else {
            locale = LOCALE_MENA_EN;
        }
        return locale;
    }

}

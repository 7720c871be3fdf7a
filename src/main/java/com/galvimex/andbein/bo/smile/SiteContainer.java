/*
 * Parses sites from the "hydra:member" array of a JSON response and finds the id of the site whose
 * slug fits the app's region and language. getSiteId asks getCurrentSlug for the wanted slug,
 * scans the parsed sites in list order, and returns the first matching id, or null when no site
 * matches. The region checks come from AppHelper and are made before the language argument is
 * looked at.
 */
package com.galvimex.andbein.bo.smile;

import android.content.Context;
import android.text.TextUtils;

import com.galvimex.andbein.helpers.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SiteContainer {
    private static final String SMILE_SITE_SLUG_FR = "france";
    private static final String SMILE_SITE_SLUG_US_EN = "us";
    private static final String SMILE_SITE_SLUG_US_ES = "us-es";
    private static final String SMILE_SITE_SLUG_MENA_EN = "en";
    private static final String SMILE_SITE_SLUG_MENA_FR = "fr";
    private static final String SMILE_SITE_SLUG_MENA_AR = "ar";
    public static final String HYDRA_MEMBER = "hydra:member";
    public final List<Site> sites = new ArrayList<>();

    public SiteContainer(JSONObject jsonObject) {
        // A response without this array leaves the list empty, so getSiteId then returns null.
        final JSONArray jsonArray = jsonObject.optJSONArray(HYDRA_MEMBER);
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); ++i) {
                // One Site per array element, in array order; that order decides which site wins
                // when two share a slug.
                sites.add(new Site(jsonArray.optJSONObject(i)));
            }
        }
    }

    public String getSiteId(final Context context, final String language) {
        String siteId = null;
        final String slug = getCurrentSlug(context, language);
        for (final Site site : sites) {
            // TextUtils.equals also counts two nulls as equal; the loop stops at the first match.
            if (TextUtils.equals(slug, site.slug)) {
                siteId = site.id;
                break;
            }
        }
        return siteId;
    }

    private String getCurrentSlug(final Context context, final String extraLang) {
        String slug;
        // MENA builds ignore the language argument and read the device locale instead: Arabic and
        // French get their own slugs and anything else falls to English, so a device set to "de"
        // gets "en".
        if (AppHelper.isMena()) {
            final String language = context.getResources().getConfiguration().locale.getLanguage();
            if (TextUtils.equals(language, SMILE_SITE_SLUG_MENA_AR)) {
                slug = SMILE_SITE_SLUG_MENA_AR;
            } else if (TextUtils.equals(language, SMILE_SITE_SLUG_MENA_FR)) {
                slug = SMILE_SITE_SLUG_MENA_FR;
            } else {
                slug = SMILE_SITE_SLUG_MENA_EN;
            }
        } else if (AppHelper.isUsa() || AppHelper.isCanada()) {
            // US and Canada share the US sites; Spanish gets its own slug
            if (TextUtils.equals("es", extraLang)) {
                slug = SMILE_SITE_SLUG_US_ES;
            } else {
                slug = SMILE_SITE_SLUG_US_EN;
            }
        } else {
            // Every other region falls back to the French site whatever the language.
            slug = SMILE_SITE_SLUG_FR;
        }
        return slug;
    }
}

package com.galvimex.andbein.workers.smile;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.init.Settings;
import com.galvimex.andbein.bo.smile.SiteContainer;
import com.galvimex.andbein.helpers.PrefsHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads the CMS sites (one per region and language) and stores them; the CMS workers pick their
 * site id from the stored list.
 */
public class SmileGetSitesWorker extends BaseJsonObjectWorker {

    public static final String SITES = "/sites";

    public SmileGetSitesWorker(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle data) {
        return getSmileUrl(mContext) + SITES;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle data) {
        final Bundle result = data == null ? new Bundle() : data;
        PrefsHelper.saveSitesJson(mContext, json.toString());
        result.putInt("result", new SiteContainer(json).sites.size());
        return result;
    }

    /**
     * The CMS base URL of the init settings, without a trailing slash.
     */
    public static String getSmileUrl(Context context) {
        final Settings settings = NetcoApplication.getInit(context);
        String url = settings == null ? "" : settings.smileUrl;
        while (url.endsWith("/")) {
            url = url.substring(0, url.length() - 1);
        }
        return url;
    }

    /**
     * The site id for the language ("lang" of a request, null for the app's), from the stored
     * sites; they are loaded first when none are stored. Null when no site matches.
     */
    public static String getSiteId(Context context, String language) {
        String sitesJson = PrefsHelper.getSitesJson(context);
        if (TextUtils.isEmpty(sitesJson)) {
            new SmileGetSitesWorker(context).start(new Bundle());
            sitesJson = PrefsHelper.getSitesJson(context);
        }
        if (TextUtils.isEmpty(sitesJson)) {
            return null;
        }
        try {
            return new SiteContainer(new JSONObject(sitesJson)).getSiteId(context, language);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}

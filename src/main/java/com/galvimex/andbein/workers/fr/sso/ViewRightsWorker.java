/*
 * Builds the viewing-rights POST request for a channel and turns the JSON reply into a Rights
 * parcelable. The overrides supply the service name, the form fields and the parsing of the reply;
 * parseJson wraps the "rights" object and stores it under "result". getParams, used by the worker
 * itself, reports a phone or tablet device type. The static two-argument getParamsForBundle lets
 * callers build the same fields without a worker, and it reports the isChromecast device type. In
 * the USA build, building the params also starts a separate SyncTveUsaWorker with the stored
 * resources.
 */
package com.galvimex.andbein.workers.fr.sso;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.andbein.bo.ssofr.Rights;
import com.galvimex.andbein.bo.usa.AdobePassResource;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.helpers.PrefsHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.workers.us.SyncTveUsaWorker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * This class manages the Rights request. You have to send the credentials and the channel id to ask in order to parse the result.
 */
public class ViewRightsWorker extends BaseAlphaNetworksPostWorker {

    /**
     * Key of the JSON object that parseJson hands to Rights.
     */
    public static final String RIGHTS = "rights";
    /**
     * Service name returned by getServiceName.
     */
    public static final String VIEWRIGHTS = "viewRights";

    public ViewRightsWorker(Context mContext) {
        super(mContext);
    }

    @Override
    public Bundle parseJson(JSONObject strJson, Bundle result) {
        // On a null reply the bundle comes back unchanged, with no "result" entry. When "rights"
        // is absent, optJSONObject yields null and that null is what Rights receives.
        if (strJson != null) {
            Rights rights = new Rights(strJson.optJSONObject(RIGHTS));
            result.putParcelable("result", rights);
        }
        return result;
    }

    @Override
    public String getServiceName(Bundle data) {
        Log.i("zzz", "viewRights " + new SimpleDateFormat("HH:mm.ss").format(System.currentTimeMillis()));
        return VIEWRIGHTS;
    }

    @Override
    public List<NameValuePair> getParams(Bundle data) {
        // Side effect in the USA build: each call here starts a SyncTveUsaWorker built from the
        // resources stored in prefs, before the rights fields are returned.
        if (AppHelper.isUsa()) {
            ArrayList<AdobePassResource> usaResources = PrefsHelper.getUsaResources(mContext);
            new SyncTveUsaWorker(mContext).start(RequestManagerHelper.getSyncTveBundle(usaResources));
        }
        // Passing false makes the device type AndroidPhone or AndroidTablet rather than the cast
        // value.
        return getParamsForBundle(mContext, data, false);
    }

    /**
     * Overload for callers outside a worker instance; it always passes isChromecast = true.
     */
    public static List<NameValuePair> getParamsForBundle(Context context, Bundle data) {
        return getParamsForBundle(context, data, true);
    }

    /**
     * Missing bundle booleans read as false, so a bundle without STREAM_ACTION sends "pause" and
     * one without IS_TIMESHIFT_USED sends "false". STREAM_ACTION is read from the bundle as a
     * boolean but posted as the string "play" or "pause".
     */
    public static List<NameValuePair> getParamsForBundle(Context context, Bundle data, boolean isChromecast) {
        String channelId = data.getString("channelId");
        String streamRate = data.getString("streamRate");
        boolean isTimeshiftUsed = data.getBoolean(IS_TIMESHIFT_USED);
        boolean isPlaying = data.getBoolean(STREAM_ACTION);
        // The is_tablet resource picks the suffix, so a true value gives "AndroidTablet" and a
        // false value gives "AndroidPhone".
        boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
        String action = "pause";
        if (isPlaying) {
            action = "play";
        }

        final List<NameValuePair> params = new ArrayList<NameValuePair>();
        // The auth token comes from prefs on every call and not from the bundle.
        params.add(new BasicNameValuePair(AUTH_TOKEN, PrefsHelper.getAuthToken(context)));
        params.add(new BasicNameValuePair(ID_CHANNEL, channelId));
        params.add(new BasicNameValuePair(STREAM_RATE, streamRate));
        if (isChromecast) {
            params.add(new BasicNameValuePair(DEVICE_TYPE, "Chromecast"));
        } else {
            params.add(new BasicNameValuePair(DEVICE_TYPE, "Android" + (isTablet ? "Tablet" : "Phone")));
        }
        params.add(new BasicNameValuePair(STREAM_ACTION, action));
        // The boolean is posted as the text "true" or "false".
        params.add(new BasicNameValuePair(IS_TIMESHIFT_USED, String.valueOf(isTimeshiftUsed)));
        return params;
    }

    /**
     * IS_TIMESHIFT_USED and STREAM_ACTION are used both as keys in the input bundle and as names
     * of the posted form fields.
     */
    public static final String IS_TIMESHIFT_USED = "isTimeshiftUsed";
    public static final String DEVICE_TYPE = "deviceType";
    public static final String STREAM_ACTION = "streamAction";
    public static final String STREAM_RATE = "streamRate";
    public static final String ID_CHANNEL = "idChannel";
    public static final String DEVICE_TOKEN = "deviceAuthToken";
    public static final String AUTH_TOKEN = "authToken";
}

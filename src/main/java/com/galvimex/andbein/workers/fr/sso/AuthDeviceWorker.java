/*
 * Sends the app's device id and the model name to authDevice and stores the device token that
 * comes back. The base class adds the platform key, and adds the session token only if one is
 * stored.
 */
package com.galvimex.andbein.workers.fr.sso;

import android.content.Context;
import android.os.Bundle;
import android.os.Build;
import android.text.TextUtils;

import com.galvimex.andbein.helpers.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Registers this device on the logged-in account; the device token of the answer is stored so the
 * device can log in again with LoginDeviceWorker.
 */
public class AuthDeviceWorker extends BaseAlphaNetworksPostWorker {

    public static final String AUTH_DEVICE = "authDevice";
    public static final String DEVICE_ID = "deviceId";
    public static final String DEVICE_NAME = "deviceName";
    public static final String DEVICE_AUTH_TOKEN = "deviceAuthToken";

    public AuthDeviceWorker(Context context) {
        super(context);
    }

    @Override
    public String getServiceName(Bundle data) {
        return AUTH_DEVICE;
    }

    @Override
    public List<NameValuePair> getParams(Bundle data) {
        final List<NameValuePair> params = new ArrayList<>();
        // The device id comes from PrefsHelper.getUUID, the same value LoginDeviceWorker later
        // sends together with the stored token.
        params.add(new BasicNameValuePair(DEVICE_ID, PrefsHelper.getUUID(mContext)));
        params.add(new BasicNameValuePair(DEVICE_NAME, Build.MODEL));
        return params;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle result) {
        // The null fallback and the emptiness check leave any stored device token in place when
        // the answer has none.
        final String deviceToken = json.optString(DEVICE_AUTH_TOKEN, null);
        if (!TextUtils.isEmpty(deviceToken)) {
            PrefsHelper.setDeviceToken(mContext, deviceToken);
        }
        return result;
    }
}

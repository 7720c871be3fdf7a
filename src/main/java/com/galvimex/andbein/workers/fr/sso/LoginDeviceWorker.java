/*
 * Logs in without a password by sending the device id and the device token that AuthDeviceWorker
 * stored; nothing in the answer is parsed here.
 */
package com.galvimex.andbein.workers.fr.sso;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.helpers.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Opens a session from the stored device token; the base class stores the new auth token.
 */
public class LoginDeviceWorker extends BaseAlphaNetworksPostWorker {

    public static final String LOGIN_DEVICE = "loginDevice";
    public static final String DEVICE_ID = "deviceId";
    public static final String DEVICE_AUTH_TOKEN = "deviceAuthToken";

    public LoginDeviceWorker(Context context) {
        super(context);
    }

    @Override
    public String getServiceName(Bundle data) {
        return LOGIN_DEVICE;
    }

    @Override
    public List<NameValuePair> getParams(Bundle data) {
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair(DEVICE_ID, PrefsHelper.getUUID(mContext)));
        // Both values come from the preferences, so AuthDeviceWorker must have succeeded earlier
        // with the same device id.
        params.add(new BasicNameValuePair(DEVICE_AUTH_TOKEN, PrefsHelper.getDeviceToken(mContext)));
        return params;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle result) {
        // Nothing is added here because the base class has already put "RESULT" and stored the
        // answer's authToken before calling this.
        return result;
    }
}

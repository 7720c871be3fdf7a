/*
 * Sends the login, password and device id to the login service; on success the base class stores
 * the session token and this class stores the login.
 */
package com.galvimex.andbein.workers.fr.sso;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Logs in with login and password; the answer's auth token is stored by the base class and the
 * login is kept as the user name.
 */
public class LoginWorker extends BaseAlphaNetworksPostWorker {

    public static final String LOGIN = "login";
    public static final String PASSWORD = "password";
    public static final String DEVICE_ID = "deviceId";

    public LoginWorker(Context context) {
        super(context);
    }

    @Override
    public String getServiceName(Bundle data) {
        return LOGIN;
    }

    @Override
    public List<NameValuePair> getParams(Bundle data) {
        final List<NameValuePair> params = new ArrayList<>();
        // The login and password are read from the request bundle, so data must carry
        // RequestManagerHelper.LOGIN and PASSWORD.
        params.add(new BasicNameValuePair(LOGIN, data.getString(RequestManagerHelper.LOGIN)));
        params.add(new BasicNameValuePair(PASSWORD, data.getString(RequestManagerHelper.PASSWORD)));
        params.add(new BasicNameValuePair(DEVICE_ID, PrefsHelper.getUUID(mContext)));
        return params;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle result) {
        // The login is read back from result, which the base class passes in as the same request
        // bundle; this runs only on a successful answer, so a failed login leaves the stored user
        // name unchanged.
        PrefsHelper.setUsername(mContext, result.getString(RequestManagerHelper.LOGIN));
        return result;
    }
}

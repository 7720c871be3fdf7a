package com.galvimex.andbein.workers.fr.sso;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.helpers.PrefsHelper;

import org.json.JSONObject;

/**
 * Closes the session; on success the stored tokens and user name are cleared.
 */
public class LogoutWorker extends BaseAlphaNetworksPostWorker {

    public static final String LOGOUT = "logout";

    public LogoutWorker(Context context) {
        super(context);
    }

    @Override
    public String getServiceName(Bundle data) {
        return LOGOUT;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle result) {
        PrefsHelper.logout(mContext);
        return result;
    }
}

/*
 * Base for signed requests that take their credentials and endpoint from the cached init Settings.
 * The constructor loads Settings once through NetcoApplication.getInit, so the init worker's
 * result must already be available when a subclass is built. getParams and getBaseUrl then read
 * the user, password and pipeline URL from that snapshot, while the secret key and client id come
 * from string resources.
 */
package com.galvimex.andbein.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.init.Settings;
import com.galvimex.andbein.master.R;
import com.galvimex.signing.workers.SigningBaseWorker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public abstract class OptaCoreBaseWorker extends SigningBaseWorker {

    protected Settings mSettings;

    public OptaCoreBaseWorker(Context context) {
        super(context);

        mSettings = NetcoApplication.getInit(context);
    }

    @Override
    public String getSecretKey(final Bundle bundle) {
        return mContext.getString(R.string.nsapi_secret);
    }

    @Override
    public String getClientId() {
        return mContext.getString(R.string.nsapi_client_id);
    }

    @Override
    public List<NameValuePair> getParams(Bundle requestData) {
        // The list is rebuilt on each call, but always from the constructor's snapshot, so
        // settings stored after construction are not seen.
        List<NameValuePair> params = new ArrayList<NameValuePair>();

        params.add(new BasicNameValuePair("user", mSettings.optaUser));
        params.add(new BasicNameValuePair("psw", mSettings.optaPassword));
        params.add(new BasicNameValuePair("json", "true"));
        return params;
    }

    @Override
    public String getBaseUrl(final Bundle requestData) {
        return mSettings.pipelineUrl + "/bein/1";
    }
}

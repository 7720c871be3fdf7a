/*
 * Requests the Faye credentials endpoint and stores the returned app_id and key through
 * PrefsHelper. A bundle with "result" set to true signals that both values were saved.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.data.abstracts.GCJsonObjectWorker;
import com.galvimex.andlivegaming.helpers.PrefsHelper;

import org.json.JSONObject;

/**
 * Worker that gets the Faye credentials from the server and saves them.
 */
public class GetFayeCredentialsWorker extends GCJsonObjectWorker {
    private static final String CREDENTIALS = "credentials";
    private static final String APP_ID = "app_id";
    private static final String KEY = "key";
    /**
     * The path is appended directly to the faye_base_url string resource, not gc_base_url.
     */
    private final String URL = "my_credentials";

    public GetFayeCredentialsWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject obj, Bundle bundle) {
        JSONObject cred;
        // If the response or its "credentials" object is null, the method returns null.
        if (obj != null && (cred = obj.optJSONObject(CREDENTIALS)) != null) {
            String app_id = cred.optString(APP_ID);
            String key = cred.optString(KEY);
            Bundle b = new Bundle();
            // Credentials are saved only when both values are non-empty. Otherwise an empty bundle
            // without "result" is returned, which callers can tell apart from null.
            if (!TextUtils.isEmpty(app_id) && !TextUtils.isEmpty(key)) {
                PrefsHelper.saveCredentials(mContext, app_id, key);
                b.putBoolean("result", true);
            }
            return b;
        }
        return null;
    }

    @Override
    public String getUrl(Bundle bundle) {
        return mContext.getString(R.string.faye_base_url) + URL;
    }
}

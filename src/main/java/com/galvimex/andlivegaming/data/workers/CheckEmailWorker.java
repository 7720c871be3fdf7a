/*
 * Asks the user API on nsapi_base_url whether an email address is still free, by placing the
 * encoded address in the URL path and turning the reply's email_not_already_used flag into a
 * boolean "result".
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;
import com.galvimex.signing.workers.SigningBaseWorker;

import org.json.JSONObject;

public class CheckEmailWorker extends SigningBaseWorker {

    private final String URL = "api/1/users/_/email_not_already_used/%s";

    private static final String EMAIL_NOT_ALREADY_USED = "email_not_already_used";
    private static final String USER = "user";

    public CheckEmailWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(String res, Bundle b) {
        try {
            JSONObject json = new JSONObject(res);
            // Only the value 1 maps to true, and 0 or any other number gives false. A missing key
            // or bad JSON throws, the empty catch swallows it, and the method returns null.
            int i = json.getInt(EMAIL_NOT_ALREADY_USED);
            Bundle bundle = new Bundle();
            bundle.putBoolean("result", i == 1 ? true : false);
            return bundle;
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    public String getUrl(Bundle bundle) {
        String email = bundle.getString("email");
        return mContext.getString(R.string.nsapi_base_url) + String.format(URL, Uri.encode(email));
    }

    @Override
    public String getSecretKey(Bundle bundle) {
        return NSAPIHelper.getSecretKey(mContext);
    }
}

/*
 * Asks the user API whether a nickname is still free, in the same way as the email check, but also
 * sends app and device info as request params. The nickname is percent-encoded into the URL path,
 * and the reply's nickname_not_already_used flag becomes a boolean "result". Any failure while
 * parsing the reply yields null instead of a Bundle.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;
import com.galvimex.signing.workers.SigningBaseWorker;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONObject;

public class CheckUserNameWorker extends SigningBaseWorker {

    private final String URL = "api/1/users/_/nickname_not_already_used/%s";

    private static final String LOGIN_NOT_ALREADY_USED = "nickname_not_already_used";

    public CheckUserNameWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(String res, Bundle b) {
        try {
            // The raw response is logged at verbose level under the "NSAPI" tag before parsing.
            Log.v("NSAPI", res);
            JSONObject json = new JSONObject(res);
            // The value 1 maps to true and any other number to false; a missing key throws, and
            // the empty catch turns that into a null return.
            int i = json.getInt(LOGIN_NOT_ALREADY_USED);
            Bundle bundle = new Bundle();
            bundle.putBoolean("result", i == 1 ? true : false);
            return bundle;
        } catch (Exception e) {
        }

        return null;
    }

    @Override
    public String getUrl(Bundle bundle) {
        String login = bundle.getString("nickname");
        // The URL stays null only when UTF-8 encoding is reported as unsupported, and callers then
        // receive null.
        String url_str = null;
        try {
            // The nickname is percent-encoded as UTF-8 so it stays within one path segment. For
            // example, "a b" becomes "a%20b".
            url_str = mContext.getString(R.string.nsapi_base_url) + String.format(URL, URLEncoder.encode(login, "UTF-8").replace("+", "%20"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return url_str;
    }

    @Override
    public List<NameValuePair> getParams(Bundle bundle) {
        List<NameValuePair> list_params = new ArrayList<NameValuePair>();
        // NSAPIHelper fills the params with app and device info; nothing in this list comes from
        // the bundle.
        NSAPIHelper.putAppAndDeviceInfo(mContext, list_params);
        return list_params;
    }

    @Override
    public String getSecretKey(Bundle bundle) {
        return NSAPIHelper.getSecretKey(mContext);
    }
}

/*
 * Changes the user's nickname with a signed POST that carries only the "nickname" field, and adds
 * the GCHelper headers after the base signing headers. parseJson returns a new bundle with the
 * parsed User under "result", or null when the body is empty, is not valid JSON, or has no "user"
 * object.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.User;
import com.galvimex.andlivegaming.helpers.GCHelper;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;
import com.galvimex.signing.workers.SigningBasePostWorker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This worker class allows to perform an
 * webservice call on the api to update the users nickname
 */
public class UpdateLogin extends SigningBasePostWorker {

    private static final String URL = "api/1/users/_/update_my_profile";
    private static final String USER = "user";

    public UpdateLogin(Context context) {
        super(context);
    }

    @Override
    public List<NameValuePair> getParams(Bundle bundle) {

        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // The nickname is always sent, even when it is null or empty.
        nameValuePairs.add(new BasicNameValuePair("nickname", bundle.getString("nickname")));
        NSAPIHelper.printPairValues(nameValuePairs);
        return nameValuePairs;

    }

    @Override
    public String getUrl(Bundle bundle) {
        return mContext.getString(R.string.nsapi_base_url) + URL;
    }

    @Override
    public String getSecretKey(Bundle bundle) {
        return NSAPIHelper.getSecretKey(mContext);
    }

    @Override
    public List<Header> getHeaders(String url, Bundle bundle, List<NameValuePair> params) {

        // Base headers come first and the GC headers are appended, so the list returned by the
        // superclass must be mutable.
        List<Header> headers = super.getHeaders(url, bundle, params);
        headers.addAll(GCHelper.getGCHeaders(mContext));
        NSAPIHelper.printHeaders(headers);
        return headers;

    }

    @Override
    public Bundle parseJson(String json, Bundle bundle) {

        // A null or empty body gives null without any parsing.
        if(json != null && json.length()> 0) {
            try {
                JSONObject response = new JSONObject(json);
                JSONObject userObj = response.optJSONObject(USER);
                // The bundle is returned only when a user was parsed; otherwise the method falls
                // through to null.
                Bundle resultBundle = new Bundle();
                if (userObj != null) {
                    User user = new User(userObj);
                    resultBundle.putParcelable("result", user);
                    return resultBundle;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return null;

    }

}

/*
 * Sends a token to a signed login endpoint and, when the JSON reply holds a "user" object, saves
 * that user to preferences and marks the player connected. Two more workers then run synchronously
 * in sequence: one updates the user's metadata and its returned bundle becomes the result, then
 * another fetches credentials. If the update returns no user, or the credentials call fails, the
 * connected flag is cleared. The overridden hooks supply the URL, signing key and form fields, and
 * parseJson turns the reply into the result bundle.
 */
package com.galvimex.andlivegaming.data.workers.tvasports;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.User;
import com.galvimex.andlivegaming.data.workers.GetFayeCredentialsWorker;
import com.galvimex.andlivegaming.data.workers.UpdateGCMetadataWorker;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;
import com.galvimex.andlivegaming.helpers.PrefsHelper;
import com.galvimex.signing.workers.SigningBasePostWorker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class LoginTVASports extends SigningBasePostWorker {

    private final static String URL = "api/1/tvasports/_/login";

    public LoginTVASports(Context mContext) {
        super(mContext);
    }

    @Override
    public String getUrl(Bundle params) {

        // The relative path is appended with no separator, so the configured base URL string has
        // to end with a slash.
        return mContext.getString(R.string.nsapi_base_url) + URL;

    }

    @Override
    public String getSecretKey(Bundle params) {
        return NSAPIHelper.getSecretKey(mContext);
    }

    @Override
    public List<NameValuePair> getParams(Bundle params) {
        List<NameValuePair> pairs = new ArrayList<>();

        // The token is the only form field; if the caller's bundle has no "token", its value is
        // null.
        pairs.add(new BasicNameValuePair("token", params.getString("token")));

        NSAPIHelper.printPairValues(pairs);
        return pairs;
    }

    private final static String USER = "user";

    @Override
    public Bundle parseJson(String json, Bundle params) {
        if (json != null) {
            int length = json.length();
            try {
                // An empty body, a reply without a "user" object, or a JSON parse error all fall
                // through to return null.
                if (length > 0) {
                    JSONObject jUTemp = new JSONObject(json);
                    JSONObject userobj = jUTemp.optJSONObject(USER);
                    Bundle result = new Bundle();
                    User user = null;
                    if (userobj != null) {
                        user = new User(userobj);
                        // These writes happen before the follow-up workers run, so the user data
                        // stays in preferences even when a later step fails; only the connected
                        // flag is rolled back.
                        PrefsHelper.setEmail(mContext, user.email);
                        PrefsHelper.setConnected(mContext, true);
                        PrefsHelper.setGamerId(mContext, user._id);
                        PrefsHelper.saveUser(mContext, json);
                        PrefsHelper.setNickname(mContext, user.nickname);
                        result.putParcelable("result", user);

                        UpdateGCMetadataWorker updateData = new UpdateGCMetadataWorker(mContext);
                        // The same user goes under both "result" and "user", and the bundle the
                        // update worker returns replaces result entirely.
                        result.putParcelable("user", user);
                        result = updateData.start(result);

                        user = null;
                        if (result != null) {
                            user = (User) result.getParcelable("result");
                        }

                        // If the update returns no user, the player is marked disconnected and
                        // that bundle, which may be null, is returned.
                        if (user == null) {
                            PrefsHelper.setConnected(mContext, false);
                            return result;
                        }

                        GetFayeCredentialsWorker credentails = new GetFayeCredentialsWorker(mContext);
                        Bundle bundle = credentails.start(new Bundle());
                        // A null bundle or a false "result" from the credentials call turns the
                        // whole login result into null.
                        if (bundle == null || !bundle.getBoolean("result")) {
                            PrefsHelper.setConnected(mContext, false);
                            result = null;
                        }
                        return result;
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}

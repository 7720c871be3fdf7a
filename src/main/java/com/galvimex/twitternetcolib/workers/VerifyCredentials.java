/*
 * Calls account/verify_credentials.json with no parameters. If the answer is a JSON object, it
 * returns it as a TwitterUser under "result"; TwitterUser is Parcelable, so it fits in a Bundle.
 */
package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.bo.TwitterUser;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks the signed-in account's token; the account's TwitterUser goes under "result".
 */
public class VerifyCredentials extends TwitterBaseWorker {

    public VerifyCredentials(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle requestData) {
        return TwitterUtils.API_URL + "account/verify_credentials.json";
    }

    @Override
    public List<NameValuePair> getParams(Bundle requestData) {
        return new ArrayList<NameValuePair>();
    }

    @Override
    public Bundle parseJson(String json, Bundle requestData) {
        try {
            Bundle result = new Bundle();
            result.putParcelable("result", new TwitterUser(new JSONObject(json)));
            return result;
        } catch (JSONException e) {
            return null;
        }
    }
}

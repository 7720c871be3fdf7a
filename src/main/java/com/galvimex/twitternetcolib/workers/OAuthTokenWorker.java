/*
 * Handles both token requests of the OAuth sign-in as POSTs with no form parameters; everything
 * goes into the signed Authorization header. The presence of OAUTH_VERIFIER picks the step. With
 * it, getUrl chooses access_url and getAuthorization signs with the request token and verifier.
 * Without it, getUrl chooses request_url and getAuthorization signs with an empty token plus the
 * callback.
 */
package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.foxykeep.datadroid.helpers.CommunicationHelper;

import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.TwitterUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The two token steps of the sign-in: without "oauth_verifier" in the bundle it asks for a request
 * token (request_url, with the app's callback); with it, it trades the request token
 * ("oauth_token", "oauth_token_secret") for the account's access token (access_url). Every
 * field of the form-encoded answer goes into the result bundle.
 */
public class OAuthTokenWorker extends TwitterBaseWorker {

    public static final String OAUTH_TOKEN = "oauth_token";
    public static final String OAUTH_TOKEN_SECRET = "oauth_token_secret";
    public static final String OAUTH_VERIFIER = "oauth_verifier";

    public OAuthTokenWorker(Context context) {
        super(context);
    }

    public static String getCallbackUrl(Context context) {
        return context.getString(R.string.oauth_callback_scheme) + "://" + context.getString(R.string.oauth_callback_host);
    }

    @Override
    public CommunicationHelper.REQUEST_TYPE getRequestType() {
        return CommunicationHelper.REQUEST_TYPE.POST;
    }

    @Override
    public String getUrl(Bundle requestData) {
        return mContext.getString(requestData.containsKey(OAUTH_VERIFIER) ? R.string.access_url : R.string.request_url);
    }

    @Override
    public List<NameValuePair> getParams(Bundle requestData) {
        // There are no body parameters; the OAuth fields travel only in the Authorization header.
        return new ArrayList<NameValuePair>();
    }

    @Override
    protected String getAuthorization(String url, Bundle requestData, List<NameValuePair> params) {
        List<NameValuePair> extra = new ArrayList<NameValuePair>();
        if (requestData.containsKey(OAUTH_VERIFIER)) {
            extra.add(new BasicNameValuePair(OAUTH_VERIFIER, requestData.getString(OAUTH_VERIFIER)));
            return TwitterUtils.getAuthorization(mContext, "POST", url, params,
                    requestData.getString(OAUTH_TOKEN), requestData.getString(OAUTH_TOKEN_SECRET), extra);
        }
        extra.add(new BasicNameValuePair("oauth_callback", getCallbackUrl(mContext)));
        // Empty token and secret, since no token exists yet at this step.
        return TwitterUtils.getAuthorization(mContext, "POST", url, params, "", "", extra);
    }

    @Override
    public Bundle parseJson(String body, Bundle requestData) {
        // The answer is form-encoded, not JSON; prefixing "?" lets Uri read it as a query, so
        // "oauth_token=a&oauth_token_secret=b" puts both keys in the bundle.
        Uri answer = Uri.parse("?" + body.trim());
        // An answer without oauth_token counts as failed and gives null.
        if (answer.getQueryParameter(OAUTH_TOKEN) == null) {
            return null;
        }
        Bundle result = new Bundle();
        for (String name : answer.getQueryParameterNames()) {
            result.putString(name, answer.getQueryParameter(name));
        }
        return result;
    }
}

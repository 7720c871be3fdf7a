/*
 * Changes the user's password with a signed POST. start sends the request itself and judges the
 * outcome by the HTTP status alone, never by the body. "result" is true for any 2xx status and
 * false otherwise, and the whole result is null if anything throws. start never calls parseJson,
 * which returns null. Headers are the base signing headers plus the GCHelper headers.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.foxykeep.datadroid.helpers.CommunicationHelper;
import com.foxykeep.datadroid.helpers.URLConnectionResponse;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.helpers.GCHelper;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;
import com.galvimex.signing.workers.SigningBasePostWorker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * This worker class allows to perform an
 * webservice call on the api to update the users password
 *
 */
public class UpdatePassword extends SigningBasePostWorker {

    private static final String URL = "api/1/users/_/update_my_password";

    public UpdatePassword(Context context) {
        super(context);
    }

    @Override
    public Bundle start(Bundle bundle) {

        Bundle resultBundle = null;

        try {

            String urlToBeCalled = getUrl(bundle);
            // The signing headers are built from the base URL, and the full URL is used instead
            // when getBaseUrl returns empty.
            String baseUrl = getBaseUrl(bundle);
            if (TextUtils.isEmpty(baseUrl)) {
                baseUrl = getUrl(bundle);
            }
            List<NameValuePair> params = getParams(bundle);
            List<Header> headers = getHeaders(baseUrl, bundle, params);
            URLConnectionResponse response = CommunicationHelper.request(mContext, urlToBeCalled,
                    getRequestType(), headers, CommunicationHelper.getEntity(params), null, null, false, true);
            resultBundle = new Bundle();
            // For example, status 204 gives true and 401 gives false.
            if (response.responseCode >= 200 && response.responseCode < 300 ) {
                resultBundle.putBoolean("result", true);
            } else {
                resultBundle.putBoolean("result", false);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A null return tells the caller that the request did not complete, unlike the false
            // result for a non-2xx status.
            resultBundle = null;
        }
        return resultBundle;
    }

    @Override
    public List<NameValuePair> getParams(Bundle bundle) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair("password", bundle.getString("password")));
        // With the password removed, the logged list here is empty.
        NSAPIHelper.printPairValues(withoutPassword(nameValuePairs));
        return nameValuePairs;
    }

    private static List<NameValuePair> withoutPassword(List<NameValuePair> pairs) {
        List<NameValuePair> printable = new ArrayList<NameValuePair>();
        for (NameValuePair pair : pairs) {
            if (!"password".equals(pair.getName())) {
                printable.add(pair);
            }
        }
        return printable;
    }

    @Override
    public Bundle parseJson(String json, Bundle bundle) {
        return null;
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
        List<Header> headers = super.getHeaders(url, bundle, params);
        headers.addAll(GCHelper.getGCHeaders(mContext));
        NSAPIHelper.printHeaders(headers);

        return headers;
    }
}

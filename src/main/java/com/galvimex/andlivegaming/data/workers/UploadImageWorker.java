/*
 * Uploads the user's avatar. start sends a multipart POST with the file named by "file_path" as
 * the "image" part, using the signing headers plus the GCHelper headers, then passes the response
 * body to parseJson. On success the bundle holds the User under "result" and the raw body under
 * "json". A failed API call, or a body without a "user" object, gives null.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.helpers.CommunicationHelper;
import com.foxykeep.datadroid.helpers.DataUtil;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.User;
import com.galvimex.andlivegaming.helpers.GCHelper;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;
import com.galvimex.signing.workers.SigningBasePostWorker;

import java.io.File;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This worker class allows to execute multi part post call
 * send image to server
 */
public class UploadImageWorker extends SigningBasePostWorker {

    private static final String USER = "user";
    public static final String URL = "api/1/users/_/upload_my_avatar";

    public UploadImageWorker(Context context) {
        super(context);
    }


    @Override
    public Bundle parseJson(String json, Bundle bundle) {

        try {

            JSONObject response = new JSONObject(json);
            JSONObject userObj = response.optJSONObject(USER);
            Bundle resultBundle = new Bundle();
            if (userObj != null) {
                User user = new User(userObj);
                resultBundle.putParcelable("result", user);
                return resultBundle;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public String getUrl(Bundle bundle) {
        return mContext.getString(R.string.nsapi_base_url) + URL;
    }

    @Override
    public List<NameValuePair> getParams(Bundle bundle) {
        // There are no form fields, so null is passed to getHeaders and to the multipart entity.
        return null;
    }

    @Override
    public List<Header> getHeaders(String url, Bundle bundle, List<NameValuePair> params) {

        List<Header> headers = super.getHeaders(url, bundle, params);
        headers.addAll(GCHelper.getGCHeaders(mContext));
        NSAPIHelper.printHeaders(headers);
        return headers;

    }

    @Override
    public String getSecretKey(Bundle bundle) {
        return NSAPIHelper.getSecretKey(mContext);
    }

    @Override
    public Bundle start(Bundle bundle) {

        Bundle responseBundle = null;
        String response;
        try {
            String urlStr = getUrl(bundle);
            List<NameValuePair> params = getParams(bundle);
            List<Header> headers = getHeaders(urlStr, bundle, params);
            // "file_path" must be set, because new File(null) throws a NullPointerException, which
            // the ApiException catch below does not handle.
            response = DataUtil.request(mContext, urlStr,
                    CommunicationHelper.REQUEST_TYPE.POST, headers,
                    CommunicationHelper.getMultipartEntity("image", new File(bundle.getString("file_path")), params));

            // parseJson returns null when the body has no user or fails to parse, and that null is
            // what start returns.
            responseBundle = parseJson(response, bundle);

            if (responseBundle != null) {
                // The raw body is added only to successful results.
                responseBundle.putString("json", response);
            }
        } catch (CommunicationHelper.ApiException e) {
            e.printStackTrace();
        }
        return responseBundle;
    }
}

/*
 * Creates a new private league by sending a signed multipart POST that holds only the league name,
 * and returns the id the server assigns. getParams supplies the single name field, request swaps
 * in a multipart entity built from those params when no entity is given, and getHeaders appends
 * the GC headers to the signed set. parseJson reads "id" from the reply. A missing id, an empty id
 * or unparseable JSON yields a null Bundle rather than an empty one, so callers have to check for
 * null.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.helpers.CommunicationHelper;
import com.foxykeep.datadroid.helpers.URLConnectionResponse;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.helpers.GCHelper;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;
import com.galvimex.signing.workers.SigningBasePostWorker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class AddPrivateLeagueWorker extends SigningBasePostWorker {

    private static final String URL = "mobile/1/private_leagues";

    public AddPrivateLeagueWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(String res, Bundle b) {
        try {
            // getString throws JSONException when "id" is missing, which lands in the catch and
            // ends in a null return; an id that is present but empty skips the if and also returns
            // null.
            JSONObject json = new JSONObject(res);
            String id = json.getString("id");
            if (id != null && id.length() > 0) {
                Bundle bundle = new Bundle();
                bundle.putString("id", id);
                return bundle;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public List<NameValuePair> getParams(Bundle bundle) {
        List<NameValuePair> list_params = new ArrayList<NameValuePair>();
        list_params.add(new BasicNameValuePair("private_league[name]", bundle.getString("name")));
        NSAPIHelper.printPairValues(list_params);
        return list_params;
    }

    @Override
    public String getUrl(Bundle bundle) {
        // There are no path parameters, because the league is created at the collection URL
        // itself.
        return mContext.getString(R.string.gc_base_url) + URL;
    }

    @Override
    public String getSecretKey(Bundle bundle) {
        return NSAPIHelper.getSecretKey(mContext);
    }

    @Override
    protected URLConnectionResponse request(String urlToBeCalled, CommunicationHelper.REQUEST_TYPE method, List<Header> headers, List<NameValuePair> list_params, HttpEntity entity, boolean retry) throws CommunicationHelper.ApiException {
        // Only a null entity is replaced with the multipart one; an entity the caller supplies
        // passes through unchanged, and the params list is still handed on beside it.
        return super.request(urlToBeCalled, method, headers, list_params, entity == null ? CommunicationHelper.getMultipartEntity(list_params) : entity, retry);
    }

    @Override
    public List<Header> getHeaders(String urlToBeCalled, Bundle bundle, List<NameValuePair> pairs) {
        // The GC headers are appended after the signing headers in the list the parent returns.
        List<Header> headers = super.getHeaders(urlToBeCalled, bundle, pairs);
        headers.addAll(GCHelper.getGCHeaders(mContext));
        NSAPIHelper.printHeaders(headers);
        return headers;
    }
}

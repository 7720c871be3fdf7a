// Stand-in for the DataDroid fork (com.foxykeep.datadroid): the worker that fetches one URL and parses the answer.
package com.foxykeep.datadroid.interfaces;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.foxykeep.datadroid.helpers.CommunicationHelper;
import com.foxykeep.datadroid.helpers.CommunicationHelper.REQUEST_TYPE;
import com.foxykeep.datadroid.helpers.URLConnectionResponse;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;

/**
 * Sends {@link #getRequestType()} (GET by default) to {@link #getUrl(Bundle)} with
 * {@link #getParams(Bundle)} (query of a GET or DELETE, form body otherwise) and
 * {@link #getHeaders}; a 2xx answer goes to {@link #parseJson(String, Bundle)} with a copy of the
 * request extras, and the raw body is added to the result under "json". Anything else gives null.
 */
public abstract class BaseWorker implements Worker {

    private static final String TAG = "DataDroid";

    protected Context mContext;

    public BaseWorker(final Context context) {
        mContext = context;
    }

    @Override
    public Bundle start(final Bundle requestData) {
        final Bundle data = requestData == null ? new Bundle() : new Bundle(requestData);
        try {
            final String url = getUrl(data);
            final List<NameValuePair> params = getParams(data);
            final List<Header> headers = getHeaders(url, data, params);
            final URLConnectionResponse response = request(url, getRequestType(), headers, params, null, false);
            if (!response.isSuccess()) {
                Log.w(TAG, response.responseCode + " for " + url);
                return null;
            }
            final Bundle result = parseJson(response.body, data);
            if (result != null) {
                result.putString("json", response.body);
            }
            return result;
        } catch (CommunicationHelper.ApiException | RuntimeException e) {
            Log.w(TAG, getClass().getSimpleName() + " failed", e);
            return null;
        }
    }

    /** The request parameters; none by default. */
    public List<NameValuePair> getParams(final Bundle requestData) {
        return null;
    }

    /** The request headers, as a list callers may add to; none by default. */
    public List<Header> getHeaders(final String url, final Bundle requestData, final List<NameValuePair> params) {
        return new ArrayList<Header>();
    }

    public REQUEST_TYPE getRequestType() {
        return REQUEST_TYPE.GET;
    }

    /**
     * Sends the request: {@code params} go to the query of a GET or DELETE, and make the form
     * body of a POST or PUT sent without {@code entity}. Session cookies are sent and kept.
     */
    protected URLConnectionResponse request(final String url, final REQUEST_TYPE type, final List<Header> headers,
            final List<NameValuePair> params, final HttpEntity entity, final boolean verbose)
            throws CommunicationHelper.ApiException {
        if (type == REQUEST_TYPE.GET || type == REQUEST_TYPE.DELETE) {
            return CommunicationHelper.request(mContext, url, type, headers, entity, params, null, verbose, true);
        }
        return CommunicationHelper.request(mContext, url, type, headers,
                entity != null ? entity : CommunicationHelper.getEntity(params), null, null, verbose, true);
    }
}

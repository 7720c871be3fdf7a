/*
 * Base for the library's API workers: it takes the headers from BaseWorker and adds an
 * Authorization header built by getAuthorization, which subclasses can override.
 */
package com.galvimex.twitternetcolib.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.twitternetcolib.TwitterUtils;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;

/**
 * A Twitter API request signed (OAuth 1.0a) for the signed-in account.
 */
public abstract class TwitterBaseWorker extends BaseWorker {

    public TwitterBaseWorker(Context context) {
        super(context);
    }

    protected String getAuthorization(String url, Bundle requestData, List<NameValuePair> params) {
        // The request type's enum name, such as POST, is passed as the HTTP method to sign.
        return TwitterUtils.getAuthorization(mContext, getRequestType().name(), url, params);
    }

    @Override
    public List<Header> getHeaders(String url, Bundle requestData, List<NameValuePair> params) {
        List<Header> headers = super.getHeaders(url, requestData, params);
        // Added to the list from BaseWorker, so any base headers stay.
        headers.add(new BasicHeader("Authorization", getAuthorization(url, requestData, params)));
        return headers;
    }
}

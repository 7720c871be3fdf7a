/*
 * Base for JSON workers that sign requests with the secret key from NSAPIHelper and add GCHelper's
 * headers to those the signing base builds. It logs each request URL under the NSAPI tag before
 * delegating to the base start.
 */
package com.galvimex.andlivegaming.data.abstracts;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.andlivegaming.helpers.GCHelper;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;
import com.galvimex.signing.workers.SigningBaseJsonObjectWorker;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

public abstract class GCJsonObjectWorker extends SigningBaseJsonObjectWorker
{
    public GCJsonObjectWorker(Context pContext)
    {
        super(pContext);
    }

    @Override
    public Bundle start(Bundle pBundle)
    {
        Log.v("NSAPI", getUrl(pBundle));
        return super.start(pBundle);
    }

    @Override
    public List<NameValuePair> getParams(Bundle pBundle)
    {
        // No request parameters unless a subclass overrides this.
        return null;
    }
    
    @Override
    public String getSecretKey(Bundle extras)
    {
        return NSAPIHelper.getSecretKey(mContext);
    }

    @Override
    public List<Header> getHeaders(String requestUrl, Bundle params, List<NameValuePair> headerType)
    {
        List<Header> headers = super.getHeaders(requestUrl, params, headerType);
        List<Header> gcHeaders = GCHelper.getGCHeaders(mContext);
        // Mutates the list returned by super in place, so that list must be modifiable; the GC
        // headers come after the base headers.
        headers.addAll(gcHeaders);
        return headers;
    }

}

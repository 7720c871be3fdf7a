/*
 * Measures the device clock against a remote time server and stores the difference in preferences.
 * The server body is read as a whole number of seconds since the epoch. parseJson subtracts it
 * from the local time in seconds and saves the offset through PrefsHelper. Other workers here run
 * this synchronously before parsing their own responses.
 */
package com.galvimex.andbein.workers.akamai;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.andbein.helpers.PrefsHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;

public class GetAkamaiTime extends BaseWorker {

    private static final String URL = "http://time.akamai.com/";

    public GetAkamaiTime(Context context) {
        super(context);
    }

    @Override
    public String getUrl(final Bundle requestData) {
        return URL;
    }

    @Override
    public Bundle parseJson(final String json, final Bundle data) {
        if (json != null) {
            // The whole body is read as one decimal number of seconds.
            final long serverTime = Long.valueOf(json);
            // A zero or negative value leaves the previously stored offset untouched.
            if (serverTime > 0) {
                final long current = System.currentTimeMillis() / 1000;
                // A positive offset means the device clock is ahead. Example: local 1000 and
                // server 990 store 10.
                final long diff = current - serverTime;
                PrefsHelper.setAkamaiOffset(mContext, diff);
            }
        }
        // No result bundle is produced; callers here ignore the return value and rely on the
        // stored offset.
        return null;
    }

    @Override
    public List<Header> getHeaders(final String url, final Bundle requestData,
                                   final List<NameValuePair> params) {
        List<Header> headers = new ArrayList<Header>();
        // The no-cache header keeps caches between the device and the server from returning a
        // stale time.
        headers.add(new BasicHeader("Cache-Control", "no-cache"));
        return headers;
    }
}

/*
 * Fetches the stream JSON of a CMS media by its id and wraps it in a VideoStream. The overridden
 * request records each HTTP status in mResponseCode, and start reads that code after the parent's
 * run. When the run yields no bundle and the status was 403, start returns a copy of the request
 * marked with GEO_RESTRICTED, so callers can tell a geo block apart from other failures. The code
 * is per instance, so one instance should serve one call at a time.
 */
package com.galvimex.andbein.workers.smile;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import com.foxykeep.datadroid.helpers.CommunicationHelper;
import com.foxykeep.datadroid.helpers.URLConnectionResponse;
import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.bo.smile.VideoStream;
import com.galvimex.andbein.data.RequestManagerHelper;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.json.JSONObject;

/**
 * The stream URLs of a CMS video, as a VideoStream under "result".
 */
public class GetSmileMediaStreamUrl extends BaseJsonObjectWorker {

    public static final String MEDIA_STREAM = "/medias/%s/stream";
    public static final String WORKER_RESPONSE_CODE = "WORKER_RESPONSE_CODE";
    /**
     * The HTTP status value that start checks for.
     */
    public static final int GEO_RESTRICTED = 403;

    /**
     * Written by request and read by start within the same call.
     */
    private int mResponseCode;

    public GetSmileMediaStreamUrl(Context context) {
        super(context);
    }

    @Override
    public String getUrl(Bundle data) {
        // Uri.encode escapes the media id so that characters such as "/" or "?" stay inside the
        // one path segment.
        return SmileGetSitesWorker.getSmileUrl(mContext)
                + String.format(MEDIA_STREAM, Uri.encode(data.getString(RequestManagerHelper.MEDIA_ID)));
    }

    /**
     * A refusal for geo restriction (403) is answered with the request bundle and
     * "WORKER_RESPONSE_CODE" instead of a failure.
     */
    @Override
    public Bundle start(Bundle requestData) {
        // Reset so a 403 from an earlier call on this instance cannot be mistaken for this one's.
        mResponseCode = 0;
        final Bundle result = super.start(requestData);
        if (result == null && mResponseCode == GEO_RESTRICTED) {
            // The copy leaves the caller's bundle unchanged; with no request bundle, a bundle
            // holding only the code is returned.
            final Bundle refused = requestData == null ? new Bundle() : new Bundle(requestData);
            refused.putInt(WORKER_RESPONSE_CODE, GEO_RESTRICTED);
            return refused;
        }
        return result;
    }

    @Override
    protected URLConnectionResponse request(String url, CommunicationHelper.REQUEST_TYPE type, List<Header> headers,
                                            List<NameValuePair> params, HttpEntity entity, boolean verbose)
            throws CommunicationHelper.ApiException {
        final URLConnectionResponse response = super.request(url, type, headers, params, entity, verbose);
        // Stores the status of every response the parent receives, whatever its value.
        mResponseCode = response.responseCode;
        return response;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle data) {
        final Bundle result = data == null ? new Bundle() : data;
        result.putParcelable("result", new VideoStream(json));
        return result;
    }
}

/*
 * Sends the cause, stream URL, rate, message and details of a playback error to the supervision
 * service; parseJson adds nothing to the bundle.
 */
package com.galvimex.andbein.workers.fr.sso;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.data.RequestManagerHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * Reports a playback error to the platform's supervision; the answer carries nothing else.
 */
public class SupervisionWorker extends BaseAlphaNetworksPostWorker {

    public static final String SUPERVISION = "supervision";

    /**
     * The error causes the platform knows.
     */
    public enum ERROR_CAUSE {
        /**
         * Callers pass the ordinal, so reordering these constants changes which cause is sent for
         * a given number.
         */
        DRM_ERROR, STREAMING_ERROR, OTHER_ERROR
    }

    public SupervisionWorker(Context context) {
        super(context);
    }

    @Override
    public String getServiceName(Bundle data) {
        return SUPERVISION;
    }

    @Override
    public List<NameValuePair> getParams(Bundle data) {
        // The bundle holds the ordinal: with no value it defaults to 2, OTHER_ERROR, and a value
        // of 1 is sent as "STREAMING_ERROR". Values outside 0 to 2 throw on the array index.
        final ERROR_CAUSE cause = ERROR_CAUSE.values()[data.getInt(RequestManagerHelper.ERROR_CAUSE, ERROR_CAUSE.OTHER_ERROR.ordinal())];
        final List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("errorCause", cause.name()));
        params.add(new BasicNameValuePair("streamUrl", data.getString(RequestManagerHelper.STREAM_URL)));
        // A missing rate is read as 0 and sent as "0"; missing strings are sent as null values.
        params.add(new BasicNameValuePair("streamRate", String.valueOf(data.getInt(RequestManagerHelper.STREAM_RATE))));
        params.add(new BasicNameValuePair("errorMessage", data.getString(RequestManagerHelper.ERROR_MESSAGE)));
        params.add(new BasicNameValuePair("errorDetails", data.getString(RequestManagerHelper.ERROR_DETAILS)));
        return params;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle result) {
        return result;
    }
}

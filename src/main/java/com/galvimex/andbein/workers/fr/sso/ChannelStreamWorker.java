/*
 * Asks channelStream for the stream of one channel, naming the kind of device, and wraps the
 * answer's stream object in a ChannelStream.
 */
package com.galvimex.andbein.workers.fr.sso;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.bo.ssofr.ChannelStream;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * The stream of a channel for this device, under "result". The request's "channelId" stays in the
 * bundle.
 */
public class ChannelStreamWorker extends BaseAlphaNetworksPostWorker {

    public static final String CHANNEL_STREAM = "channelStream";
    public static final String ID_CHANNEL = "idChannel";
    public static final String DEVICE_TYPE = "deviceType";
    public static final String STREAM = "stream";

    public ChannelStreamWorker(Context context) {
        super(context);
    }

    @Override
    public String getServiceName(Bundle data) {
        return CHANNEL_STREAM;
    }

    @Override
    public List<NameValuePair> getParams(Bundle data) {
        // is_tablet is a boolean resource, so the device type follows the resource qualifiers:
        // "AndroidTablet" where it is true, "AndroidPhone" otherwise.
        final boolean isTablet = mContext.getResources().getBoolean(R.bool.is_tablet);
        final List<NameValuePair> params = new ArrayList<>();
        // data must not be null here, since getString is called on it; the channel id is read from
        // RequestManagerHelper.CHANNEL_ID and sent as idChannel.
        params.add(new BasicNameValuePair(ID_CHANNEL, data.getString(RequestManagerHelper.CHANNEL_ID)));
        params.add(new BasicNameValuePair(DEVICE_TYPE, "Android" + (isTablet ? "Tablet" : "Phone")));
        return params;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle result) {
        final JSONObject jStream = json.optJSONObject(STREAM);
        // If the answer has no stream object, "result" is not set, so callers must check for it.
        if (jStream != null) {
            result.putParcelable("result", new ChannelStream(jStream));
        }
        return result;
    }
}

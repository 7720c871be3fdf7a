/*
 * Sends a product id to listChannels and turns each object in the answer's channels array into a
 * Channel, which is also given the context.
 */
package com.galvimex.andbein.workers.fr.sso;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.bo.ssofr.Channel;
import com.galvimex.andbein.data.RequestManagerHelper;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The channels of a product the account may watch, under "result".
 */
public class ListChannelsWorker extends BaseAlphaNetworksPostWorker {

    public static final String LIST_CHANNELS = "listChannels";
    public static final String ID_PRODUCT = "idProduct";
    public static final String CHANNELS = "channels";

    public ListChannelsWorker(Context context) {
        super(context);
    }

    @Override
    public String getServiceName(Bundle data) {
        return LIST_CHANNELS;
    }

    @Override
    public List<NameValuePair> getParams(Bundle data) {
        final List<NameValuePair> params = new ArrayList<>();
        // The product id comes from the request bundle under RequestManagerHelper.PRODUCT_ID, so
        // data must not be null; if that key is absent, the value sent is null.
        params.add(new BasicNameValuePair(ID_PRODUCT, data.getString(RequestManagerHelper.PRODUCT_ID)));
        return params;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle result) {
        final ArrayList<Channel> channels = new ArrayList<>();
        final JSONArray array = json.optJSONArray(CHANNELS);
        // A missing array and non-object entries are skipped, so "result" is always set and keeps
        // the answer's order, empty when the answer lists no channels.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                final JSONObject jChannel = array.optJSONObject(i);
                if (jChannel != null) {
                    channels.add(new Channel(mContext, jChannel));
                }
            }
        }
        result.putParcelableArrayList("result", channels);
        return result;
    }
}

/*
 * Lists the devices of the account from the devices service; each object in the answer's devices
 * array becomes a Device.
 */
package com.galvimex.andbein.workers.fr.sso;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.bo.ssofr.Device;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The devices registered on the account, under "result".
 */
public class GetAvailableDevicesWorker extends BaseAlphaNetworksPostWorker {

    /**
     * Serves both as the service name in the URL and as the key of the array in the answer.
     */
    public static final String DEVICES = "devices";

    public GetAvailableDevicesWorker(Context context) {
        super(context);
    }

    @Override
    public String getServiceName(Bundle data) {
        return DEVICES;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle result) {
        final ArrayList<Device> devices = new ArrayList<>();
        final JSONArray array = json.optJSONArray(DEVICES);
        // A missing array or entries that are not objects give fewer or no devices, so "result" is
        // always set, possibly to an empty list.
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                final JSONObject jDevice = array.optJSONObject(i);
                if (jDevice != null) {
                    devices.add(new Device(jDevice));
                }
            }
        }
        result.putParcelableArrayList("result", devices);
        return result;
    }
}

/*
 * Sends the "addProducts" service call through the overridden BaseAlphaNetworksPostWorker hooks.
 * It sends a single form parameter and does not parse the response.
 */
package com.galvimex.andbein.workers.us;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.workers.fr.sso.BaseAlphaNetworksPostWorker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class AddProductsUsaWorker extends BaseAlphaNetworksPostWorker {

    public static final String ADD_PRODUCTS = "addProducts";

    public static final String PRODUCT_IDS = "productIds";

    public AddProductsUsaWorker(Context context) {
        super(context);
    }

    @Override
    public String getServiceName(Bundle data) {
        return ADD_PRODUCTS;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle result) {
        // The response JSON is not read, so the caller gets back the same bundle it passed in.
        return result;
    }

    @Override
    public List<NameValuePair> getParams(Bundle data) {
        final List<NameValuePair> nameValuePairs = new ArrayList<>();
        // The value is the fixed text "[1]", a JSON-style array literal, whatever the incoming
        // bundle holds.
        nameValuePairs.add(new BasicNameValuePair(PRODUCT_IDS, "[1]"));

        return nameValuePairs;
    }
}

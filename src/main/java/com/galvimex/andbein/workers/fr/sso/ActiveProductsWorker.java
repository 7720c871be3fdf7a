/*
 * Collects the idProduct of each active product of the account and keeps the first one as the
 * stored product id.
 */
package com.galvimex.andbein.workers.fr.sso;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.helpers.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The ids of the account's active products under "result"; the first one is stored as the product
 * whose channels are listed.
 */
public class ActiveProductsWorker extends BaseAlphaNetworksPostWorker {

    public static final String ACTIVE_PRODUCTS = "activeProducts";
    public static final String PRODUCTS = "products";
    public static final String ID_PRODUCT = "idProduct";

    public ActiveProductsWorker(Context context) {
        super(context);
    }

    @Override
    public String getServiceName(Bundle data) {
        return ACTIVE_PRODUCTS;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle result) {
        final ArrayList<String> products = new ArrayList<>();
        final JSONArray array = json.optJSONArray(PRODUCTS);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                final JSONObject jProduct = array.optJSONObject(i);
                // Entries that are not objects are skipped; an object without idProduct still adds
                // "", since optString falls back to the empty string.
                if (jProduct != null) {
                    products.add(jProduct.optString(ID_PRODUCT));
                }
            }
        }
        // With an empty list the stored product id is left unchanged, while "result" still gets
        // the empty list; for example [{"idProduct":"A"},{"idProduct":"B"}] stores "A" and returns
        // ["A","B"].
        if (!products.isEmpty()) {
            PrefsHelper.setProductId(mContext, products.get(0));
        }
        result.putStringArrayList("result", products);
        return result;
    }
}

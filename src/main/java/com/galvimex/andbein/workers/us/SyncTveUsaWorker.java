/*
 * Sends the "syncFromTve" call with one "resources" parameter. That parameter holds a JSON array
 * built from the AdobePassResource list in the request bundle, and the response bundle is passed
 * through unchanged.
 */
package com.galvimex.andbein.workers.us;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.bo.usa.AdobePassResource;
import com.galvimex.andbein.workers.fr.sso.BaseAlphaNetworksPostWorker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncTveUsaWorker extends BaseAlphaNetworksPostWorker {

    public static final String PATH_SYNC_TVE = "syncFromTve";

    public static final String RESOURCES = "resources";

    public static final String ID = "id";

    public static final String KEY_VALIDITY = "validity";


    public SyncTveUsaWorker(Context context) {
        super(context);
    }

    @Override
    public String getServiceName(Bundle data) {
        return PATH_SYNC_TVE;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle result) {
        return result;
    }

    @Override
    public List<NameValuePair> getParams(Bundle data) {
        final List<NameValuePair> nameValuePairs = new ArrayList<>();

        // If any put throws JSONException, the pair is never added and an empty parameter list is
        // returned.
        try {
            // Each resource becomes an object {"id": resource.resource, "validity": resource.ttl},
            // so two resources give a two-element array.
            final JSONArray jResources = new JSONArray();

            final ArrayList<AdobePassResource> resources = data.getParcelableArrayList("list_resource_id");
            // With no "list_resource_id" list in the bundle, the loop is skipped and the text "[]"
            // is sent.
            if (resources != null) {
                for (AdobePassResource resource : resources) {
                    final JSONObject jResource = new JSONObject();
                    jResource.put(ID, resource.resource);
                    jResource.put(KEY_VALIDITY, resource.ttl);

                    jResources.put(jResource);
                }
            }

            final String strJson = jResources.toString();
            nameValuePairs.add(new BasicNameValuePair(RESOURCES, strJson));
        } catch (JSONException e) {
        }

        return nameValuePairs;
    }
}

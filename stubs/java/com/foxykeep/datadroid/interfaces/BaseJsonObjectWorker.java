// Stand-in for the DataDroid fork (com.foxykeep.datadroid): a worker whose answer is a JSON object.
package com.foxykeep.datadroid.interfaces;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

/** A {@link BaseWorker} that parses the answer as a JSON object first; not an object gives null. */
public abstract class BaseJsonObjectWorker extends BaseWorker {

    public BaseJsonObjectWorker(final Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(final String response, final Bundle requestData) {
        if (response == null) {
            return null;
        }
        final JSONObject json;
        try {
            json = new JSONObject(response);
        } catch (JSONException e) {
            return null;
        }
        return parseJson(json, requestData == null ? new Bundle() : requestData);
    }

    public abstract Bundle parseJson(JSONObject json, Bundle requestData);
}

package com.galvimex.andbein.workers.fr.sso;

import android.content.Context;
import android.os.Bundle;

import org.json.JSONObject;

/**
 * Whether the session's subscription includes the Xtra Live option: "RESULT" tells the session is
 * valid (logged in), "result" that the option is.
 */
public class OptionsValidityWorker extends BaseAlphaNetworksPostWorker {

    public static final String OPTIONS_VALIDITY = "optionsValidity";
    public static final String VALID = "valid";

    public OptionsValidityWorker(Context context) {
        super(context);
    }

    @Override
    public String getServiceName(Bundle data) {
        return OPTIONS_VALIDITY;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle result) {
        result.putBoolean("result", json.optBoolean(VALID, false));
        return result;
    }
}

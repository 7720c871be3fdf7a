/*
 * Reads the account details from a successful answer, stores the email and user name in the
 * preferences and returns the parsed object.
 */
package com.galvimex.andbein.workers.fr.sso;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvimex.andbein.bo.ssofr.AccountDetails;
import com.galvimex.andbein.helpers.PrefsHelper;

import org.json.JSONObject;

/**
 * Reads the logged-in account; "result" holds its AccountDetails, whose email and
 * login (the user name) are stored.
 */
public class AccountDetailsWorker extends BaseAlphaNetworksPostWorker {

    public static final String ACCOUNT_DETAILS = "accountDetails";

    public AccountDetailsWorker(Context context) {
        super(context);
    }

    @Override
    public String getServiceName(Bundle data) {
        return ACCOUNT_DETAILS;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle result) {
        // The base class calls this only when the answer's "result" was true, and result is the
        // request bundle it has already filled with "RESULT".
        final JSONObject jDetails = json.optJSONObject(ACCOUNT_DETAILS);
        if (jDetails != null) {
            final AccountDetails details = new AccountDetails(jDetails);
            // An empty or missing email or login leaves the stored value as it was instead of
            // clearing it.
            if (!TextUtils.isEmpty(details.email)) {
                PrefsHelper.setEmail(mContext, details.email);
            }
            if (!TextUtils.isEmpty(details.login)) {
                PrefsHelper.setUsername(mContext, details.login);
            }
            result.putParcelable("result", details);
        }
        return result;
    }
}

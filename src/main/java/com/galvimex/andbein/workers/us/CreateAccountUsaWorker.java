/*
 * Builds the form parameters for the "createAccountFromTve" call. It combines the stored USA user
 * and provider ids from PrefsHelper with the username, email and consent flags carried in the
 * request bundle. The other profile fields are sent as fixed defaults, and the response bundle is
 * returned untouched.
 */
package com.galvimex.andbein.workers.us;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.helpers.PrefsHelper;
import com.galvimex.andbein.workers.fr.sso.BaseAlphaNetworksPostWorker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class CreateAccountUsaWorker extends BaseAlphaNetworksPostWorker {

    public static final String CREATE_ACCOUNT_FROM_TVE = "createAccountFromTve";

    public static final String USER_ID = "userId";

    public static final String TVE_ADAPTER = "tveAdapter";

    public static final String ADOBE_PASS = "adobePass";

    public static final String PROVIDER_ID = "providerId";


    public CreateAccountUsaWorker(Context context) {
        super(context);
    }

    @Override
    public String getServiceName(Bundle data) {
        return CREATE_ACCOUNT_FROM_TVE;
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle result) {
        return result;
    }

    @Override
    public List<NameValuePair> getParams(Bundle data) {
        // Both ids come from stored preferences, not from the bundle, so they must already be
        // saved before this call is made.
        final String userId = PrefsHelper.getUsaUserId(mContext);
        final String providerId = PrefsHelper.getUsaProviderId(mContext);
        // The bundle keys use mixed case ("user_name", "EMAIL", "confirm_email"). Bundle.getString
        // returns null for a missing key, so that null becomes the pair's value.
        final String userName = data.getString("user_name");
        final String email = data.getString("EMAIL");
        final String emailConfirm = data.getString("confirm_email");
        // Bundle.getBoolean returns false for an absent key, so missing consent flags are sent as
        // "false".
        final boolean acceptTerms = data.getBoolean("accept_terms");
        final boolean acceptNewsLetter = data.getBoolean("accept_news_letter");

        final List<NameValuePair> nameValuePairs = new ArrayList<>();

        nameValuePairs.add(new BasicNameValuePair(USER_ID, userId));
        nameValuePairs.add(new BasicNameValuePair(TVE_ADAPTER, ADOBE_PASS));
        nameValuePairs.add(new BasicNameValuePair(PROVIDER_ID, providerId));
        nameValuePairs.add(new BasicNameValuePair("username", userName));
        // String.valueOf turns each boolean into the text "true" or "false".
        nameValuePairs.add(new BasicNameValuePair("acceptTerms", String.valueOf(acceptTerms)));
        nameValuePairs.add(new BasicNameValuePair("allowNews", String.valueOf(acceptNewsLetter)));
        nameValuePairs.add(new BasicNameValuePair("email", email));
        nameValuePairs.add(new BasicNameValuePair("emailConfirm", emailConfirm));
        // The name fields are sent empty, and the pairs below are constants: title "1", language
        // "eng", country "US", partner "false".
        nameValuePairs.add(new BasicNameValuePair("firstName", ""));
        nameValuePairs.add(new BasicNameValuePair("middleName", ""));
        nameValuePairs.add(new BasicNameValuePair("lastName", ""));
        nameValuePairs.add(new BasicNameValuePair("title", "1"));
        nameValuePairs.add(new BasicNameValuePair("languageId", "eng"));
        nameValuePairs.add(new BasicNameValuePair("addressCountry", "US"));
        nameValuePairs.add(new BasicNameValuePair("partner", "false"));

        return nameValuePairs;
    }
}

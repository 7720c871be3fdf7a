/*
 * Registers a new account through a signed POST, but first runs the username and email
 * availability checks and returns early with a two-flag error bundle if either one fails. When
 * both pass, control goes to the superclass start, which uses getUrl, getParams and getSecretKey
 * from this class. parseJson then puts the returned User under "result" and saves the submitted
 * email, password and nickname in preferences. getParams builds the form fields from the bundle,
 * falls back to the device locale for the country, and logs the fields with the password left out.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.User;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;
import com.galvimex.andlivegaming.helpers.PrefsHelper;
import com.galvimex.signing.workers.SigningBasePostWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

/**
 * This worker class allows to perform an
 * webservice call on the api to subscribe the user to the app
 *
 */

public class SubscribeWorker extends SigningBasePostWorker {

	private static final String USER = "user";
	private final String URL = "api/1/users/_/subscribe";
	
	public SubscribeWorker(Context context) {
		super(context);
	}
	
	@Override
	public Bundle start(Bundle bundle) {
        CheckUserNameWorker checkLoginWorker = new CheckUserNameWorker(mContext);
        Bundle resCheckLogin = checkLoginWorker.start(bundle);

        CheckEmailWorker checkEmailWorker = new CheckEmailWorker(mContext);
        Bundle resCheckEmail = checkEmailWorker.start(bundle);

        // A check that returns null counts as valid, so when both return null the error handling
        // is skipped entirely.
        if (resCheckEmail != null || resCheckLogin != null) {
            // errors
            boolean login_valid = resCheckLogin == null || resCheckLogin.getBoolean("result");
            boolean email_valid = resCheckEmail == null || resCheckEmail.getBoolean("result");
            // The error bundle carries only the two flags and no "result" entry, and the subscribe
            // request is never sent.
            if (!login_valid || !email_valid) {
                Bundle errors =  new Bundle();
                errors.putBoolean("login_already_used", !login_valid);
                errors.putBoolean("email_already_used", !email_valid);
                return errors;
            }
        }

        // Reached only when neither check reported a taken login or email.
        return super.start(bundle);
	}

	@Override
	public Bundle parseJson(String json, Bundle bundle) {
		try {
			// Any exception here is caught and ignored, so the input bundle comes back without
			// "result" and possibly before the preferences are written.
			JSONObject response = new JSONObject(json);
	        JSONObject userObj = response.optJSONObject(USER);
	        // Without a "user" object the bundle is returned unchanged and no preferences are
	        // touched.
	        if(userObj != null) {
		        User user = new User(userObj);
		        // The result goes into the same bundle that carried the inputs, so the caller gets
		        // both back.
		        bundle.putParcelable("result", user );
				String email = bundle.getString("email");
				String password = bundle.getString("password");
				String nickname = bundle.getString("nickname");
				// Credentials are stored only after the server returned a user, so a failed
				// subscription leaves the previous saved values in place.
				PrefsHelper.setEmail(mContext,email);
				PrefsHelper.setPassword(mContext,password);
				PrefsHelper.setNickname(mContext, nickname);
	        } 
		} catch(Exception e) {
		}
		return bundle;
	}

    @Override
    public String getUrl(Bundle bundle) {
        return mContext.getString(R.string.nsapi_base_url) + URL;
    }

    @Override
    public List<NameValuePair> getParams(Bundle bundle) {
        List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        // Nickname is optional, and a null or empty value leaves the field out.
        if (!TextUtils.isEmpty(bundle.getString("nickname"))) {
            nameValuePairs.add(new BasicNameValuePair("nickname", bundle.getString("nickname")));
        }
        // Password and email are always added, whatever their values.
        nameValuePairs.add(new BasicNameValuePair("password", bundle.getString("password")));
        nameValuePairs.add(new BasicNameValuePair("email", bundle.getString("email")));
        String country = bundle.getString("country");
        String first_name = bundle.getString("first_name");
        String last_name = bundle.getString("last_name");
        // getLong returns 0 for a missing key, so 0 is treated as no birth date further down.
        long birthday = bundle.getLong("birth_date");
        String gender = bundle.getString("gender");
        if (!TextUtils.isEmpty(country)) {
            nameValuePairs.add(new BasicNameValuePair("country", country));
        } else {
            // getISO3Country gives a three-letter code, for example "FRA" for a France locale.
            nameValuePairs.add(new BasicNameValuePair("country", Locale.getDefault().getISO3Country()));
        }
        if (!TextUtils.isEmpty(first_name)) {
            nameValuePairs.add(new BasicNameValuePair("first_name", first_name));
        }
        if (!TextUtils.isEmpty(last_name)) {
            nameValuePairs.add(new BasicNameValuePair("last_name", last_name));
        }
        if (birthday != 0) {
            nameValuePairs.add(new BasicNameValuePair("birth_date",String.valueOf(birthday)));
        }
        if (!TextUtils.isEmpty(gender)) {
            nameValuePairs.add(new BasicNameValuePair("gender", gender));
        }
        // App and device fields are appended after the user fields.
        NSAPIHelper.putAppAndDeviceInfo(mContext, nameValuePairs);
        // Only a filtered copy is logged; the returned list still contains the password.
        NSAPIHelper.printPairValues(withoutPassword(nameValuePairs));
        return nameValuePairs;
    }

    /**
     * Returns a new list holding every pair not named "password", in the original order, without
     * changing the input.
     */
    private static List<NameValuePair> withoutPassword(List<NameValuePair> pairs) {
        List<NameValuePair> printable = new ArrayList<NameValuePair>();
        for (NameValuePair pair : pairs) {
            if (!"password".equals(pair.getName())) {
                printable.add(pair);
            }
        }
        return printable;
    }

    @Override
    public String getSecretKey(Bundle bundle) {
        return NSAPIHelper.getSecretKey(mContext);
    }

}

/*
 * Posts email and password to the NSAPI login endpoint. When the response holds a user, it stores
 * that user's details in preferences, runs UpdateGCMetadataWorker and then fetches Faye
 * credentials. The connected flag is set to true before these follow-up steps and reset to false
 * if the metadata update yields no user or the credentials fetch fails. Any exception during
 * parsing or in the chained steps makes the result null.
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

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class LoginWorker extends SigningBasePostWorker {

	private static final String URL = "api/1/users/_/login_by_email";
	public static final String USER = "user";

	public LoginWorker(Context context) {
		super(context);
	}

	@Override
	public Bundle parseJson(String str, Bundle bundle) {
		Bundle result = null;
		JSONObject json;
		JSONObject jsonUser;
		try {
			json = new JSONObject(str);
			jsonUser = json.optJSONObject(USER);
			result = new Bundle();
			// Without a "user" object the result is a non-null empty bundle, so callers must check
			// for a "result" user, not just for null.
			if (jsonUser != null) {
				User user = new User(jsonUser);
				result.putParcelable("result", user);
				String password = bundle.getString("password");
				PrefsHelper.setEmail(mContext, user.email);
				PrefsHelper.setCountry(mContext, user.country);
				PrefsHelper.setFirstName(mContext, user.first_name);
				PrefsHelper.setLastName(mContext, user.last_name);
				PrefsHelper.setConnected(mContext, true);
				PrefsHelper.setGamerId(mContext, user._id);
				// The raw response string is saved alongside the individual fields.
				PrefsHelper.saveUser(mContext, str);
		        PrefsHelper.setNickname(mContext, user.nickname);
				UpdateGCMetadataWorker updateData = new UpdateGCMetadataWorker(mContext);
				// This bundle becomes UpdateGCMetadataWorker's input; birth date and gender from
				// the request are passed on only when set, meaning a non-zero date and a non-empty
				// gender.
				result.putParcelable(USER, user);
				long birth_date = bundle.getLong("birth_date");
				String gender = bundle.getString("gender");
                if (birth_date != 0){
                    result.putLong("birth_date",bundle.getLong("birth_date"));
                }
                if (!TextUtils.isEmpty(gender)){
                    result.putString("gender",bundle.getString("gender"));
                }
				// The metadata worker's output replaces the login result, so callers get the user
				// it returns, not the one parsed from the login response.
				result = updateData.start(result);

				user = null;
				if (result != null) {
                    user = (User) result.getParcelable("result");
				}
				if (user == null) {
					PrefsHelper.setConnected(mContext, false);
				} else {
					// If the credentials fetch fails, the caller gets null even though the user's
					// details remain in preferences; only the connected flag is cleared.
					if(!getFayeCredentials()){
					    result = null;
					}
				}
			}
		} catch (Exception e) {
			result = null;
		}
		return result;
	}

    /**
     * Subclasses can override this hook to skip the fetch. It returns true only when the worker
     * returns a bundle whose "result" is true; otherwise it marks the user as disconnected.
     */
    protected boolean getFayeCredentials() {
        boolean result = false;
        GetFayeCredentialsWorker fayeCredentials = new GetFayeCredentialsWorker(mContext);
        Bundle bundleFaye = fayeCredentials.start(new Bundle());
        boolean success = bundleFaye != null && bundleFaye.getBoolean("result");

        if (!success) {
            PrefsHelper.setConnected(mContext, false);
        } else {
            result = true;
        }
        return result;
    }

    @Override
	public String getUrl(Bundle bundle) {
		return mContext.getString(R.string.nsapi_base_url) + URL;
	}

	@Override
	public List<NameValuePair> getParams(Bundle bundle) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		nameValuePairs.add(new BasicNameValuePair("email", bundle.getString("email")));
		nameValuePairs.add(new BasicNameValuePair("password", bundle.getString("password")));
		NSAPIHelper.putAppAndDeviceInfo(mContext, nameValuePairs);
		// The copy lets the password be masked for logging without changing the values that are
		// sent. Index 1 is the password only because it is the second pair added, so reordering
		// the first two adds would log the password.
		List<NameValuePair> printablePairs = new ArrayList<NameValuePair>(nameValuePairs);
		printablePairs.set(1, new BasicNameValuePair("password", "***"));
		NSAPIHelper.printPairValues(printablePairs);
		return nameValuePairs;
	}
	
	@Override
	public String getSecretKey(Bundle bundle) {
		return NSAPIHelper.getSecretKey(mContext);
	}
}

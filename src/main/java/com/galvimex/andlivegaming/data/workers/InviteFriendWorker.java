/*
 * Imports the user's Facebook network as friendships on the NSAPI service and reports how many
 * were created. The OAuth access token from the request bundle goes into the URL path, and the
 * NSAPI secret key replaces the base worker's key for signing.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.data.abstracts.GCJsonObjectWorker;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendWorker extends GCJsonObjectWorker {

	private static final String URL = "api/1/facebook/_/import_network/%1$s";

	public InviteFriendWorker(Context context) {
		super(context);
	}
	
	@Override
	public Bundle parseJson(JSONObject json, Bundle bundle) {
		Bundle result = new Bundle();
		
		// -1 covers both a null response and a missing or non-integer count, so 0 means the call
		// worked but created no friendships.
		if (json == null) {
			result.putInt("result", -1);
		} else{
			try {
				int number_of_created_friendship = json.getInt("number_of_created_friendship");
				result.putInt("result", number_of_created_friendship);
			} catch (JSONException e) {
				e.printStackTrace();
				result.putInt("result", -1);
			}
		}
		return result;
	}

	@Override
	public String getUrl(Bundle bundle) {
		// String.format inserts the token as given; a missing token appears as the text "null" in
		// the path.
		String oauth2_access_token = bundle.getString("oauth2_access_token");
		return mContext.getString(R.string.nsapi_base_url) + String.format(URL, oauth2_access_token);
	}
	
	@Override
	public String getSecretKey(Bundle bundle) {
		return NSAPIHelper.getSecretKey(mContext);
	}
}

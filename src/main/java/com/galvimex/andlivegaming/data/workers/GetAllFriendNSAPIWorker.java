/*
 * Fetches the current gamer's friend list from nsapi_base_url and turns each entry of the
 * "friends" array into a User. The gamer id comes from stored preferences, not from the request
 * Bundle. The friends array is read only when the reply's "count" is positive. A result with no
 * users is stored as null under "result", never as an empty list.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.User;
import com.galvimex.andlivegaming.data.abstracts.GCJsonObjectWorker;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;
import com.galvimex.andlivegaming.helpers.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetAllFriendNSAPIWorker extends GCJsonObjectWorker {

    private static final String URL = "api/1/friends/_/list_friends/%1$s";

    private static final String FRIENDS = "friends";
    private static final String COUNT = "count";

    public GetAllFriendNSAPIWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject headers, Bundle b) {
        // The headers parameter holds the parsed response body.
        Bundle bundle = new Bundle();

        ArrayList<User> list = new ArrayList<User>();
        if (headers != null) {
            // optInt returns 0 for a missing or non-numeric count, so such replies produce no
            // users even when "friends" has entries.
            int count = headers.optInt(COUNT);
            if (count > 0) {
                JSONArray arr = headers.optJSONArray(FRIENDS);
                if (arr != null && arr.length() > 0) {
                    for (int i = 0; i < arr.length(); i++) {
                        JSONObject obj = arr.optJSONObject(i);
                        // optJSONObject returns null for an element that is not an object, and
                        // that value goes straight to the User constructor.
                        User u = new User(obj);
                        list.add(u);
                    }
                }
            }
        }
        if (list.size() > 0) {
            bundle.putParcelableArrayList("result", list);
        } else {
            // Callers have to treat a null list as no friends, because an empty list is never
            // stored.
            bundle.putParcelableArrayList("result", null);
        }
        return bundle;
    }

    @Override
    public String getUrl(Bundle bundle) {
        String userId = PrefsHelper.getGamerId(mContext);
        String url_str = null;
        // When no gamer id is stored, the URL stays null.
        if (userId != null) {
            url_str = mContext.getString(R.string.nsapi_base_url) + String.format(URL, userId);
        }
        return url_str;
    }

    @Override
    public String getSecretKey(Bundle bundle) {
        return NSAPIHelper.getSecretKey(mContext);
    }
}

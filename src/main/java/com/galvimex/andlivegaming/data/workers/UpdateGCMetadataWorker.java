/*
 * Sends a signed POST that updates the user's metadata: the gamer token under the "GC_KEY" key,
 * plus birth date and gender when they are present, each key passed through
 * GCHelper.formatMetadata. When the response contains a "user" object, parseJson returns a new
 * bundle with the User under "result", marks the app as connected and stores that user's GC_KEY
 * metadata as the gamer token.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.User;
import com.galvimex.andlivegaming.helpers.GCHelper;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;
import com.galvimex.andlivegaming.helpers.PrefsHelper;
import com.galvimex.signing.workers.SigningBasePostWorker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class UpdateGCMetadataWorker extends SigningBasePostWorker {

	private final String URL = "api/1/users/_/update_my_metadatas";
	private static final String USER = "user";
	private static final String GENDER = "gender";
	private static final String BIRTH_DAY = "birth_date";
	private static final String GC_KEY = "GC_KEY";

    /**
     * One formatter is created per worker and reused by every getParams call on it.
     */
    private SimpleDateFormat formatter_fr;
	
	public UpdateGCMetadataWorker(Context context) {
		super(context);
        // The trailing Z is literal text and the time is formatted in the default time zone; with
        // UTC, 0 ms gives "1970-01-01T00:00:00.000Z".
        formatter_fr = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
	}

    @Override
    public Bundle parseJson(String json, Bundle bundle) {

        // Returns null when the JSON fails to parse, and an empty bundle with no "result" when
        // there is no "user" object.
        Bundle resultBundle =  null;
        try {
            JSONObject response = new JSONObject(json);
            JSONObject userObj = response.optJSONObject(USER);
            resultBundle = new Bundle();
            if (userObj != null) {
                User user = new User(userObj);
                resultBundle.putParcelable("result", user);

                PrefsHelper.setConnected(mContext,true);
                PrefsHelper.setGamerToken(mContext, user.getMetadata(GC_KEY));
            }
        } catch (Exception e) {
            resultBundle = null;
        }
        return resultBundle;

    }

    @Override
    public String getUrl(Bundle bundle) {
        return mContext.getString(R.string.nsapi_base_url) + URL;
    }

    @Override
    public List<NameValuePair> getParams(Bundle bundle) {

        // The gamer token is looked up from the user stored under "user" in the input bundle.
        User user = (User) bundle.getParcelable(USER);
        List <NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
        nameValuePairs.add(new BasicNameValuePair(GCHelper.formatMetadata(GC_KEY), GCHelper.getGamerToken(mContext, user)));

        long birth_date = bundle.getLong(BIRTH_DAY);
        String gender = bundle.getString(GENDER);

        // A missing birth date reads as 0 and is left out.
        if(birth_date != 0) {
            String date = formatter_fr.format(new Date(birth_date));
            if(date != null) {
                nameValuePairs.add(new BasicNameValuePair(GCHelper.formatMetadata(BIRTH_DAY), date));
            }
        }

        if(!TextUtils.isEmpty(gender)) {
            nameValuePairs.add(new BasicNameValuePair(GCHelper.formatMetadata(GENDER), bundle.getString(GENDER)));
        }

        NSAPIHelper.printPairValues(nameValuePairs);
        return nameValuePairs;
    }

    @Override
    public String getSecretKey(Bundle bundle) {
        return NSAPIHelper.getSecretKey(mContext);
    }
}

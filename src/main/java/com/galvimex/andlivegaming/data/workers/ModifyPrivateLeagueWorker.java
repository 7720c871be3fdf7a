/*
 * Sends a signed PUT that renames a private league and sets its first gamer. The league parcelable
 * in the request bundle supplies both the path id and the gamer id. The signed base headers get
 * the game-center headers appended, and the body is a multipart entity built from the same
 * parameters when no entity is given.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.foxykeep.datadroid.helpers.CommunicationHelper;
import com.foxykeep.datadroid.helpers.URLConnectionResponse;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.League;
import com.galvimex.andlivegaming.helpers.GCHelper;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;
import com.galvimex.signing.workers.SigningBasePutWorker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class ModifyPrivateLeagueWorker extends SigningBasePutWorker {

	private static final String URL = "mobile/1/private_leagues/%1$s";

	public ModifyPrivateLeagueWorker(Context context) {
		super(context);
	}

	@Override
	public Bundle parseJson(String str, Bundle bundle) {
		Bundle result;
		result = new Bundle();
		// Success is judged by the body alone: an empty body gives true, and any content, such as
		// an error JSON, gives false.
		if (TextUtils.isEmpty(str)) {
			result.putBoolean("result", true);
		} else {
			result.putBoolean("result", false);
		}
		return result;
	}

	@Override
	public String getUrl(Bundle bundle) {
		// "league" must be present in the bundle, otherwise reading its id throws.
		League league = bundle.getParcelable("league");
		return mContext.getString(R.string.gc_base_url) + String.format(URL, league.id);
	}
	
	@Override
	public String getSecretKey(Bundle bundle) {
		return NSAPIHelper.getSecretKey(mContext);
	}
	
	@Override
	public List<NameValuePair> getParams(Bundle bundle) {
		List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
		League league = bundle.getParcelable("league");
		// Only one gamer is sent, at index 0.
		nameValuePairs.add(new BasicNameValuePair("private_league[gamers][0]", league.gamer.id));
		nameValuePairs.add(new BasicNameValuePair("private_league[name]", bundle.getString("name")));
		NSAPIHelper.printPairValues(nameValuePairs);
		return nameValuePairs;
	}

	@Override
	public List<Header> getHeaders(String url, Bundle bundle, List<NameValuePair> params) {
		// addAll requires the list returned by the base class to be mutable.
		List<Header> headers = super.getHeaders(url, bundle, params);
		headers.addAll(GCHelper.getGCHeaders(mContext));
		NSAPIHelper.printHeaders(headers);
		return headers;
	}

    @Override
    protected URLConnectionResponse request(String urlToBeCalled,
                                            CommunicationHelper.REQUEST_TYPE requestType, List<Header> headers,
                                            List<NameValuePair> params, HttpEntity entity, boolean verbose)
            throws CommunicationHelper.ApiException {
        // Without this, a null entity would be passed on, so the parameters are sent as a
        // multipart body instead.
        return super.request(urlToBeCalled, requestType, headers, params, entity == null ? CommunicationHelper.getMultipartEntity(params) :entity, verbose);
    }
}

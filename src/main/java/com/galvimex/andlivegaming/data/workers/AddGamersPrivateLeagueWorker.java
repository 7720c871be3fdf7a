/*
 * Sends a signed PUT that adds gamers to an existing private league on the gc_base_url server; the
 * league comes from a League parcelable or a plain id in the request Bundle. getUrl builds the
 * target path, getParams supplies one indexed field per gamer plus the league name, and getHeaders
 * appends the GC headers to the inherited signing headers. parseJson turns the reply into a
 * boolean "result": an empty body means success, and any body at all means failure.
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.League;
import com.galvimex.andlivegaming.helpers.GCHelper;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;
import com.galvimex.signing.workers.SigningBasePutWorker;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class AddGamersPrivateLeagueWorker extends SigningBasePutWorker {

    /**
     * %1$s is replaced by the league id, so id "42" gives "mobile/1/private_leagues/42" after the
     * base URL.
     */
    private static final String URL = "mobile/1/private_leagues/%1$s";

    public AddGamersPrivateLeagueWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(String res, Bundle b) {
        // No server data is carried back; "result" is true only when res is null or empty, so a
        // body such as an error JSON yields false.
        Bundle bundle = new Bundle();

        if (TextUtils.isEmpty(res)) {
            bundle.putBoolean("result", true);
        } else {
            bundle.putBoolean("result", false);
        }
        return bundle;
    }

    @Override
    public String getUrl(Bundle bundle) {
        // A League parcelable wins, and the "id" string is read only when "league" is absent. If
        // neither is set, String.format writes the null id as "null" in the path.
        League league = bundle.getParcelable("league");
        String url_str;
        if (league != null) {
            url_str = mContext.getString(R.string.gc_base_url) + String.format(URL, league.id);
        } else {
            String league_id = bundle.getString("id");
            url_str = mContext.getString(R.string.gc_base_url) + String.format(URL, league_id);
        }
        return url_str;
    }

    @Override
    public String getSecretKey(Bundle bundle) {
        return NSAPIHelper.getSecretKey(mContext);
    }

    @Override
    public List<NameValuePair> getParams(Bundle bundle) {
        List<NameValuePair> list_params = new ArrayList<NameValuePair>();
        // Each gamer id becomes an indexed field, so ["a","b"] gives private_league[gamers][0]=a
        // and private_league[gamers][1]=b. A missing or empty list sends no gamer fields.
        ArrayList<String> l = bundle.getStringArrayList("gc_gamer_ids");
        if (l != null && l.size() > 0) {
            for (int i = 0; i < l.size(); i++) {
                list_params.add(new BasicNameValuePair("private_league[gamers][" + i + "]", l.get(i)));
            }
        }
        // The name field is always sent; when "name" is absent from the bundle its value is null.
        list_params.add(new BasicNameValuePair("private_league[name]", bundle.getString("name")));
        NSAPIHelper.printPairValues(list_params);
        return list_params;
    }

    @Override
    public List<Header> getHeaders(String urlToBeCalled, Bundle bundle, List<NameValuePair> pairs) {
        // The signing headers from the parent come first, and the GC headers are appended to that
        // returned list.
        List<Header> headers = super.getHeaders(urlToBeCalled, bundle, pairs);
        headers.addAll(GCHelper.getGCHeaders(mContext));
        NSAPIHelper.printHeaders(headers);
        return headers;
    }
}

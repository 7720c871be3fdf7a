/*
 * Deletes a private league by id with a signed DELETE on gc_base_url, appending the GC headers to
 * the signed headers. As with the league PUT, an empty response body counts as success and any
 * body as failure, reported through the boolean "result".
 */
package com.galvimex.andlivegaming.data.workers;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.helpers.GCHelper;
import com.galvimex.andlivegaming.helpers.NSAPIHelper;
import com.galvimex.signing.workers.SigningBaseDeleteWorker;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.NameValuePair;

public class DeletePrivateLeague extends SigningBaseDeleteWorker {

    private static final String URL = "mobile/1/private_leagues/%1$s";

    public DeletePrivateLeague(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(String res, Bundle b) {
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
        // Only the "id" string is used and no League parcelable is read; id "42" targets
        // mobile/1/private_leagues/42.
        String league_id = bundle.getString("id");
        return mContext.getString(R.string.gc_base_url) + String.format(URL, league_id);
    }

    @Override
    public String getSecretKey(Bundle bundle) {
        return NSAPIHelper.getSecretKey(mContext);
    }

    @Override
    public List<Header> getHeaders(String urlToBeCalled, Bundle bundle, List<NameValuePair> pairs) {
        // The GC headers are added after the signing headers in the same list.
        List<Header> headers = super.getHeaders(urlToBeCalled, bundle, pairs);
        headers.addAll(GCHelper.getGCHeaders(mContext));
        NSAPIHelper.printHeaders(headers);
        return headers;
    }
}

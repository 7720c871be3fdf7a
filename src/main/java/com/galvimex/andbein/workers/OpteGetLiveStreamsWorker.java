/*
 * Performs the same livestream lookup as OpteGetLiveStreamsRealWorker, but on a plain worker
 * against a different host. It sends two fixed headers instead of signing the request. The match
 * id is read from "ID", and parsing refreshes the clock offset and reads the array for the current
 * livestream locale. Unlike the signing variant, it keeps only entries whose isLive is true,
 * returned under "result".
 */
package com.galvimex.andbein.workers;

import android.content.Context;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.BaseWorker;
import com.galvimex.andbein.bo.xtralive.LiveStream;
import com.galvimex.andbein.helpers.LocaleHelper;
import com.galvimex.andbein.workers.akamai.GetAkamaiTime;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpteGetLiveStreamsWorker extends BaseWorker {

    public static final String URL =
            "https://api-integration.example/bein/1/matches/_/by_opta_id/%s/livestreams";

    public OpteGetLiveStreamsWorker(final Context context) {
        super(context);
    }

    @Override
    public String getUrl(final Bundle requestData) {
        final long id = requestData.getLong("ID");
        // Example: ID 42 gives .../by_opta_id/42/livestreams. A missing "ID" formats as 0.
        return String.format(Locale.ENGLISH, URL, id);
    }

    @Override
    public List<Header> getHeaders(final String url, final Bundle requestData,
                                   final List<NameValuePair> params) {
        // The headers ignore the url, params and request data, so every request sends the same
        // pair.
        final List<Header> headers = new ArrayList<Header>();
        headers.add(new BasicHeader("x-api-bypass-key", "YOUR_API_BYPASS_KEY"));
        headers.add(new BasicHeader("x-api-tenant-id", "YOUR_API_TENANT_ID"));
        return headers;
    }

    @Override
    public Bundle parseJson(final String json, Bundle data) {
        final GetAkamaiTime time = new GetAkamaiTime(mContext);
        // The stored clock offset is refreshed synchronously before the streams are built.
        time.start(new Bundle());
        // A null bundle is replaced so that the result can always be stored and returned.
        data = data == null ? new Bundle() : data;
        final ArrayList<LiveStream> streams = new ArrayList<LiveStream>();
        try {
            final JSONObject base = new JSONObject(json);
            final JSONObject obj = base.optJSONObject("livestreams");
            if (obj != null) {
                final String key = LocaleHelper.getLivestreamLocale();
                final JSONArray array = obj.optJSONArray(key);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        final JSONObject obj1 = array.optJSONObject(i);
                        final LiveStream liveStream = new LiveStream(obj1);
                        // Streams that are not live are dropped here. This is the only difference
                        // from the signing variant's parser.
                        if (liveStream.isLive()) {
                            streams.add(liveStream);
                        }
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        data.putParcelableArrayList("result", streams);
        return data;
    }
}

/*
 * Fetches the livestreams of one match through the signing base worker and turns the response into
 * LiveStream objects for the current locale. The match id comes from the request bundle under
 * "ID". parseJson first refreshes the stored clock offset, then reads livestreams[locale key]. It
 * returns every entry, live or not, as a list under "result".
 */
package com.galvimex.andbein.workers;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.bo.xtralive.LiveStream;
import com.galvimex.andbein.helpers.LocaleHelper;
import com.galvimex.andbein.workers.akamai.GetAkamaiTime;
import com.galvimex.andbein.workers.opta.BeinBaseSigningWorker;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OpteGetLiveStreamsRealWorker extends BeinBaseSigningWorker {

    public static final String URL =
            "https://api-production.example/bein/1/matches/_/by_opta_id/%s/livestreams";

    public OpteGetLiveStreamsRealWorker(final Context context) {
        super(context);
    }

    @Override
    public String getBaseUrl(final Bundle requestData) {
        final long id = requestData.getLong("ID");
        // Example: ID 12345 gives .../by_opta_id/12345/livestreams. A bundle without "ID" yields
        // 0, because getLong defaults to 0. Locale.ENGLISH keeps the digits ASCII whatever the
        // device locale is.
        return String.format(Locale.ENGLISH, URL, id);
    }

    @Override
    public Bundle parseJson(final String json, Bundle data) {
        final GetAkamaiTime time = new GetAkamaiTime(mContext);
        // A synchronous time request runs before the streams are built, so the stored offset is
        // current.
        time.start(new Bundle());
        data = data == null ? new Bundle() : data;
        final ArrayList<LiveStream> streams = new ArrayList<LiveStream>();
        try {
            final JSONObject base = new JSONObject(json);
            final JSONObject obj = base.optJSONObject("livestreams");
            if (obj != null) {
                // Only the array under the current livestream locale key is read. A missing
                // livestreams object or missing locale array yields an empty list.
                final String key = LocaleHelper.getLivestreamLocale();
                final JSONArray array = obj.optJSONArray(key);
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        final JSONObject obj1 = array.optJSONObject(i);
                        final LiveStream liveStream = new LiveStream(obj1);
                        streams.add(liveStream);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The "result" key is always written, even after a JSON error, holding whatever streams
        // were collected before it.
        data.putParcelableArrayList("result", streams);
        return data;
    }
}

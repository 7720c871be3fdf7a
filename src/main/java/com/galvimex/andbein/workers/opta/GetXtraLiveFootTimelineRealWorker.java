/*
 * Fetches a match timeline by match id and wraps it as a TimeLine parcelable under "result".
 * Unlike the other timeline worker it overrides getBaseUrl and receives the raw response text, so
 * it builds the JSONObject itself. Everything else about the request comes from
 * BeinBaseSigningWorker.
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.andbein.bo.xtralive.TimeLine;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Locale;

import org.json.JSONObject;

public class GetXtraLiveFootTimelineRealWorker extends BeinBaseSigningWorker {

    public static final String URL = "https://pipeline-production.example/tenant/1/matches/_/by_opta_id/%s/timeline";

    public static final String EN = "en";
    public static final String TIMELINE = "timeline";

    public GetXtraLiveFootTimelineRealWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(final String json, final Bundle resultData) {
        Log.i("ttttt", "timeline : " + json);
        // Invalid JSON throws inside the try and is only printed; a reply without a "timeline"
        // object leaves "result" unset, so callers must handle its absence.
        try {
            JSONObject jTimeLine = new JSONObject(json).optJSONObject(TIMELINE);
            if (jTimeLine != null) {
                TimeLine timeline = new TimeLine(jTimeLine);
                resultData.putParcelable("result", timeline);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resultData;
    }

    @Override
    public String getBaseUrl(final Bundle params) {
        // The id is read as a long, 0 if absent, and %s renders it as plain decimal text, e.g.
        // 12345 fills the path segment just before /timeline.
        final long id = params.getLong("ID");
        String url = String.format(Locale.ENGLISH, URL, id);
        Log.i("zzz", "timeline url: " + url);
        return url;
    }

    @SuppressWarnings("unused")
    private String getData() {
        StringBuilder sResponse = new StringBuilder();
        try {
            InputStream input = mContext.getAssets().open("TimeLine");
            BufferedReader in = new BufferedReader(new InputStreamReader(input, "UTF-8"));
            {
                String line;
                while ((line = in.readLine()) != null) {
                    sResponse.append(line);
                }
            }
        } catch (Exception e) {
            Log.i("zzz", "error parse test files", e);
        }
        return sResponse.toString();
    }
}

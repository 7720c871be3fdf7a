/*
 * Fetches a match timeline from a different host than the other timeline worker, letting the base
 * class parse the body into a JSONObject before parseJson runs. getUrl builds the address from the
 * match id, getHeaders adds two fixed API headers to each request, and parseJson stores a TimeLine
 * under "result" only when a "timeline" object is present.
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.foxykeep.datadroid.interfaces.BaseJsonObjectWorker;
import com.galvimex.andbein.bo.xtralive.TimeLine;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;
import org.json.JSONObject;

public class GetXtraLiveFootTimelineWorker extends BaseJsonObjectWorker {

    public static final String URL = "https://pipeline-integration.example/tenant/1/matches/_/by_opta_id/%s/timeline";

    public static final String EN = "en";
    public static final String TIMELINE = "timeline";

    public GetXtraLiveFootTimelineWorker(Context context) {
        super(context);
    }

    @Override
    public Bundle parseJson(JSONObject json, Bundle resultData) {
        // The try guards the TimeLine constructor; any exception it throws is printed and the
        // bundle comes back without "result".
        try {
            JSONObject jTimeLine = json.optJSONObject(TIMELINE);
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
    public String getUrl(final Bundle params) {
        // A missing "ID" reads as 0L and still formats into the path.
        final long id = params.getLong("ID");
        String url = String.format(Locale.ENGLISH, URL, id);
        Log.i("zzz", "timeline url: " + url);
        return url;
    }

    @Override
    public List<Header> getHeaders(final String url, final Bundle params, final List<NameValuePair> nbParams) {
        List<Header> headers = new ArrayList<>();
        headers.add(new BasicHeader("x-api-bypass-key", "YOUR_BYPASS_KEY"));
        headers.add(new BasicHeader("x-api-tenant-id", "YOUR_TENANT_ID"));
        return headers;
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

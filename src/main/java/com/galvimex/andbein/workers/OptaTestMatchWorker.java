/*
 * Runs the inherited live-page match parser on a bundled asset instead of a network response.
 * start replaces the normal fetch: it first runs the clock-offset request synchronously, then
 * reads the asset text and hands it to parseJson.
 */
package com.galvimex.andbein.workers;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.galvimex.andbein.workers.akamai.GetAkamaiTime;
import com.galvimex.andbein.workers.opta.GetLivePageMatchesWorker;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

public class OptaTestMatchWorker extends GetLivePageMatchesWorker {

    public OptaTestMatchWorker(final Context context) {
        super(context);
    }

    @Override
    public String getUrl(final Bundle requestData) {
        return null;
    }

    @Override
    public Bundle start(final Bundle requestData) {
        final GetAkamaiTime time = new GetAkamaiTime(mContext);
        // The stored clock offset is refreshed before any parsing happens.
        time.start(new Bundle());
        return parseJson(getData(), requestData);
    }

    private String getData() {
        final StringBuilder total = new StringBuilder();
        try (InputStream in = mContext.getAssets().open("LSM_live_tests");
             final BufferedReader reader = new BufferedReader(new InputStreamReader(in,
                    "UTF-8"))) {
            String line;
            // readLine strips line breaks, so the asset's lines are joined with no separator
            // between them.
            while ((line = reader.readLine()) != null) {
                total.append(line);
            }
        } catch (Exception e) {
            // On a read failure, whatever text was gathered so far is still returned and parsed,
            // and it may be empty.
            Log.i("zzz", "error parse test files", e);
        }
        return total.toString();
    }
}

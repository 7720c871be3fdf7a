/*
 * US ticker: the first load and every auto-refresh both use the US live-programs worker, so the
 * ticker always shows the same data source.
 */
package com.galvimex.andbein.fragments.usa;

import android.support.v4.app.Fragment;

import com.galvimex.andbein.data.DataService;

public class TickerFragment extends com.galvimex.andbein.fragments.fr.TickerFragment {

    /**
     * Takes no arguments; the superclass behaviour is reused as is.
     */
    public static Fragment newInstance() {
        final TickerFragment frag = new TickerFragment();
        return frag;
    }

    @Override
    protected void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.US_GET_LIVE_PROGRAMS, null);
    }

    @Override
    protected DataService.WORKER_TYPE getAutoRefreshWorkerType() {
        return DataService.WORKER_TYPE.US_GET_LIVE_PROGRAMS;
    }
}

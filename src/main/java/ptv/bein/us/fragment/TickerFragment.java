/*
 * A live-programs ticker. It swaps in a tablet or phone layout and points both the auto-refresh
 * and the manual request at the same US live-programs worker. The result is that periodic and
 * explicit loads fetch identical data.
 */
package ptv.bein.us.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.data.DataService;

import ptv.bein.us.R;

public class TickerFragment extends com.galvimex.andbein.fragments.fr.TickerFragment {

    public static Fragment newInstance() {
        return new TickerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The is_tablet resource boolean chooses between fgt_ticker and fgt_ticker_phone. The base
        // class's onCreateView is not called, so whichever layout is chosen here is the whole
        // view.
        boolean isTablet = getResources().getBoolean(R.bool.is_tablet);
        View v = null;
        if (isTablet) {
            v = inflater.inflate(R.layout.fgt_ticker, container, false);
        } else {
            v = inflater.inflate(R.layout.fgt_ticker_phone, container, false);
        }
        return v;
    }

    @Override
    protected DataService.WORKER_TYPE getAutoRefreshWorkerType() {
        return DataService.WORKER_TYPE.US_GET_LIVE_PROGRAMS;
    }

    @Override
    protected void makeRequest() {
        // The null extras mean the worker runs with no parameters. This matches the worker type
        // returned for auto-refresh above.
        loadRequest(DataService.WORKER_TYPE.US_GET_LIVE_PROGRAMS, null);
    }
}

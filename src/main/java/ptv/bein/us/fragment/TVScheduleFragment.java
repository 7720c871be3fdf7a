/*
 * Shows the US TV schedule, loading upcoming programmes with the US_GET_NEXT_PROGRAMS worker on
 * the first request and again on each periodic auto refresh.
 */
package ptv.bein.us.fragment;

import android.support.v4.app.Fragment;

import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;

public class TVScheduleFragment extends com.galvimex.andbein.fragments.fr.TVScheduleFragment {

	public static Fragment newInstance() {
		return new TVScheduleFragment();
	}

    @Override
    protected void addAutoRefresh() {
        // The period is read from the hosting activity, so getActivity must be non-null when this
        // runs.
        addAutoRefresh(ActivityHelper.getAutoRefreshPeriod(getActivity()),
                DataService.WORKER_TYPE.US_GET_NEXT_PROGRAMS);
    }

    @Override
    public void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.US_GET_NEXT_PROGRAMS, null);
    }
}

/*
 * Shows a US phone category screen that loads upcoming programmes with the US_GET_NEXT_PROGRAMS
 * worker, both on the first request and on each periodic auto refresh. It declares three league
 * ribbon ids. The factory stores the category id and ribbon id in the arguments bundle.
 */
package ptv.bein.us.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;

import ptv.bein.us.R;

public class HomeCategorySchedulePhoneFragment extends com.galvimex.andbein.fragments.HomeCategorySchedulePhoneFragment {

	public static Fragment newInstance(final String catId, final int ribbonId) {
		Bundle bundle = new Bundle();
		// The arguments use the keys "categoryId" and "ID"; a null catId is stored as null.
		bundle.putString("categoryId", catId);
		bundle.putInt("ID", ribbonId);
        Fragment frag = new HomeCategorySchedulePhoneFragment();
        frag.setArguments(bundle);
		return frag;
	}

    @Override
    protected void addAutoRefresh() {
        // The period is read from the hosting activity, so this must run while the fragment is
        // attached and getActivity is non-null.
        addAutoRefresh(ActivityHelper.getAutoRefreshPeriod(getActivity()),
                DataService.WORKER_TYPE.US_GET_NEXT_PROGRAMS);
    }

    @Override
    public void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.US_GET_NEXT_PROGRAMS, null);
    }

    @Override
    protected int[] getRibbonIds() {
        // Exactly three ribbon ids, returned as a new array on each call.
        return new int[] {
                R.id.ribbon_menu_liga,
                R.id.ribbon_menu_serie_a,
                R.id.ribbon_menu_ligue1
        };
    }
}

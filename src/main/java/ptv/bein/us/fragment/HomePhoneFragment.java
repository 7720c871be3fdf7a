/*
 * Shows the US phone home screen: a latest-videos pager, a recommended-news pager and a news list,
 * all scoped by getRibbonId with no category. It loads upcoming programmes with the
 * US_GET_NEXT_PROGRAMS worker, both on the first request and on a periodic auto refresh.
 * Subclasses change the scope by overriding getRibbonId.
 */
package ptv.bein.us.fragment;

import android.support.v4.app.Fragment;

import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.fragments.fr.NewsFragment;
import com.galvimex.andbein.fragments.fr.PagerNewsFragment;
import com.galvimex.andbein.fragments.fr.PagerVideosFragment;
import com.galvimex.andbein.helpers.ActivityHelper;

import ptv.bein.us.R;

public class HomePhoneFragment extends com.galvimex.andbein.fragments.HomePhoneFragment {

	public static Fragment newInstance() {
        return new HomePhoneFragment();
	}

    @Override
    protected Fragment getVideosFragment() {
        // getRibbonId is called at build time, so an override in a subclass such as the Spanish
        // feed also rescopes this pager.
        return PagerVideosFragment.newInstance(
                getString(R.string.latest_videos),
                null, getRibbonId(), R.drawable.picto_title_videos);
    }

    @Override
    protected Fragment getRecommendedFragment() {
        return PagerNewsFragment.newInstance(
                getString(R.string.recommended_header),
                null, getRibbonId(), R.drawable.ic_recommended);
    }

    @Override
    protected Fragment getNewsFragment() {
        return NewsFragment.newInstance(null, getRibbonId());
    }

    @Override
    protected void addAutoRefresh() {
        // The refresh period comes from the hosting activity, so getActivity must be non-null when
        // this runs.
        addAutoRefresh(ActivityHelper.getAutoRefreshPeriod(getActivity()),
                DataService.WORKER_TYPE.US_GET_NEXT_PROGRAMS);
    }

    @Override
    public void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.US_GET_NEXT_PROGRAMS, null);
    }
}

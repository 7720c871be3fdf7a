/*
 * Shows the US tablet home screen with a videos pane, a news pane and a live-score pane. It uses
 * the home splash ad unit id.
 */
package ptv.bein.us.fragment;

import android.support.v4.app.Fragment;

import com.galvimex.andbein.fragments.TabletLiveScoreFragment;
import com.galvimex.andbein.fragments.fr.HomeVideosFragment;
import com.galvimex.andbein.fragments.fr.NewsFragment;

import ptv.bein.us.R;

public class HomeTabletFragment extends com.galvimex.andbein.fragments.HomeTabletFragment {

	public static Fragment newInstance() {
        return new HomeTabletFragment();
	}

    @Override
    protected Fragment getVideosFragment() {
        return HomeVideosFragment.newInstance(null, getRibbonId());
    }

    @Override
    protected Fragment getNewsFragment() {
        return NewsFragment.newInstance(null, getRibbonId());
    }

    @Override
    protected Fragment getTVScheduleFragment() {
        // Passes a null pipeline id, unlike the category live-score screen, which passes
        // mPipelineId.
        return TabletLiveScoreFragment.newInstance(null);
    }

    @Override
    protected String getInterstitialAdId() {
        return getString(R.string.dfp_home_splash);
    }

}

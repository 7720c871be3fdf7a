/*
 * Shows a tablet category screen that keeps the parent's argument bundle and videos pane but uses
 * a live-score pane in place of the schedule or results pane.
 */
package ptv.bein.us.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.fragments.TabletLiveScoreFragment;
import com.galvimex.andbein.fragments.fr.HomeVideosFragment;

public class HomeFootLiveScoreTabletFragment extends HomeCategoryTabletFragment {

    public static Fragment newInstance(final String catId, final int ribbonId) {
        return newInstance(catId, ribbonId, false);
    }

    /**
     * Static methods are hidden rather than overridden, so this class needs its own factory; the
     * inherited one would build a plain HomeCategoryTabletFragment.
     */
    public static Fragment newInstance(final String catId, final int ribbonId, boolean withSchedule) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", catId);
        bundle.putInt("ID", ribbonId);
        bundle.putBoolean("schedule", withSchedule);
        Fragment frag = new HomeFootLiveScoreTabletFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected Fragment getTVScheduleFragment() {
        // The live-score pane is given mPipelineId, not the category or ribbon id.
        return TabletLiveScoreFragment.newInstance(mPipelineId);
    }

    @Override
    protected Fragment getVideosFragment() {
        return HomeVideosFragment.newInstance(mCatId, mRibbonId);
    }
}

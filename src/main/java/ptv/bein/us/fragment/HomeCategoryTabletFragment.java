/*
 * Shows a US tablet category screen whose arguments carry the category id, the ribbon id and a
 * schedule flag. The videos pane is filtered by category and ribbon. The second pane is either a
 * TV schedule or that ribbon's results.
 */
package ptv.bein.us.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.fragments.fr.HomeVideosFragment;
import com.galvimex.andbein.fragments.opta.HomeCategoryResultsFragment;

public class HomeCategoryTabletFragment extends com.galvimex.andbein.fragments.HomeCategoryTabletFragment {

    public static Fragment newInstance(final String catId, final int ribbonId) {
        // Defaults the schedule flag to false, so this form gets the results pane rather than the
        // TV schedule.
        return newInstance(catId, ribbonId, false);
    }

    public static Fragment newInstance(final String catId, final int ribbonId, boolean withSchedule) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", catId);
        bundle.putInt("ID", ribbonId);
        bundle.putBoolean("schedule", withSchedule);
        Fragment frag = new HomeCategoryTabletFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected Fragment getVideosFragment() {
        return HomeVideosFragment.newInstance(mCatId, mRibbonId);
    }

    @Override
    protected Fragment getTVScheduleFragment() {
        // With withSchedule true the pane is a new US TVScheduleFragment; with false, for example
        // from the two-argument factory, it shows HomeCategoryResultsFragment for mRibbonId.
        return withSchedule ? TVScheduleFragment.newInstance() : HomeCategoryResultsFragment.newInstance(mRibbonId);
    }
}

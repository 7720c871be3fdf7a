/*
 * Phone version of the two-tab soccer match center timeline. It keeps the parent's commentary, its
 * count of 0 or 2 and its setData, and only swaps in phone fragment classes for the all-events and
 * main-events tabs.
 */
package com.galvimex.andbein.pageradapter.soccer.matchcenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.bo.opta.f13.Commentary;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.PhoneMatchCenterSoccerTimelineAllEventFragment;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.PhoneMatchCenterSoccerTimelineMainEventFragment;

public class PhoneMatchCenterSoccerTimelinePagerAdapter extends TabletMatchCenterSoccerTimelinePagerAdapter {

    public PhoneMatchCenterSoccerTimelinePagerAdapter(final FragmentManager fm,
                                                      final Commentary commentary) {
        super(fm, commentary);
    }

    /**
     * A new fragment is built only when getFragment has none for the position; otherwise the
     * existing one is returned. Positions other than 0 and 1 build nothing.
     */
    @Override
    public Fragment getItem(final int i) {
        Fragment fragment = null;
        if (getFragment(i) == null) {
            switch (i) {
                case 0:
                    fragment = PhoneMatchCenterSoccerTimelineAllEventFragment.newInstance(mCommentary);
                    break;
                case 1:
                    fragment = PhoneMatchCenterSoccerTimelineMainEventFragment.newInstance(mCommentary);
                    break;
            }
        }
        return fragment != null ? fragment : getFragment(i);
    }
}

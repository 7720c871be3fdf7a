/*
 * Feeds one Commentary into a two-tab timeline pager, with position 0 showing all events and
 * position 1 the main events, using tablet fragment classes. setData replaces the commentary and
 * notifies the pager. The tab count depends only on whether a commentary is set.
 */
package com.galvimex.andbein.pageradapter.soccer.matchcenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.bo.opta.f13.Commentary;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.TabletMatchCenterSoccerTimelineAllEventFragment;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.TabletMatchCenterSoccerTimelineMainEventFragment;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;

public class TabletMatchCenterSoccerTimelinePagerAdapter extends NetcoFragmentPagerAdapter {

    protected Commentary mCommentary;

    public TabletMatchCenterSoccerTimelinePagerAdapter(final FragmentManager fm,
                                                       final Commentary commentary) {
        super(fm);
        mCommentary = commentary;
    }

    /**
     * Reuses the fragment returned by getFragment when there is one, so only missing tabs are
     * created, each with the current mCommentary.
     */
    @Override public Fragment getItem(final int i) {
        Fragment fragment = null;
        if (getFragment(i) == null) {
            switch (i) {
                case 0:
                    fragment = TabletMatchCenterSoccerTimelineAllEventFragment.newInstance(mCommentary);
                    break;
                case 1:
                    fragment = TabletMatchCenterSoccerTimelineMainEventFragment.newInstance(mCommentary);
                    break;
            }
        }
        return fragment != null ? fragment : getFragment(i);
    }

    public void setData(final Commentary commentary) {
        mCommentary = commentary;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Zero tabs until a commentary is set, then exactly the two positions handled by getItem.
        return mCommentary == null ? 0 : 2;
    }
}

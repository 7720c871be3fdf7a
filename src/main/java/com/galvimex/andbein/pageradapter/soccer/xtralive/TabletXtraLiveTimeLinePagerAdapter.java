/*
 * Pager for the three timeline pages of a live soccer match on tablets. Each page is an events
 * fragment built from the shared TimeLine and match id, plus a number taken from position + 1.
 * setData swaps the TimeLine and notifies the pager. getCount shows no pages at all while the
 * TimeLine is null.
 */
package com.galvimex.andbein.pageradapter.soccer.xtralive;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.bo.xtralive.TimeLine;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.TabletXtraLiveSoccerTimeLineEventsFragment;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;

public class TabletXtraLiveTimeLinePagerAdapter extends NetcoFragmentPagerAdapter {

    protected TimeLine mTimeLine;
    protected long mMatchId;

    public TabletXtraLiveTimeLinePagerAdapter(final FragmentManager fm, final TimeLine timeLine, final long matchId) {
        super(fm);
        mTimeLine = timeLine;
        mMatchId = matchId;
    }

    @Override
    public Fragment getItem(final int position) {
        Fragment fragment;
        // A page that getFragment already has is returned as is, without the current mTimeLine
        // being passed to it.
        if (getFragment(position) == null) {
            switch (position) {
                case 0:
                    fragment = TabletXtraLiveSoccerTimeLineEventsFragment.newInstance(mMatchId, mTimeLine, 1);
                    break;

                case 1:
                    fragment = TabletXtraLiveSoccerTimeLineEventsFragment.newInstance(mMatchId, mTimeLine, 2);
                    break;

                case 2:
                    fragment = TabletXtraLiveSoccerTimeLineEventsFragment.newInstance(mMatchId, mTimeLine, 3);
                    break;

                // Positions outside 0 to 2 reuse the settings of page 0.
                default:
                    fragment = TabletXtraLiveSoccerTimeLineEventsFragment.newInstance(mMatchId, mTimeLine, 1);
                    break;
            }
        } else {
            fragment = getFragment(position);
        }
        return fragment;
    }

    public void setData(final TimeLine timeLine) {
        mTimeLine = timeLine;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Example: a null TimeLine from the constructor gives 0 pages. After setData with a
        // non-null one, the notify makes the pager show 3.
        return mTimeLine == null ? 0 : 3;
    }
}

/*
 * Phone version of the match timeline pager, with three pages. Each page is a timeline events
 * fragment over the same TimeLine, and the pages differ only in the number 1, 2 or 3 passed to it.
 * Page count and setData come from the parent. Unlike the parent, this class does not hand the
 * match id to the fragments.
 */
package com.galvimex.andbein.pageradapter.soccer.xtralive;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.bo.xtralive.TimeLine;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.PhoneXtraLiveSoccerTimeLineEventsFragment;

public class PhoneXtraLiveTimeLinePagerAdapter extends TabletXtraLiveTimeLinePagerAdapter {
    public PhoneXtraLiveTimeLinePagerAdapter(final FragmentManager fm, final TimeLine timeLine, final long matchId) {
        super(fm, timeLine, matchId);
    }

    @Override
    public Fragment getItem(final int position) {
        Fragment fragment;
        if (getFragment(position) == null) {
            switch (position) {
                case 0:
                    fragment = PhoneXtraLiveSoccerTimeLineEventsFragment.newInstance(mTimeLine, 1);
                    break;

                case 1:
                    fragment = PhoneXtraLiveSoccerTimeLineEventsFragment.newInstance(mTimeLine, 2);
                    break;

                case 2:
                    fragment = PhoneXtraLiveSoccerTimeLineEventsFragment.newInstance(mTimeLine, 3);
                    break;

                // Any other position, negative ones included, falls back to the page-0 fragment
                // with 1, so a position outside 0 to 2 still gets a fragment when none is stored.
                default:
                    fragment = PhoneXtraLiveSoccerTimeLineEventsFragment.newInstance(mTimeLine, 1);
                    break;
            }
        } else {
            fragment = getFragment(position);
        }
        return fragment;
    }
}

/*
 * Pager for the live soccer match detail screen on tablets. It shows only the multicam page until
 * a SoccerFeed arrives, then four pages. getItem builds a page only when getFragment has none
 * stored for it. setSoccerFeed pushes the feed into the team (1) and stats (2) pages, registers
 * any page it had to build with setFragmentForPosition, and then notifies the pager so it re-reads
 * getCount. The match is fixed at construction and only reaches the multicam page.
 */
package com.galvimex.andbein.pageradapter.soccer.xtralive;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.bo.opta.f9.SoccerFeed;
import com.galvimex.andbein.bo.xtralive.Match;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.TabletMatchCenterSoccerStatsFragment;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.TabletMatchCenterSoccerTeamFragment;
import com.galvimex.andbein.fragments.opta.foot.xtralive.TabletXtraLiveSoccerMulticamFragment;
import com.galvimex.andbein.fragments.opta.foot.xtralive.TabletXtraLiveStandingsSoccerCupFragment;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;

public class TabletXtraLiveSoccerDetailPagerAdapter extends NetcoFragmentPagerAdapter {

    /**
     * Null until setSoccerFeed gets a non-null feed; getCount uses it to choose between one page
     * and four.
     */
    protected SoccerFeed mSoccerFeed;
    protected Match mMatch;

    public TabletXtraLiveSoccerDetailPagerAdapter(final FragmentManager fm, final Match match) {
        super(fm);
        mMatch = match;
    }

    @Override
    public Fragment getItem(final int position) {
        if (getFragment(position) == null) {
            switch (position) {
                case 0:
                    return TabletXtraLiveSoccerMulticamFragment.newInstance(mMatch);

                case 1:
                    return TabletMatchCenterSoccerTeamFragment.newInstance();

                case 2:
                    return TabletMatchCenterSoccerStatsFragment.newInstance();

                case 3:
                    return TabletXtraLiveStandingsSoccerCupFragment.newInstance();
            }
        }
        return getFragment(position);
    }

    @Override
    public int getCount() {
        // Example: before any feed only page 0, the multicam view, is shown. After a non-null feed
        // the count is 4, and setting null again drops it back to 1.
        return mSoccerFeed == null ? 1 : 4;
    }

    public void setSoccerFeed(final SoccerFeed soccerFeed) {
        mSoccerFeed = soccerFeed;
        if (mSoccerFeed != null) {
            // getItem is called here rather than a constructor, so a subclass override supplies
            // its own fragment. An already stored page only gets the feed if it is the tablet
            // stats type. Position 3 never receives the feed.
            if (getFragment(2) == null) {
                final TabletMatchCenterSoccerStatsFragment statusFragment = (TabletMatchCenterSoccerStatsFragment) getItem(2);
                statusFragment.setSoccerFeed(soccerFeed);
                setFragmentForPosition(statusFragment, 2);
            } else if (getFragment(2) instanceof TabletMatchCenterSoccerStatsFragment) {
                ((TabletMatchCenterSoccerStatsFragment) getFragment(2)).setSoccerFeed(soccerFeed);
            }
            if (getFragment(1) == null) {
                final TabletMatchCenterSoccerTeamFragment teamFragment = (TabletMatchCenterSoccerTeamFragment) getItem(1);
                teamFragment.setSoccerFeed(soccerFeed);
                setFragmentForPosition(teamFragment, 1);
            } else if (getFragment(1) instanceof TabletMatchCenterSoccerTeamFragment) {
                ((TabletMatchCenterSoccerTeamFragment) getFragment(1)).setSoccerFeed(soccerFeed);
            }
        }
        // Runs for a null feed too, so the ViewPager always picks up the change in getCount.
        notifyDataSetChanged();
    }
}

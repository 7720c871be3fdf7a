/*
 * Phone version of the soccer match detail pager. It keeps the parent's page count and feed
 * handling, and only puts phone fragments on the four pages. The parent's setSoccerFeed calls
 * getItem, so for pages 1 and 2 it reaches this override and casts the results to the tablet team
 * and stats fragment types.
 */
package com.galvimex.andbein.pageradapter.soccer.xtralive;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.bo.xtralive.Match;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.PhoneMatchCenterSoccerStatsFragment;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.PhoneMatchCenterSoccerTeamFragment;
import com.galvimex.andbein.fragments.opta.foot.xtralive.PhoneXtraLiveSoccerMulticamFragment;
import com.galvimex.andbein.fragments.opta.foot.xtralive.PhoneXtraLiveStandingsSoccerCupFragment;

public class PhoneXtraLiveSoccerDetailPagerAdapter extends TabletXtraLiveSoccerDetailPagerAdapter {
    public PhoneXtraLiveSoccerDetailPagerAdapter(final FragmentManager fm, final Match match) {
        super(fm, match);
    }

    @Override
    public Fragment getItem(final int position) {
        // A new fragment is built only when getFragment has nothing for the position. For a
        // position above 3 with nothing stored, the method returns null.
        if (getFragment(position) == null) {
            switch (position) {
                case 0:
                    return PhoneXtraLiveSoccerMulticamFragment.newInstance(mMatch);

                case 1:
                    return PhoneMatchCenterSoccerTeamFragment.newInstance();

                case 2:
                    return PhoneMatchCenterSoccerStatsFragment.newInstance();

                case 3:
                    return PhoneXtraLiveStandingsSoccerCupFragment.newInstance();
            }
        }
        return getFragment(position);
    }
}

/*
 * Pages a three-tab match centre. Position 0 is the match stats page, and positions 1 and 2 are
 * team pages created with their position. The last MatchDetail passed to setMatch is cached so
 * that pages registered afterwards through setFragmentForPosition still receive it. setMatch and
 * setError push to the pages that getFragment currently returns.
 */
package com.galvimex.andbein.adapters.handball;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.bo.opta.handball_stats.match_detail_stats.MatchDetail;
import com.galvimex.andbein.fragments.opta.handball.matchcenter.TabletMatchCenterHandBallMatchStatsFragment;
import com.galvimex.andbein.fragments.opta.handball.matchcenter.TabletMatchCenterHandBallTeamFragment;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;

/**
 * Phone match centre pages: match stats, team 1, team 2. The last match details are kept and given
 * to pages created later.
 */
public class PhoneMatchCenterHandBallAdapter extends NetcoFragmentPagerAdapter {

    private MatchDetail mMatchDetail;

    public PhoneMatchCenterHandBallAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Each team fragment receives its page position, 1 or 2, as its only argument.
        return position == 0 ? TabletMatchCenterHandBallMatchStatsFragment.newInstance()
                : TabletMatchCenterHandBallTeamFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        // This fixed count must stay in step with the cases of getItem.
        return 3;
    }

    @Override
    protected void setFragmentForPosition(Fragment fragment, int position) {
        super.setFragmentForPosition(fragment, position);
        // With no match cached, nothing is pushed. A stats page receives the cached match only
        // once it has a view, while a team page receives it even without one.
        if (mMatchDetail != null && (fragment.getView() != null || fragment instanceof TabletMatchCenterHandBallTeamFragment)) {
            setMatch(fragment, mMatchDetail);
        }
    }

    public void setMatch(MatchDetail matchDetail) {
        // The match is stored before the loop so that pages created later also get it on
        // registration.
        mMatchDetail = matchDetail;
        for (int i = 0; i < getCount(); i++) {
            // Pages not yet created are skipped here. They pick up mMatchDetail later in
            // setFragmentForPosition.
            if (getFragment(i) != null) {
                setMatch(getFragment(i), matchDetail);
            }
        }
    }

    private static void setMatch(Fragment fragment, MatchDetail matchDetail) {
        if (fragment instanceof TabletMatchCenterHandBallMatchStatsFragment) {
            ((TabletMatchCenterHandBallMatchStatsFragment) fragment).setMatch(matchDetail);
        } else if (fragment instanceof TabletMatchCenterHandBallTeamFragment) {
            ((TabletMatchCenterHandBallTeamFragment) fragment).setMatch(matchDetail);
        }
    }

    /**
     * The cached mMatchDetail is kept, so a page registered after this call still receives the
     * earlier match.
     */
    public void setError() {
        for (int i = 0; i < getCount(); i++) {
            final Fragment fragment = getFragment(i);
            if (fragment instanceof TabletMatchCenterHandBallMatchStatsFragment) {
                ((TabletMatchCenterHandBallMatchStatsFragment) fragment).setError();
            } else if (fragment instanceof TabletMatchCenterHandBallTeamFragment) {
                ((TabletMatchCenterHandBallTeamFragment) fragment).setError();
            }
        }
    }
}

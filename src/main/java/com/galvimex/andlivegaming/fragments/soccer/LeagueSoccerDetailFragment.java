/*
 * Gives the parent's view pager a LeagueSoccerDetailPagerAdapter built from the activity, the
 * child fragment manager and the parent's mLeague.
 */
package com.galvimex.andlivegaming.fragments.soccer;

import android.support.v4.view.PagerAdapter;

import com.galvimex.andlivegaming.adapters.soccer.LeagueSoccerDetailPagerAdapter;
import com.galvimex.andlivegaming.fragments.LeagueDetailFragment;

public class LeagueSoccerDetailFragment extends LeagueDetailFragment {

    @Override
    protected PagerAdapter createViewPagerAdapter() {
        return new LeagueSoccerDetailPagerAdapter(getActivity(), getChildFragmentManager(), mLeague);
    }
}

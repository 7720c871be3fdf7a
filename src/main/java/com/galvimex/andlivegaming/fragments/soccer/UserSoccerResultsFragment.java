/*
 * Shows the logged-in gamer's soccer results pages in a pager; the gamer id is read from the
 * stored preferences each time the adapter is built.
 */
package com.galvimex.andlivegaming.fragments.soccer;

import android.support.v4.view.PagerAdapter;

import com.galvimex.andlivegaming.adapters.soccer.UserSoccerResultsPagerAdapter;
import com.galvimex.andlivegaming.fragments.UserResultsFragment;
import com.galvimex.andlivegaming.helpers.PrefsHelper;

public class UserSoccerResultsFragment extends UserResultsFragment {

    @Override
    protected PagerAdapter createViewPagerAdapter() {
        // Unlike the profile screen, no id is passed in here: the pager is always built for the
        // stored gamer id.
        return new UserSoccerResultsPagerAdapter(getActivity(), getChildFragmentManager(), PrefsHelper.getGamerId(getActivity()));
    }
}

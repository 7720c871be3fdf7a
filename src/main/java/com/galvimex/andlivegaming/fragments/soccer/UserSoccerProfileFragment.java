/*
 * Shows a gamer's profile pages in a pager that holds the soccer results pages for the gamer id it
 * is given.
 */
package com.galvimex.andlivegaming.fragments.soccer;

import android.support.v4.view.PagerAdapter;

import com.galvimex.andlivegaming.adapters.soccer.UserSoccerResultsPagerAdapter;
import com.galvimex.andlivegaming.fragments.UserProfileFragment;

public class UserSoccerProfileFragment extends UserProfileFragment {

	@Override
	protected PagerAdapter createViewPagerAdapter(String gamer_id) {
		// Child fragment manager is used because the pages are fragments nested inside this
		// fragment.
		return new UserSoccerResultsPagerAdapter(getActivity(), getChildFragmentManager(), gamer_id);
	}
}

/*
 * Builds the two tabs of a user's soccer results screen. The first tab lists the events the user
 * played and the second lists the user's trophies. Each fragment receives the same gamer id in its
 * arguments bundle, and each tab title comes from the string resources.
 */
package com.galvimex.andlivegaming.adapters.soccer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.fragments.UserTrophiesListFragment;
import com.galvimex.andlivegaming.fragments.soccer.UserEventsListFragment;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;

public class UserSoccerResultsPagerAdapter extends NetcoFragmentPagerAdapter {

    protected Context mContext;
    /**
     * This id is handed to every page fragment that getItem creates.
     */
    private String gamer_id;

    public UserSoccerResultsPagerAdapter(final Context context, final FragmentManager fm, final String id) {
        super(fm);
        mContext = context;
        gamer_id = id;
    }

    @Override
    public int getCount() {
        // The count must match the two cases handled in getItem and getPageTitle.
        return 2;
    }

    @Override
    public Fragment getItem(final int position) {
        // A position other than 0 or 1 returns null.
        NetcoDataFragment fragment = null;
        switch (position) {
            case 0: {
                fragment = new UserEventsListFragment();
                final Bundle data = new Bundle();
                // Both fragments read the id under the "gc_gamer_id" key, so the key must be the
                // same in both places.
                data.putString("gc_gamer_id", gamer_id);
                fragment.setArguments(data);
                break;
            }
            case 1: {
                fragment = new UserTrophiesListFragment();
                final Bundle data = new Bundle();
                data.putString("gc_gamer_id", gamer_id);
                fragment.setArguments(data);
                break;
            }
        }

        return fragment;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        // Position 0 is titled with gc_played and position 1 with gc_trophies, and any other
        // position gets null.
        String title = null;
        switch (position) {
            case 0:
                title = mContext.getString(R.string.gc_played);
                break;
            case 1:
                title = mContext.getString(R.string.gc_trophies);
                break;
        }
        return title;
    }
}

/*
 * Builds the tabs for a league's soccer detail screen. There is one page, a ranking fragment that
 * receives the league through its arguments bundle, with a title from the string resources.
 */
package com.galvimex.andlivegaming.adapters.soccer;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.League;
import com.galvimex.andlivegaming.fragments.RankingLeagueFragment;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;

public class LeagueSoccerDetailPagerAdapter extends NetcoFragmentPagerAdapter {

    protected Context mContext;
    protected League mLeague;

    public LeagueSoccerDetailPagerAdapter(final Context context, final FragmentManager fm, final League league) {
        super(fm);
        mContext = context;
        mLeague = league;
    }

    @Override
    public int getCount() {
        // Only position 0 exists, and both switch statements handle only that case.
        return 1;
    }

    @Override
    public Fragment getItem(final int position) {
        // Any position other than 0 returns null.
        Fragment fragment = null;

        switch (position) {
            case 0: {
                fragment = new RankingLeagueFragment();
                final Bundle bundle = new Bundle();
                // The league is passed as a Parcelable under the "league" key, which the ranking
                // fragment must read with the same key.
                bundle.putParcelable("league", mLeague);
                fragment.setArguments(bundle);
                break;
            }
        }
        return fragment;
    }

    @Override
    public CharSequence getPageTitle(final int position) {
        String title = null;
        switch (position) {
            case 0:
                title = mContext.getString(R.string.gc_overall_tab);
                break;
        }
        return title;
    }
}

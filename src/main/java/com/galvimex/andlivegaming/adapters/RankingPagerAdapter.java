/*
 * Supplies a two-tab ranking pager: position 0 creates a RankingOverallFragment titled
 * gc_overall_tab, and position 1 creates a RankingMyLeaguesFragment titled gc_my_leagues. Neither
 * fragment is given arguments here.
 */
package com.galvimex.andlivegaming.adapters;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.fragments.RankingMyLeaguesFragment;
import com.galvimex.andlivegaming.fragments.RankingOverallFragment;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;

public class RankingPagerAdapter extends NetcoFragmentPagerAdapter {

    protected Context mContext;

    public RankingPagerAdapter(Context context, FragmentManager fm) {
        super(fm);
        mContext = context;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions other than 0 and 1 give a null title; getCount keeps the pager to those two.
        String title = null;
        switch (position) {
            case 0:
                title = mContext.getString(R.string.gc_overall_tab);
                break;
            case 1:
                title = mContext.getString(R.string.gc_my_leagues);
                break;
            default:
                break;
        }
        return title;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(int position) {
        // Typed as NetcoDataFragment, so both ranking pages must extend it; an out-of-range
        // position returns null.
        NetcoDataFragment frag = null;
        switch (position) {
            case 0:
                frag = new RankingOverallFragment();
                break;
            case 1:
                frag = new RankingMyLeaguesFragment();
                break;
            default:
                break;
        }
        return frag;
    }
}

/*
 * Phone stats page: the inherited pie and bar filling runs unchanged, and the inherited
 * onCreateView inflates this getViewLayout. It takes no arguments, so the feed comes through
 * setSoccerFeed.
 */
package com.galvimex.andbein.fragments.opta.foot.matchcenter;

import android.support.v4.app.Fragment;

import com.galvimex.andbein.master.R;

/**
 * Phone stats page: only the layout differs.
 */
public class PhoneMatchCenterSoccerStatsFragment extends TabletMatchCenterSoccerStatsFragment {

    public static Fragment newInstance() {
        return new PhoneMatchCenterSoccerStatsFragment();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fgt_match_center_soccer_detail_stats_phone;
    }
}

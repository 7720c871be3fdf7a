/*
 * Phone squads page: the inherited onCreateView inflates this getViewLayout, while the two lists,
 * the adapters and the setSoccerFeed filling come unchanged from the tablet class.
 */
package com.galvimex.andbein.fragments.opta.foot.matchcenter;

import android.support.v4.app.Fragment;

import com.galvimex.andbein.master.R;

/**
 * Phone squads page: only the layout differs.
 */
public class PhoneMatchCenterSoccerTeamFragment extends TabletMatchCenterSoccerTeamFragment {

    public static Fragment newInstance() {
        return new PhoneMatchCenterSoccerTeamFragment();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fgt_match_center_soccer_detail_team_phone;
    }
}

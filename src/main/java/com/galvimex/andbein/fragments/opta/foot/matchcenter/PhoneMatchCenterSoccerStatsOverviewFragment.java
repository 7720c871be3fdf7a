/*
 * Phone version of the stats overview: it keeps all of the parent's behaviour, receives the feed
 * under "SOCCER_FEED" and only supplies a different layout through getViewLayout.
 */
package com.galvimex.andbein.fragments.opta.foot.matchcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.bo.opta.f9.SoccerFeed;
import com.galvimex.andbein.master.R;

public class PhoneMatchCenterSoccerStatsOverviewFragment extends TabletMatchCenterSoccerStatsOverviewFragment {
    public static Fragment newInstance(SoccerFeed soccerFeed) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SOCCER_FEED", soccerFeed);
        PhoneMatchCenterSoccerStatsOverviewFragment fgt = new PhoneMatchCenterSoccerStatsOverviewFragment();
        fgt.setArguments(bundle);
        return fgt;
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fgt_match_center_soccer_detail_stats_overview_phone;
    }
}

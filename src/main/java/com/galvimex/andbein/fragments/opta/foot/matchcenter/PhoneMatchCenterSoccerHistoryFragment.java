/*
 * Phone version of the head-to-head history screen. It keeps the parent's request and response
 * flow and swaps in the phone list adapter and the phone header child fragment.
 */
package com.galvimex.andbein.fragments.opta.foot.matchcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.adapters.soccer.PhoneMatchCenterHistoryAdapter;
import com.galvimex.andbein.adapters.soccer.TabletMatchCenterHistoryAdapter;
import com.galvimex.andbein.bo.opta.f2.PreviousMeetings;
import com.galvimex.andbein.bo.opta.f2.Teams;
import com.galvimex.andbein.master.R;

public class PhoneMatchCenterSoccerHistoryFragment extends TabletMatchCenterSoccerHistoryFragment {
    /**
     * "ID" is the key the parent's onCreate reads into mMatchId before the request is built.
     */
    public static Fragment newInstance(long id) {
        Bundle b = new Bundle();
        b.putLong("ID", id);
        PhoneMatchCenterSoccerHistoryFragment fgt = new PhoneMatchCenterSoccerHistoryFragment();
        fgt.setArguments(b);
        return fgt;
    }

    @Override
    protected void initializeListHeader() {
        // Also requires a view, since the header is placed into R.id.container inside this
        // fragment's layout.
        if (getActivity() == null || getView() == null)
            return;

        ft = getChildFragmentManager().beginTransaction();
        // The tag lookup stops repeated success callbacks from adding a second header;
        // commitAllowingStateLoss lets the commit proceed even after state has been saved.
        if (getChildFragmentManager().findFragmentByTag(HEADER_HISTORY) == null) {
            ft.replace(R.id.container, PhoneMatchCenterSoccerHistoryHeaderFragment.newInstance(mMatchPreviews, mPreviousMeetings), HEADER_HISTORY).commitAllowingStateLoss();
        }

    }

    @Override
    protected TabletMatchCenterHistoryAdapter createAdapter(PreviousMeetings previousMeetings, Teams teams) {
        // Sets mAdapter as well as returning it; the parent's onViewCreated then assigns the same
        // instance again.
        mAdapter = new PhoneMatchCenterHistoryAdapter(getActivity(), previousMeetings, teams);
        return mAdapter;
    }
}

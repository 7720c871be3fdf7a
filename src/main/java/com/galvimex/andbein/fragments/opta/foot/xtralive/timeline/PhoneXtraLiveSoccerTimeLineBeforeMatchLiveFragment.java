/*
 * Phone variant of the pre-match live list, created by the phone pre-match fragment's
 * getLiveFragment. It keeps the parent's argument handling, both requests, the auto-refresh and
 * the result handling, and changes only the inflated layout and the adapter class. The parent
 * calls getAdapter from onViewCreated, so the phone adapter built here receives every history and
 * timeline result.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.PhoneXtraLiveHistoryMatchLiveAdapter;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.TabletXtraLiveHistoryMatchLiveAdapter;
import com.galvimex.andbein.master.R;

public class PhoneXtraLiveSoccerTimeLineBeforeMatchLiveFragment extends TabletXtraLiveSoccerTimeLineBeforeMatchLiveFragment {

    public static PhoneXtraLiveSoccerTimeLineBeforeMatchLiveFragment newInstance(Match match) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("match_item", match);

        PhoneXtraLiveSoccerTimeLineBeforeMatchLiveFragment fragment = new PhoneXtraLiveSoccerTimeLineBeforeMatchLiveFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_xtra_live_soccer_time_line_before_match_live_phone, container, false);
    }

    @Override
    protected TabletXtraLiveHistoryMatchLiveAdapter getAdapter() {
        // Reads mMatch and mIsLogin, so it relies on onCreate having already loaded the match
        // argument.
        return new PhoneXtraLiveHistoryMatchLiveAdapter(mMatch.beinMatchId, mIsLogin);
    }

}

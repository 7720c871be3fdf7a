/*
 * Phone variant of the soccer live-match detail screen. It takes all of its behaviour from the
 * tablet fragment but inflates a phone layout and supplies a phone pager adapter. The match is
 * passed in the "match_item_id" argument.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.bo.xtralive.Match;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.soccer.xtralive.PhoneXtraLiveSoccerDetailPagerAdapter;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;

public class PhoneXtraLiveMatchSoccerDetailFragment extends TabletXtraLiveMatchSoccerDetailFragment {

    /**
     * @param match    {@link Match} object
     * @return {@link PhoneXtraLiveMatchSoccerDetailFragment}
     */
    public static PhoneXtraLiveMatchSoccerDetailFragment newInstance(final Match match) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("match_item_id", match);
        final PhoneXtraLiveMatchSoccerDetailFragment frag = new PhoneXtraLiveMatchSoccerDetailFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_xtra_live_match_center_soccer_detail_phone, container, false);
    }

    @Override
    protected NetcoFragmentPagerAdapter getPagerAdapter() {
        // The adapter is built once and returned on every later call, so the pager keeps one
        // adapter and its child fragments share the child fragment manager.
        if (mAdapter == null) {
            mAdapter = new PhoneXtraLiveSoccerDetailPagerAdapter(getChildFragmentManager(), mMatch);
        }
        return mAdapter;
    }
}

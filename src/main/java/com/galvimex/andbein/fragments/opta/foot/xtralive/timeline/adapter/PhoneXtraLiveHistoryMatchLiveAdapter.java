/*
 * Phone variant of the history and live adapter: all data handling comes from the tablet
 * superclass, and only the last-matches and history row layouts are replaced, while the live-event
 * layout is inherited.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter;

import com.galvimex.andbein.master.R;

public class PhoneXtraLiveHistoryMatchLiveAdapter extends TabletXtraLiveHistoryMatchLiveAdapter {

    public PhoneXtraLiveHistoryMatchLiveAdapter(long matchId, boolean isLogin) {
        super(matchId, isLogin);
    }

    @Override
    protected int getLastMatchesLayoutId() {
        return R.layout.item_list_xtra_live_time_line_last_matches_tablet;
    }

    @Override
    protected int getHistoryLayoutId() {
        return R.layout.item_list_match_center_history_phone;
    }
}

/*
 * Reuses the tablet previous-meetings adapter and changes only the row layout to the phone
 * variant. Data handling, row binding and the team name lookup are inherited, so the phone layout
 * must provide date, team1, team2 and score.
 */
package com.galvimex.andbein.adapters.soccer;

import android.content.Context;

import com.galvimex.andbein.bo.opta.f2.PreviousMeetings;
import com.galvimex.andbein.bo.opta.f2.Teams;
import com.galvimex.andbein.master.R;

/**
 * Phone rows of the previous meetings.
 */
public class PhoneMatchCenterHistoryAdapter extends TabletMatchCenterHistoryAdapter {

    public PhoneMatchCenterHistoryAdapter(Context context, PreviousMeetings previousMeetings, Teams teams) {
        super(context, previousMeetings, teams);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.item_match_center_history_phone;
    }
}

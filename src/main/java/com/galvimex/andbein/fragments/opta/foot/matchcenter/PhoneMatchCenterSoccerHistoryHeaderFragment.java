/*
 * Phone variant of the history header: newInstance stores both parcelables through the tablet
 * class's setArguments, so the keys match what onCreate reads. Only getLayoutId changes, and the
 * inherited onCreateView inflates it.
 */
package com.galvimex.andbein.fragments.opta.foot.matchcenter;

import android.support.v4.app.Fragment;

import com.galvimex.andbein.bo.opta.f2.MatchPreviews;
import com.galvimex.andbein.bo.opta.f2.PreviousMeetings;
import com.galvimex.andbein.master.R;

/**
 * Phone history header: the phone form control.
 */
public class PhoneMatchCenterSoccerHistoryHeaderFragment extends TabletMatchCenterSoccerHistoryHeaderFragment {

    public static Fragment newInstance(MatchPreviews matchPreviews, PreviousMeetings previousMeetings) {
        return setArguments(new PhoneMatchCenterSoccerHistoryHeaderFragment(), matchPreviews, previousMeetings);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fgt_match_center_soccer_history_header_phone;
    }
}

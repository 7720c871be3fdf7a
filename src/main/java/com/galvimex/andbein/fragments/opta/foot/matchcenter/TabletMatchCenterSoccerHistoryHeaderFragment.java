/*
 * Shows the header above the match history from two parcelables passed at creation. setArguments
 * stores them under fixed keys, onCreate reads them back, and onViewCreated hands both to the form
 * control. Subclasses change only getLayoutId, which onCreateView inflates. Nothing is requested
 * here: the data-service callbacks are empty, so the header never changes after its view is built.
 */
package com.galvimex.andbein.fragments.opta.foot.matchcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.opta.f2.MatchPreviews;
import com.galvimex.andbein.bo.opta.f2.PreviousMeetings;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.LastMatchesTabletControl;

/**
 * Header of the history list: the two teams' recent form and their previous meetings.
 */
public class TabletMatchCenterSoccerHistoryHeaderFragment extends NetcoDataFragment {

    protected MatchPreviews mMatchPreviews;
    protected PreviousMeetings mPreviousMeetings;

    public static Fragment newInstance(MatchPreviews matchPreviews, PreviousMeetings previousMeetings) {
        return setArguments(new TabletMatchCenterSoccerHistoryHeaderFragment(), matchPreviews, previousMeetings);
    }

    /**
     * Shared with the phone subclass, so both variants store the same keys that onCreate reads;
     * either value may be null.
     */
    protected static Fragment setArguments(Fragment fragment, MatchPreviews matchPreviews, PreviousMeetings previousMeetings) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("MATCH_PREVIEWS", matchPreviews);
        bundle.putParcelable("PREVIOUS_MEETINGS", previousMeetings);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both fields stay null, and onViewCreated leaves the control empty.
        if (getArguments() != null) {
            mMatchPreviews = getArguments().getParcelable("MATCH_PREVIEWS");
            mPreviousMeetings = getArguments().getParcelable("PREVIOUS_MEETINGS");
        }
    }

    protected int getLayoutId() {
        return R.layout.fgt_match_center_soccer_history_header;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Only the previews gate the call; the previous meetings may still be null when they are
        // handed over.
        if (mMatchPreviews != null) {
            ((LastMatchesTabletControl) findViewById(R.id.lastMatches)).setMatchDataPreviews(mMatchPreviews, mPreviousMeetings);
        }
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
    }
}

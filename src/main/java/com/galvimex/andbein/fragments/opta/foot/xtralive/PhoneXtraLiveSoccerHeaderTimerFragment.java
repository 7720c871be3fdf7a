/*
 * Phone match-center header that, before kickoff, shows a countdown and the competition name in
 * place of the score block. When the countdown ends it swaps the score block back in and notifies
 * a StartMatchListener. The match is read from the "match_item" argument in onViewCreated.
 * initTime runs on each onStart, and the timer is stopped on each onStop, so the countdown is
 * rebuilt every time the fragment becomes visible. Soccer feed updates fill team names and logos.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galvimex.andbein.abstracts.StartMatchListener;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.bo.opta.f9.SoccerFeed;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.PhoneMatchCenterSoccerHeaderFragment;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.CountDownTimerView;

import java.util.Calendar;

public class PhoneXtraLiveSoccerHeaderTimerFragment extends PhoneMatchCenterSoccerHeaderFragment {

    private RelativeLayout mMatchHeaderDataLayout;
    /**
     * Set from outside through setStartMatchListener and cleared in onDestroy; it may be null when
     * the timer finishes.
     */
    private StartMatchListener mStartMatchListener;
    private CountDownTimerView mTimerView;
    private LinearLayout mTimerLayout;
    private TextView mLigaDescription;
    private Match mMatch;

    public static PhoneXtraLiveSoccerHeaderTimerFragment newInstance(final SoccerFeed soccerFeed, final Match match) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("SOCCER_FEED", soccerFeed);
        bundle.putParcelable("match_item", match);
        final PhoneXtraLiveSoccerHeaderTimerFragment frag = new PhoneXtraLiveSoccerHeaderTimerFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_xtra_live_soccer_header_timer_phone, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read here so mMatch is set before onStart calls initTime.
        mMatch = getArguments().getParcelable("match_item");
        mLigaDescription = (TextView) findViewById(R.id.ligaDescription);
        mTimerView = (CountDownTimerView) findViewById(R.id.timer);
        mTimerLayout = (LinearLayout) findViewById(R.id.timerLayout);
        mMatchHeaderDataLayout = (RelativeLayout) findViewById(R.id.matchHeaderDataLayout);
    }

    private void initTime() {
        final Calendar c = Calendar.getInstance();
        // Compares kickoff time with the current time in milliseconds since the epoch; a match
        // already started or over leaves the views untouched.
        if (mMatch.utcDate > c.getTime().getTime()) {
            mLigaDescription.setText(mMatch.competitionName);
            mTimerLayout.setVisibility(View.VISIBLE);
            mMatchHeaderDataLayout.setVisibility(View.GONE);
            mTimerView.setTimerStateListener(new CountDownTimerView.TimerStateListener() {
                @Override
                public void start() {

                }

                @Override
                public void finish() {
                    // On finish the timer block is hidden and the score block shown again,
                    // reversing the setup above.
                    mTimerLayout.setVisibility(View.GONE);
                    mMatchHeaderDataLayout.setVisibility(View.VISIBLE);
                    if (mStartMatchListener != null) {
                        mStartMatchListener.startMath();
                    }
                }

                @Override
                public void timeProgress(final long timeInMillis) {

                }
            });
            // The countdown length is kickoff minus now, using the same Calendar as the check,
            // e.g. kickoff 90000 ms away gives setTime(90000).
            mTimerView.setTime(mMatch.utcDate - c.getTime().getTime());
            mViewSwitcher.setDisplayedChild(1);
        }
    }

    @Override
    public void setSoccerFeed(final SoccerFeed soccerFeed) {
        // Updates only while attached and when at least two team data entries exist; team entries
        // 0 and 1 are then used as home and away.
        if (getActivity() != null && soccerFeed != null && soccerFeed.soccerDocument != null &&
                soccerFeed.soccerDocument.matchData != null && soccerFeed.soccerDocument.matchData.teamData.size() > 1) {
            mViewSwitcher.setDisplayedChild(1);
            initializeViews(soccerFeed);
            teamHome.setText(soccerFeed.soccerDocument.team.get(0).Name);
            teamAway.setText(soccerFeed.soccerDocument.team.get(1).Name);
            AppHelper.loadClubLogo(imageHome, soccerFeed.soccerDocument.team.get(0).getTeamLogoUrl());
            AppHelper.loadClubLogo(imageAway, soccerFeed.soccerDocument.team.get(1).getTeamLogoUrl());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Rebuilds the countdown each time the fragment starts, since onStop stops it.
        initTime();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Guarded because onStop can come before the view was created.
        if (mTimerView != null) {mTimerView.stop();}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStartMatchListener = null;
    }

    public void setStartMatchListener(final StartMatchListener startMatchListener) {
        mStartMatchListener = startMatchListener;
    }
}

/*
 * Tablet pre-match screen. It reuses the phone fragment's argument handling and child embedding
 * but inflates a tablet layout, embeds the tablet live fragment and runs a countdown to kickoff.
 * Each onStart restarts the countdown from the time left and each onStop stops it. When the
 * countdown finishes, the StartMatchListener is told that the match has started.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.abstracts.StartMatchListener;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.CountDownTimerView;

import java.util.Calendar;

public class TabletXtraLiveSoccerTimeLineBeforeMatchFragment extends PhoneXtraLiveSoccerTimeLineBeforeMatchFragment {

    protected CountDownTimerView mTimerView;

    private StartMatchListener mStartMatchListener;

    public static TabletXtraLiveSoccerTimeLineBeforeMatchFragment newInstance(Match match) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("match_item", match);

        TabletXtraLiveSoccerTimeLineBeforeMatchFragment fragment = new TabletXtraLiveSoccerTimeLineBeforeMatchFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_xtra_live_soccer_time_line_before_match_tablet, container, false);
    }

    @Override
    protected void initView() {
        mTimerView = (CountDownTimerView) findViewById(R.id.timer);
    }

    private void setTime() {
        Calendar c = Calendar.getInstance();
        // The countdown only starts when kickoff, measured in the same milliseconds as
        // Date.getTime(), lies in the future; once the match has begun, the timer is left
        // untouched. For example, a kickoff ten minutes from now gives a remaining time of 600000
        // ms.
        if (mMatch.utcDate > c.getTime().getTime()) {
            mTimerView.setTimerStateListener(new CountDownTimerView.TimerStateListener() {
                @Override
                public void start() {

                }

                @Override
                public void timeProgress(long time) {

                }

                @Override
                public void finish() {
                    if (mStartMatchListener != null) {
                        mStartMatchListener.startMath();
                    }
                }
            });
            mTimerView.setTime(mMatch.utcDate - c.getTime().getTime());
        }
    }

    @Override
    protected Fragment getLiveFragment() {
        if (mXtraLiveFragment == null) {
            mXtraLiveFragment = TabletXtraLiveSoccerTimeLineBeforeMatchLiveFragment.newInstance(mMatch);
        }

        return mXtraLiveFragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        setTime();
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mTimerView != null) {
            mTimerView.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After destroy, a timer that finishes finds no listener and calls nothing.
        mStartMatchListener = null;
    }

    public void setStartMatchListener(StartMatchListener mStartMatchListener) {
        this.mStartMatchListener = mStartMatchListener;
    }
}

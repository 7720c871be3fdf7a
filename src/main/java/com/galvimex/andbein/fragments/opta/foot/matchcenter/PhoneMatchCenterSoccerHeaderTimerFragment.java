/*
 * Adds a pre-match countdown to the phone header. The Match travels in the arguments next to the
 * feed and is read in onViewCreated after the parent has bound its views. When the match timestamp
 * lies in the future, the stadium name and timer layout are shown and the header data layout is
 * hidden. The timer's finish callback swaps the two layouts back, so the normal header appears
 * once the countdown ends.
 */
package com.galvimex.andbein.fragments.opta.foot.matchcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvimex.andbein.bo.opta.f1.Match;
import com.galvimex.andbein.bo.opta.f9.SoccerFeed;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.CountDownTimerView;

import java.util.Calendar;
import java.util.TimeZone;

public class PhoneMatchCenterSoccerHeaderTimerFragment extends PhoneMatchCenterSoccerHeaderFragment {
    /**
     * Argument key for the Match parcel, written by newInstance and read in onViewCreated.
     */
    public static final String MATCH_ITEM = "match_item";

    public static PhoneMatchCenterSoccerHeaderTimerFragment newInstance(SoccerFeed soccerFeed, Match match) {
        final Bundle b = new Bundle();
        b.putParcelable("SOCCER_FEED", soccerFeed);
        b.putParcelable(MATCH_ITEM, match);
        PhoneMatchCenterSoccerHeaderTimerFragment fgt = new PhoneMatchCenterSoccerHeaderTimerFragment();
        fgt.setArguments(b);
        return fgt;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_match_center_soccer_header_timer_phone, container, false);
    }

    /**
     * Read in onViewCreated; its timestamp is compared with the current time in epoch
     * milliseconds.
     */
    private Match mMatch;
    private CountDownTimerView mTimerView;
    private TextView mLigaDescription;
    private LinearLayout mTimerLayout;
    private LinearLayout mMatchHeaderDataLayout;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The parent call must come first: it binds the shared header views, sets up the goal list
        // and starts the loader animation.
        super.onViewCreated(view, savedInstanceState);
        mLigaDescription = (TextView) findViewById(R.id.ligaDescription);
        mTimerView = (CountDownTimerView) findViewById(R.id.timer);
        mTimerLayout = (LinearLayout) findViewById(R.id.timerLayout);
        mMatchHeaderDataLayout = (LinearLayout) findViewById(R.id.matchHeaderDataLayout);

        // newInstance always supplies this key; the timestamp is read unconditionally below, so
        // any other way of creating the fragment must supply it too.
        mMatch = getArguments().getParcelable(MATCH_ITEM);

		Calendar c = Calendar.getInstance();
		// The countdown is shown only when the match timestamp (epoch ms) is later than now.
		// Otherwise both layouts stay as inflated.
		if (mMatch.timestamp > c.getTime().getTime()) {
			mLigaDescription.setText(mMatch.stadium);
			mTimerLayout.setVisibility(View.VISIBLE);
			mMatchHeaderDataLayout.setVisibility(View.GONE);
			// Only finish changes anything: it hides the countdown and reveals the match data
			// layout that was hidden above.
			mTimerView.setTimerStateListener(new CountDownTimerView.TimerStateListener() {
				@Override
				public void timeProgress(long timeProgress) {
					/*no-op*/
				}

				@Override
				public void start() {
                    /*no-op*/
                }

				@Override
				public void finish() {
					mTimerLayout.setVisibility(View.GONE);
					mMatchHeaderDataLayout.setVisibility(View.VISIBLE);
				}
			});
			// Time zones do not change epoch millis, so the duration is the gap between now and
			// the match timestamp.
			Calendar currentCalendar = Calendar.getInstance(TimeZone.getTimeZone("GMT-04:00"));
			// The countdown length is the gap to kickoff: a timestamp 3,600,000 ms after now gives
			// a one-hour timer.
			mTimerView.setTime(mMatch.timestamp - currentCalendar.getTime().getTime());
		}
    }
}

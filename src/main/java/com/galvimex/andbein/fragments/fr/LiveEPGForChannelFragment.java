/*
 * Shows one channel's programme schedule as a horizontally scrolling timeline. The channel id from
 * the arguments drives a today-EPG request. On success, the first channel in the result is
 * searched for today's day, and selectDate builds the logo and ScheduleView rows from it.
 * scrollToNow then centres the scroll view on the current time of day. A runnable posted through
 * mHandler asks the rows to lay out again every minute; it starts on resume and is cancelled on
 * pause. selectDate reads mResult and the views found in onViewCreated, so it needs both a loaded
 * result and a created view.
 */
package com.galvimex.andbein.fragments.fr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.fr.epg.Channel;
import com.galvimex.andbein.bo.fr.epg.ChannelPrograms;
import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.bo.fr.epg.ProgramDay;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.ScheduleView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;

public class LiveEPGForChannelFragment extends NetcoDataFragment {

	/**
	 * Delay in milliseconds between runs of mSetCurrentDateRunnable: 60000 ms is one minute.
	 */
	public static final int SET_DATE_PERIOD = 60000;

	private ChannelPrograms mResult;

	private LinearLayout mLinearChannels;
	private LinearLayout mListChannels;
	private HorizontalScrollView mHorizontalScrollView;
	private View mParent;

	/**
	 * Asks every schedule row to lay out again, then reschedules itself through setCurrentDate
	 * unless the fragment is paused, so it repeats once per SET_DATE_PERIOD while active.
	 */
	public Runnable mSetCurrentDateRunnable = new Runnable() {

		@Override
		public void run() {

			if (mLinearChannels != null) {
				for (int i = 0; i < mLinearChannels.getChildCount(); ++i) {
					View v = mLinearChannels.getChildAt(i);
					if (v != null) {
						v.requestLayout();
					}
				}
			}
			if (!mIsPaused)
				setCurrentDate();
		}
	};

	/**
	 * Channel id compared against Channel.channelId in isSelectedChannel and sent in the EPG
	 * request.
	 */
	protected String mChannelName;

	public static Fragment newInstance(String channelId) {
		Bundle b = new Bundle();
		b.putString("channelId", channelId);
		LiveEPGForChannelFragment frag = new LiveEPGForChannelFragment();
		frag.setArguments(b);
		return frag;
	}

	/**
	 * Changing channel puts the view switcher back into its loading state and issues a new
	 * request; the rows are only rebuilt when that result arrives.
	 */
	public void setChannelName(String channelName) {
		this.mChannelName = channelName;
		Util.setLoadingViewSwitcher(this);
		makeRequest();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The key must match the one written by newInstance; a fragment built without arguments
		// makes getArguments return null and this line throws.
		mChannelName = getArguments().getString("channelId");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fgt_epg_for_channel, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		ActivityHelper.startLoaderAnimation(view);
		// selectDate and scrollToNow use these views without null checks, so they must be found
		// before any result is handled.
		mParent = findViewById(R.id.viewSwitcher);
		mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);

		mListChannels = (LinearLayout) findViewById(R.id.channelsListLinear);
		mLinearChannels = (LinearLayout) findViewById(R.id.channelsLinear);
		makeRequest();
	}

	protected void makeRequest() {
		loadRequest(DataService.WORKER_TYPE.FR_GET_TODAY_EPG,
				RequestManagerHelper.getTodayEpgForChannel(mChannelName));
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle resultData) {
		switch (type) {
		case FR_GET_EPG:
		case FR_GET_TODAY_EPG:
		case US_GET_TODAY_EPG:
		case MENA_GET_EPG:
			// The same parcelable key is read for all four EPG worker types.
			mResult = resultData.getParcelable("result");
			// A missing result or a detached fragment shows the no-results state instead of
			// building rows.
			if (mResult == null || getActivity() == null) {
				Util.setNoResults(this);
				return;
			}
			boolean isToday = false;
			// only the first channel of the result is checked for today's programs
			Iterator<Channel> iterator = mResult.channelsList.iterator();
			if (iterator.hasNext()) {
				Channel c = iterator.next();
				// The map must hold an entry for the channel, or the loop below throws on null.
				ArrayList<ProgramDay> epgForChan = mResult.channels
						.get(c.channel);
				// Each day flagged as today calls selectDate, and every call clears and rebuilds
				// the rows, so if several matched the last one would be shown.
				for (ProgramDay prog : epgForChan) {
					if (prog.isToday()) {
						isToday = true;
						selectDate(prog.date);
					}
				}
			}
			// Switches to the content view whether or not a day for today was found.
			Util.switchViewSwitcher(this);
			if (isToday) {
				scrollToNow();
			}
			break;
		}
	}

	@SuppressWarnings("incomplete-switch")
	@Override
	public void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle resultData) {
		switch (type) {
		case FR_GET_EPG:
		case FR_GET_TODAY_EPG:
		case US_GET_TODAY_EPG:
		case MENA_GET_EPG:
			Util.setNoResults(this);
			break;
		}
	}

	/**
	 * Posted to mParent so it runs after layout, when the measured widths are set. Example: at
	 * 18:00 the minutes are 1080 and diff is 0.75; with a 2400 px row and an 800 px viewport the
	 * offset is -400 + 1800 = 1400, putting now mid-screen. The Arabic branch mirrors this: 2400 -
	 * 400 - 1800 = 200. At 01:00 the left-to-right offset is -400 + 100 = -300, which clamps to 0.
	 */
	protected void scrollToNow() {
		mParent.post(new Runnable() {

			@Override
			public void run() {
				int min = 0;
				final Calendar calendar = Calendar.getInstance();
				final int hour = calendar.get(Calendar.HOUR_OF_DAY);
				min = calendar.get(Calendar.MINUTE);

				min = hour * 60 + min; // nb min from 0:00
				final int maxWidth = mLinearChannels.getMeasuredWidth();
				// Fraction of the day elapsed, from 0 up to just under 1.
				final float diff = (float) min / (24 * 60);

				if (!mIsArabic) {
					int offset = -mHorizontalScrollView.getMeasuredWidth() / 2 + (int) (maxWidth * diff);
					if ( offset < 0 ) {
						mHorizontalScrollView.scrollTo(0, 0);
					}
					else {
						mHorizontalScrollView.scrollTo(offset, 0);
					}
				} else {
					// Right-to-left layout measures time from the right end of the row instead.
					int offset = maxWidth - mHorizontalScrollView.getMeasuredWidth() / 2 - (int) (maxWidth * diff);
					if ( offset < 0 ) {
						mHorizontalScrollView.scrollTo(0, 0);
					}
					else {
						mHorizontalScrollView.scrollTo(offset, 0);
					}
				}
			}
		});
	}

	/**
	 * Rebuilds the display for one date: for the first channel that matches mChannelName, it takes
	 * the first day with that date and a non-empty programme list, and adds one logo item and one
	 * ScheduleView row. At most one row is produced, and i counts it.
	 */
	public void selectDate(String date) {
		mLinearChannels.removeAllViews();
		mListChannels.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		int i = 0;
		boolean isToday = false;
		for (Channel c : mResult.channelsList) {
			if (isSelectedChannel(c)) {
				ArrayList<ProgramDay> epgForChan = mResult.channels
						.get(c.channel);
				for (int k = 0; k < epgForChan.size(); ++k) {
					ProgramDay epg = epgForChan.get(k);
					if (epg.date.equals(date) && epg.program.size() != 0) {
						View channelDetails = inflater.inflate(
								R.layout.item_live_epg_channel,
								mListChannels, false);
						mListChannels.addView(channelDetails);
						ImageView img = (ImageView) channelDetails
								.findViewById(R.id.image);
						if (img != null) {
							img.setImageResource(getChannelImage(c));
						}
						// Takes the row at index i, or inflates a new one when there is none.
						ScheduleView channelPrograms = ((ScheduleView) mLinearChannels
								.getChildAt(i));
						if (channelPrograms == null) {
							channelPrograms = (ScheduleView) inflater.inflate(
									R.layout.item_live_epg_channel_row,
									mLinearChannels, false);
							mLinearChannels.addView(channelPrograms);
						}
						channelPrograms.setPrograms(false, epg);
						if (epg.isToday()) {
							isToday = true;
						}
						++i;
						// Stops at the first matching day for the channel.
						break;
					}
				}
				// Only the selected channel is processed; later channels in the list are not
				// scanned.
				break;
			}
		}

		if (i < (mLinearChannels.getChildCount() - 1)) {
			for (int k = i; k < mLinearChannels.getChildCount() - 1; ++k) {
				mLinearChannels.removeViewAt(k);
			}
		}
		// Re-centres on the current time only when the shown day is today.
		if (isToday)
			scrollToNow();
	}

	protected boolean isSelectedChannel(Channel c) {
		return c.channelId.equals(mChannelName);
	}

	protected int getChannelImage(Channel c) {
		// The logo resource is chosen from the channel's order through Program.getChannelImage.
		return Program.getChannelImage(c.order);
	}

	@Override
	public void onResume() {
		super.onResume();
		// When coming back from a pause, rows are refreshed on the next frame instead of waiting a
		// full period.
		if (mHasBeenPaused) {
			mLinearChannels.post(mSetCurrentDateRunnable);
		}
		setCurrentDate();
	}

	protected void setCurrentDate() {
		// Removing before posting keeps at most one pending run, so repeated resumes or runnable
		// calls do not stack timers.
		mHandler.removeCallbacks(mSetCurrentDateRunnable);
		mHandler.postDelayed(mSetCurrentDateRunnable, SET_DATE_PERIOD);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the periodic refresh while the fragment is paused.
		mHandler.removeCallbacks(mSetCurrentDateRunnable);
	}
}

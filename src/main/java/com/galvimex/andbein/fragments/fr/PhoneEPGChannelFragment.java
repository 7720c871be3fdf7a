/*
 * Shows one day of a channel's program guide on phones as a vertical schedule inside a scroll
 * view, with a divider that marks the current time on today's page. The arguments supply the
 * ProgramDay, clickability, a start scroll offset and the page position. setProgramDay either
 * centres the current time, for today, or restores the start offset, for other days. Pages stay in
 * step in two ways: scrolling a page other than today forwards the offset to the PhoneEPGFragment
 * parent, and a local broadcast on PHONE_EPG_PAGE_UPDATE makes every other page scroll to now. A
 * handler runnable refreshes the divider once a minute while the fragment is resumed.
 */
package com.galvimex.andbein.fragments.fr;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.fr.epg.ProgramDay;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.CustomOnScrollListener;
import com.galvimex.andbein.views.CustomScrollView;
import com.galvimex.andbein.views.VerticalScheduleDividerView;
import com.galvimex.andbein.views.VerticalScheduleView;

import java.util.Calendar;

public class PhoneEPGChannelFragment extends NetcoDataFragment implements CustomOnScrollListener {

    public static final String EXTRA_POSITION = "EXTRA_CHANNEL";
    public static final String PHONE_EPG_PAGE_UPDATE = "PHONE_EPG_PAGE_UPDATE";

    /**
     * The scroll offset is restored on days other than today; the position identifies this page
     * when PHONE_EPG_PAGE_UPDATE broadcasts arrive.
     */
    public static Fragment newInstance(ProgramDay programDay, boolean clickable, int scroll, int position) {
        PhoneEPGChannelFragment fragment = new PhoneEPGChannelFragment();

        Bundle bundle = new Bundle();
        bundle.putParcelable("programDay", programDay);
        bundle.putBoolean("clickable", clickable);
        bundle.putInt("scroll", scroll);
        bundle.putInt(EXTRA_POSITION, position);
        fragment.setArguments(bundle);

        return fragment;
    }

    private VerticalScheduleView mScheduleView;
    private VerticalScheduleDividerView mVerticalDivider;
    private CustomScrollView mScrollView;
    /**
     * Stops repeated configuration changes from adding the layout listener more than once before a
     * layout happens.
     */
    private boolean mOnLayoutListenerSet = false;

    private ProgramDay mProgramDay;
    private boolean mIsClickable;
    private int mStartScroll;
    private int mPosition;

    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            int position = intent.getIntExtra(EXTRA_POSITION, 0);
            // The sending page ignores its own broadcast; an intent without the extra counts as
            // position 0.
            if (mPosition != position) {
                scrollToNow();
            }
        }
    };

    /**
     * 60 * 1000 = 60000 ms, so the current-time divider moves once a minute.
     */
    public static final int SET_DATE_MILLIS = 60 * 1000;
    public Runnable mSetCurrentDateRunnable = new Runnable() {
        public void run() {
            if (mVerticalDivider != null) {
                mVerticalDivider.setCurrentDate();
            }
            if (mScheduleView != null) {
                mScheduleView.requestLayout();
            }

            // Reschedules itself only while not paused, which makes a one-minute loop; onPause
            // removes any run still pending.
            if (!mIsPaused) {
                setCurrentDate();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initParams();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Registered in onAttach and unregistered in onDetach, so the receiver is active for as
        // long as the fragment is attached.
        LocalBroadcastManager.getInstance(activity).registerReceiver(mMessageReceiver,
                new IntentFilter(PHONE_EPG_PAGE_UPDATE));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(mMessageReceiver);
    }

    protected void initParams() {
        // Reads the four keys that newInstance writes.
        mProgramDay = getArguments().getParcelable("programDay");
        mIsClickable = getArguments().getBoolean("clickable");
        mStartScroll = getArguments().getInt("scroll");
        mPosition = getArguments().getInt(EXTRA_POSITION);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_epg_for_channel_phone, container, false);
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        mScheduleView = (VerticalScheduleView) findViewById(R.id.scheduleView);
        mVerticalDivider = (VerticalScheduleDividerView) findViewById(R.id.divider);
        mScrollView = (CustomScrollView) findViewById(R.id.scrollView);
        mScrollView.setOnScrollListener(this);

        if (mProgramDay != null) {
            // For today, setProgramDay already calls scrollToNow, so two one-shot layout listeners
            // are added; each removes itself after one run.
            setProgramDay(mProgramDay);
            scrollToNow();
        }
    }

    protected void setCurrentDate() {
        // Removing before posting keeps at most one run pending on mHandler, so calls from
        // onResume and from the runnable do not stack timers.
        mHandler.removeCallbacks(mSetCurrentDateRunnable);
        mHandler.postDelayed(mSetCurrentDateRunnable, SET_DATE_MILLIS);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeCallbacks(mSetCurrentDateRunnable);
    }

    public void setProgramDay(ProgramDay programDay) {
        if (programDay != null) {
            mProgramDay = programDay;
            if (mScheduleView != null) {
                // Programs are clickable only if the argument allowed it and
                // ActivityHelper.disableLive is false.
                mScheduleView.setPrograms(mIsClickable && !ActivityHelper.disableLive(getActivity()), mProgramDay);
            }
            if (mVerticalDivider != null) {
                if (mProgramDay.isToday()) {
                    mVerticalDivider.setVisibility(View.VISIBLE);
                    scrollToNow();
                } else {
                    mVerticalDivider.setVisibility(View.INVISIBLE);
                    // A negative start offset skips restoring the scroll.
                    if (mStartScroll >= 0) {
                        scrollToOnPost(mStartScroll);
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Only a change to portrait schedules the scroll back to the current time.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {

            // scroll to the current time again once the new layout is done
            if (!mOnLayoutListenerSet) {
                mScrollView.addOnLayoutChangeListener(onLayoutChangeListener);
                mOnLayoutListenerSet = true;
            }
        }
    }

    public void scrollTo(int start) {
        // The offset is stored even before the view exists, so a later setProgramDay can apply it.
        mStartScroll = start;
        if (mScrollView != null) {
            mScrollView.scrollTo(0, start);
        }
    }

    protected void scrollToOnPost(final int start) {
        // Posting defers the scroll until work already queued on the view has run, including a
        // pending layout of the new programs.
        mScheduleView.post(new Runnable() {
            @Override
            public void run() {
                scrollTo(start);
            }
        });
    }

    public void scrollToNow() {
        // wait for the next layout pass so the measured heights are known
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @SuppressWarnings("deprecation")
                    @Override
                    public void onGlobalLayout() {
                        // Removing itself at once makes the scroll happen once per call instead of
                        // on every later layout.
                        mScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                        Calendar calendar = Calendar.getInstance();
                        int hour = calendar.get(Calendar.HOUR_OF_DAY);
                        int minutes = calendar.get(Calendar.MINUTE);

                        int height = mScheduleView.getMeasuredHeight();
                        // The share of the day elapsed: at 18:00, 1080 / 1440 = 0.75; with a 2400
                        // px schedule and an 800 px viewport the scroll is 1800 - 400 = 1400,
                        // which centres now. At 00:30 the value is 50 - 400, so it is clamped to
                        // 0.
                        float ratio = (float) ((hour * 60) + minutes) / (24 * 60);

                        mScrollView.scrollTo(0, Math.max(0, (int) (height * ratio)
                                - mScrollView.getMeasuredHeight() / 2));
                    }
                });
    }

    private View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {

        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {
            // One-shot: the listener removes itself and clears the flag so that a later portrait
            // change can add it again.
            v.removeOnLayoutChangeListener(this);
            mOnLayoutListenerSet = false;
            scrollToNow();
        }
    };

    /**
     * This fragment sends no requests of its own, so both request callbacks do nothing.
     */
    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle result) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mHasBeenPaused) {
            // After a pause, the divider is updated at once through the scroll view's queue, which
            // mHandler.removeCallbacks cannot cancel; setCurrentDate then sets the one-minute
            // timer.
            mScrollView.post(mSetCurrentDateRunnable);
        }
        setCurrentDate();
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle result) {
    }

    @Override
    public void onScroll(int x, int y) {
        // Today's page does not forward its offset, so its position centred on the current time is
        // not pushed to the parent.
        if (mProgramDay == null || !mProgramDay.isToday()) {
            // listen scroll events from one day program to apply it to all
            if (getParentFragment() instanceof PhoneEPGFragment) {
                PhoneEPGFragment parent = (PhoneEPGFragment) getParentFragment();
                parent.scrollTo(y);
            }
        }
    }

}

/*
 * Shows a TV schedule grid. When the EPG request returns, it adds one radio button per day.
 * Checking a day runs a background task that builds the schedule rows for that date and posts the
 * matching channel logo rows to the main thread. The channel column and the schedule rows mirror
 * each other's vertical scroll, and the horizontal scroll view is placed so the current time is
 * centred when the shown day is today. While the fragment is not paused, a handler repeats a
 * one-minute tick that moves the time divider and re-lays-out each row.
 */
package com.galvimex.andbein.fragments.fr;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.fr.epg.Channel;
import com.galvimex.andbein.bo.fr.epg.ChannelPrograms;
import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.bo.fr.epg.ProgramDay;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.CustomOnScrollListener;
import com.galvimex.andbein.views.CustomScrollView;
import com.galvimex.andbein.views.ScheduleDividerView;
import com.galvimex.andbein.views.ScheduleView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

public class EPGFragment extends NetcoDataFragment implements RadioGroup.OnCheckedChangeListener, CustomOnScrollListener {

    // 1 minute
    public static final int SET_DATE_PERIOD = 1000 * 60;

    private CustomScrollView mScrollView;

    protected ChannelPrograms mResult;

    protected RadioGroup mDates;

    private HorizontalScrollView mHorizontalScrollView;

    private LinearLayout mListChannels;

    private CustomScrollView mChannelsScrollView;

    private ScheduleDividerView mDivider;

    private RelativeLayout mScheduleContainer;

    /**
     * Latest schedule task only. Runnables posted by selectDate compare their captured task with
     * this field and do nothing once a newer selection has replaced it.
     */
    private ViewScheduleTask mViewScheduleTask;

    /**
     * Carries the posted logo and divider work, plus the repeating minute tick; onDestroy clears
     * everything pending on it.
     */
    private Handler mHandler = new Handler();
    /**
     * Written by selectDate on the background thread and read in onPostExecute to decide whether
     * to scroll to the current time.
     */
    boolean mIsToday = false;

    public static Fragment newInstance() {
        return new EPGFragment();
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_epg, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        ActivityHelper.startLoaderAnimation(view);

        mScheduleContainer = (RelativeLayout) findViewById(R.id.scheduleContainer);

        mHorizontalScrollView = (HorizontalScrollView) findViewById(R.id.horizontalScrollView);

        mDates = (RadioGroup) findViewById(R.id.dates);
        mDates.setOnCheckedChangeListener(this);

        mChannelsScrollView = (CustomScrollView) findViewById(R.id.listChannels);
        // Copies the channel column's scroll offset into the schedule rows; the getScrollY check
        // stops the two listeners from bouncing the same offset back and forth.
        mChannelsScrollView.setOnScrollListener(new CustomOnScrollListener() {
            @Override
            public void onScroll(final int x, final int y) {
                if (mScrollView.getScrollY() != y) {
                    mScrollView.scrollTo(x, y);
                }
            }
        });

        mListChannels = (LinearLayout) findViewById(R.id.channelsListLinear);

        mScrollView = (CustomScrollView) findViewById(R.id.scrollView);
        mScrollView.setOnScrollListener(this);

        mDivider = (ScheduleDividerView) findViewById(R.id.scheduleDivider);

        // Sent last because the success handler fills mDates and may call scrollToNow, which needs
        // mScrollView and mHorizontalScrollView to be found already.
        makeRequest();
    }

    /**
     * Overridable so a subclass can request another worker type; both result handlers accept the
     * US, FR and MENA EPG types.
     */
    protected void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.FR_GET_EPG, null);
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WORKER_TYPE workerType, final Bundle data) {
        switch (workerType) {
            case US_GET_EPG:
            case FR_GET_EPG:
            case MENA_GET_EPG: {
                mResult = data.getParcelable("result");
                if (mResult == null || getActivity() == null) {
                    Util.setNoResults(this);
                } else {
                    final LayoutInflater inflater = LayoutInflater.from(getActivity());
                    // the dates are taken from the first channel only
                    for (final Channel channel : mResult.channelsList) {
                        final ArrayList<ProgramDay> days = mResult.channels.get(channel.channel);
                        if (mIsArabic) {
                            // Reverses the first channel's day list in place so the date buttons
                            // run in the opposite order in Arabic mode.
                            Collections.reverse(days);
                        }
                        for (final ProgramDay day : days) {
                            final RadioButton date = (RadioButton) inflater.inflate(R.layout.item_epg_day, mDates, false);
                            date.setText(day.getDate(getActivity()));
                            // The raw date string is read back in onCheckedChanged and matched
                            // against ProgramDay.date in selectDate.
                            date.setTag(day.date);
                            mDates.addView(date);

                            if (day.isToday()) {
                                // Checking fires onCheckedChanged, which starts the first
                                // ViewScheduleTask; if no day is today, nothing is checked and no
                                // rows are built until the user picks a date.
                                date.setChecked(true);
                                scrollToNow();
                            }
                        }
                        break;
                    }

                    Util.switchViewSwitcher(this);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * Waits for the next global layout so measured widths are real, and removes the listener first
     * so the scroll happens once per call.
     */
    protected void scrollToNow() {
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mScrollView.getViewTreeObserver().removeGlobalOnLayoutListener(this);

                final Calendar calendar = Calendar.getInstance();
                final int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);
                final int minute = calendar.get(Calendar.MINUTE);

                final int width = mScrollView.getMeasuredWidth();
                // minutes elapsed today over the minutes in a day
                final float ratio = (hourOfDay * 60 + minute) / 1440.0F;
                final int resultWidth;
                if (!mIsArabic) {
                    // At 12:00 the ratio is 720 / 1440 = 0.5; with a 4800 px schedule and a 1000
                    // px viewport the scroll is 2400 - 500 = 1900, which centres noon. At 01:00 it
                    // would be 200 - 500, clamped to 0.
                    resultWidth = Math.max(0, (int) (width * ratio) - (mHorizontalScrollView.getMeasuredWidth() / 2));
                } else {
                    // In Arabic mode the timeline runs right to left, so the offset uses 1 -
                    // ratio: at 18:00, 4800 * 0.25 - 500 = 700.
                    resultWidth = Math.max(0, (int) (width * (1f - ratio)) - (mHorizontalScrollView.getMeasuredWidth() / 2));
                }

                mHorizontalScrollView.scrollTo(resultWidth, 0);
            }
        });
    }

    /**
     * Runs from doInBackground. For each channel it takes the first day that matches the date and
     * has at least one program, adds a ScheduleView row for it, and posts the matching logo row. A
     * channel with no match gets neither a row nor a logo, so the two columns stay aligned.
     */
    public LinearLayout selectDate(final Context context, final String date) {
        final LinearLayout linearChannels = new LinearLayout(context);
        linearChannels.setOrientation(LinearLayout.VERTICAL);
        linearChannels.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        boolean init = false;
        int positionAdd = 0;
        // Reset before the scan, so it ends true only if a matched day is today.
        mIsToday = false;
        // Captured so the posted runnables can tell whether this task is still the current one.
        final ViewScheduleTask task = mViewScheduleTask;

        final LayoutInflater inflater = LayoutInflater.from(context);
        for (final Channel channel : mResult.channelsList) {
            final ArrayList<ProgramDay> days = mResult.channels.get(channel.channel);
            for (int i = 0; i < days.size(); i++) {
                final ProgramDay day = days.get(i);
                if (day.date.equals(date) && day.program.size() != 0) {
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            // A newer selection's onPreExecute has already cleared mListChannels,
                            // so adding this logo would mix channels from two dates.
                            if (task != mViewScheduleTask) {
                                return;
                            }
                            final View view = inflater.inflate(R.layout.item_epg_channel, mListChannels, false);
                            mListChannels.addView(view);

                            final ImageView imageView = (ImageView) view.findViewById(R.id.image);
                            if (imageView != null) {
                                imageView.setImageResource(getChannelImage(channel));
                            }
                        }
                    });

                    final ScheduleView scheduleView = (ScheduleView) inflater.inflate(R.layout.item_epg_channel_row, linearChannels, false);
                    linearChannels.addView(scheduleView);
                    // The first argument is true unless ActivityHelper.disableLive reports live as
                    // disabled for the activity.
                    scheduleView.setPrograms(!ActivityHelper.disableLive(getActivity()), day);

                    // Every matched day has the requested date, so the first match alone decides
                    // the divider: visible for today, invisible otherwise.
                    if (!init) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                if (day.isToday()) {
                                    mDivider.setVisibility(View.VISIBLE);
                                } else {
                                    mDivider.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                        init = true;
                    }
                    if (day.isToday()) {
                        mIsToday = true;
                    }
                    positionAdd++;
                    // At most one row per channel.
                    break;
                }
            }
        }
        if (positionAdd < (linearChannels.getChildCount() - 1)) {
            for (int i = positionAdd; i < (linearChannels.getChildCount() - 1); i++) {
                linearChannels.removeViewAt(i);
            }
        }
        return linearChannels;
    }

    /**
     * The default maps channel.order to an image resource through Program.getChannelImage;
     * subclasses can override it.
     */
    protected int getChannelImage(final Channel channel) {
        return Program.getChannelImage(channel.order);
    }

    @Override
    public void onResume() {
        super.onResume();

        // After a pause, runs one tick at once through the channel list's queue so the marker
        // catches up; setCurrentDate then schedules the next tick a minute later.
        if (mHasBeenPaused) {
            mListChannels.post(mSetCurrentDateRunnable);
        }
        setCurrentDate();
    }

    protected void setCurrentDate() {
        // Removing first keeps at most one pending tick, even though both onResume and the
        // runnable itself call this.
        mHandler.removeCallbacks(mSetCurrentDateRunnable);

        mHandler.postDelayed(mSetCurrentDateRunnable, SET_DATE_PERIOD);
    }

    public Runnable mSetCurrentDateRunnable = new Runnable() {
        @Override
        public void run() {
            // move the current time marker and re-layout the rows
            if (mDivider != null) {
                mDivider.setCurrentDate();
            }

            // The only child is the layout from selectDate. Before any task finishes there is no
            // child, and the row pass is skipped.
            if (mScrollView.getChildAt(0) instanceof LinearLayout) {
                final LinearLayout linearChannels = (LinearLayout) mScrollView.getChildAt(0);

                if (linearChannels != null) {
                    for (int i = 0; i < linearChannels.getChildCount(); i++) {
                        final View view = linearChannels.getChildAt(i);
                        if (view != null) {
                            view.requestLayout();
                        }
                    }
                }
            }

            // The tick reschedules itself only while the fragment is not paused; onPause also
            // removes any pending tick.
            if (!mIsPaused) {
                setCurrentDate();
            }
        }
    };

    @Override
    public void onPause() {
        super.onPause();

        mHandler.removeCallbacks(mSetCurrentDateRunnable);
    }

    @Override
    public void onRequestFinishedError(final DataService.WORKER_TYPE workerType, final Bundle payload) {
        switch (workerType) {
            case US_GET_EPG:
            case FR_GET_EPG:
            case MENA_GET_EPG: {
                Util.setNoResults(this);
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(final RadioGroup radioGroup, final int id) {
        String date = null;
        try {
            // If the id is not found in the group, the lookup throws and date stays null, so no
            // task starts.
            date = (String) radioGroup.findViewById(id).getTag();
        } catch (final Exception e) {
            e.printStackTrace();
        }

        if (date != null) {
            // Each selection cancels the previous task and starts a new one. Only the latest one
            // is kept for cancellation in onDestroy.
            if (mViewScheduleTask != null) {
                mViewScheduleTask.cancel(true);
            }
            mViewScheduleTask = new ViewScheduleTask(getActivity());
            mViewScheduleTask.execute(date);
        }
    }

    /*
     * CustomOnScrollListener
     */

    @Override
    public void onScroll(final int x, final int y) {
        // Mirrors the schedule rows' vertical offset into the channel column, the reverse of the
        // listener set in onViewCreated.
        if (mChannelsScrollView.getScrollY() != y) {
            mChannelsScrollView.scrollTo(x, y);
        }
    }

    @Override
    protected int getRibbonId() {
        return R.id.ribbon_menu_epg;
    }

    @Override
    protected void setActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setTitle(R.string.menu_epg);
    }

    /**
     * Clears both columns on the UI thread, builds the rows in the background through selectDate,
     * then installs them in mScrollView. It keeps the activity only through a WeakReference.
     */
    class ViewScheduleTask extends AsyncTask<String, Void, LinearLayout> {
        private WeakReference<Activity> mContext;

        public ViewScheduleTask(final Activity context) {
            mContext = new WeakReference<Activity>(context);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Both columns are emptied before the background build, so the logo rows that
            // selectDate posts start from an empty list.
            mScrollView.removeAllViews();
            mListChannels.removeAllViews();

            ActivityHelper.startLoaderAnimation(mScheduleContainer);
        }

        @Override
        protected LinearLayout doInBackground(String... date) {
            final Activity context = mContext.get();
            if (context != null) {
                // Only the first argument is used; execute passes one date.
                return selectDate(context, date[0]);
            }
            return null;
        }

        @Override
        protected void onPostExecute(final LinearLayout linearLayout) {
            super.onPostExecute(linearLayout);

            ActivityHelper.stopLoaderAnimation(mScheduleContainer);

            final Activity context = mContext.get();
            if (context == null) {
                mContext.clear();
            } else {
                if (linearLayout != null) {
                    if (mScrollView.getChildCount() != 0) {
                        mScrollView.removeAllViews();
                    }

                    mScrollView.addView(linearLayout);

                    // mIsToday was set by selectDate during this task's background run.
                    if (mIsToday) {
                        scrollToNow();
                    }
                }
            }
        }
    }

    @Override
    protected String getInterstitialAdId() {
        return getString(R.string.dfp_tvschedule_splash);
    }

    @Override
    protected String getAdId() {
        return getString(R.string.dfp_tvschedule_mobile);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // A null token removes every pending callback and message, including the minute tick and
        // any queued logo or divider runnables.
        mHandler.removeCallbacksAndMessages(null);

        if (mViewScheduleTask != null) {
            mViewScheduleTask.cancel(true);
        }
    }
}

/*
 * Shows a strip of live TV programs that scrolls on its own, and keeps it refreshed. On view
 * creation it starts the loader animation, requests the live-program list and schedules periodic
 * refreshes. On success it inflates one item per Program into mLinear and tags each view with its
 * Program, so the shared click listener can open that channel's live stream. mAutoScroll,
 * setAutoScroll and the pause/resume callbacks together decide whether the strip is scrolling. For
 * Arabic layouts the list is reversed and the strip is moved to its right end.
 */
package com.galvimex.andbein.fragments.fr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.NetcoDataActivity;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.tablet.HomeActivity;
import com.galvimex.utils.HorizontalScrollViewAutoScrolling;

import java.util.ArrayList;
import java.util.Collections;

public class TickerFragment extends NetcoDataFragment implements View.OnClickListener {

    /**
     * Stays null until onViewCreated, which is why setAutoScroll and the lifecycle methods check
     * it before use.
     */
    private HorizontalScrollViewAutoScrolling mHorizontalScrollView;
    protected LinearLayout mLinear;
    /**
     * Wanted scroll state. It may be set before the view exists and is applied later in
     * onViewCreated and onResume.
     */
    private boolean mAutoScroll = true;

    public static Fragment newInstance() {
        return new TickerFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_ticker, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHorizontalScrollView = (HorizontalScrollViewAutoScrolling) findViewById(R.id.header);
        ActivityHelper.startLoaderAnimation(view);
        makeRequest();
        // Periodic refreshes take their worker type from getAutoRefreshWorkerType, while the first
        // load goes through makeRequest, so a subclass overrides the two hooks separately.
        addAutoRefresh(ActivityHelper.getAutoRefreshPeriod(getActivity()), getAutoRefreshWorkerType());
        View v = findViewById(R.id.tickerButton);
        // The ticker button is optional in the layout; when present, onClick uses it to open the
        // EPG section.
        if (v != null) {
            v.setOnClickListener(this);
        }
        mLinear = (LinearLayout) findViewById(R.id.liveLinear);
        // Applies a setAutoScroll(false) call made before the view existed, which at that time
        // could only store the flag.
        if (!mAutoScroll) {
            mHorizontalScrollView.pause();
        }
    }

    protected DataService.WORKER_TYPE getAutoRefreshWorkerType() {
        return DataService.WORKER_TYPE.FR_GET_LIVE_PROGRAMS;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when auto-scroll is wanted, because onPause stops the scrolling in every
        // case.
        if (mAutoScroll && mHorizontalScrollView != null) {
            mHorizontalScrollView.resume();
        }
        // mHasBeenPaused comes from the base class; the list is fetched again on returning to the
        // foreground.
        if (mHasBeenPaused) {
            makeRequest();
        }
    }

    public void setAutoScroll(boolean autoScroll) {
        mAutoScroll = autoScroll;
        if (!mAutoScroll) {
            if (mHorizontalScrollView != null) {
                mHorizontalScrollView.pause();
            }
        } else {
            if (mHorizontalScrollView != null) {
                mHorizontalScrollView.resume();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mHorizontalScrollView != null) {
            mHorizontalScrollView.pause();
        }
    }

    /**
     * Hook for the initial and post-pause load. The success handler also accepts the MENA and US
     * live worker types, so an override that loads either is drawn the same way.
     */
    protected void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.FR_GET_LIVE_PROGRAMS, null);
    }

    /**
     * Hook for the listener attached to each program item.
     */
    protected View.OnClickListener getOnClickListener() {
        return mProgramClickListener;
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case FR_GET_LIVE_PROGRAMS:
            case MENA_GET_LIVE_PROGRAMS:
            case US_GET_LIVE_PROGRAMS:
                // A null list shows the no-results state. An empty list leaves the previous items
                // on screen and still switches to the content view.
                ArrayList<Program> programs = payload.getParcelableArrayList("result");
                if (programs != null) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    int j = 0;
                    // The payload list is shallow-cloned before reversing so the list held by the
                    // Bundle keeps its order; after reversal the first program sits at the right
                    // end.
                    if (mIsArabic) {
                        programs = (ArrayList<Program>) programs.clone();
                        Collections.reverse(programs);
                    }
                    if (programs != null && !programs.isEmpty()) {
                        // Old items are cleared only when new ones have arrived, so a refresh that
                        // returns an empty list keeps the current strip.
                        mLinear.removeAllViews();
                    }
                    for (Program program : programs) {
                        View v = getItemView(inflater);
                        mLinear.addView(v);
                        // Items stay unclickable when live is disabled for this activity.
                        if (!ActivityHelper.disableLive(getActivity())) {
                            v.setOnClickListener(getOnClickListener());
                        }
                        // mProgramClickListener reads this tag back as a Program, so every
                        // clickable item needs it.
                        v.setTag(program);
                        ((ImageView) v.findViewById(R.id.programChannel)).setImageResource(program.getChannelImage());
                        ((TextView) v.findViewById(R.id.programTitle)).setText(program.getTitle());
                        ((TextView) v.findViewById(R.id.programSubtitle)).setText(program.getDescription());
                        ((TextView) v.findViewById(R.id.programTime)).setText(program.getStartTime() + " - "
                                + program.getEndTime());
                        j++;
                    }
                    if (j > 0 && j < mLinear.getChildCount() - 1) {
                        for (int i = j; i < mLinear.getChildCount() - 1; i++) {
                            mLinear.removeViewAt(i);
                        }
                    }
                    if (mIsArabic && mHorizontalScrollView != null) {
                        // Posted so it runs after the new children are laid out and measured.
                        // Scrolling by the full measured width lands on the right end, where the
                        // reversed list begins.
                        mHorizontalScrollView.post(new Runnable() {
                            public void run() {
                                mHorizontalScrollView.scrollTo(mLinear.getMeasuredWidth(), 0);
                            }
                        });
                    }
                    // Swaps the loader for the content once the strip is filled.
                    Util.switchViewSwitcher(this);
                } else {
                    Util.setNoResults(this);
                }
                break;
        }
    }

    /**
     * Inflated against mLinear to get its layout params but not attached; the caller adds the view
     * itself.
     */
    protected View getItemView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.item_ticker_channel, mLinear, false);
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case FR_GET_LIVE_PROGRAMS:
            case MENA_GET_LIVE_PROGRAMS:
            case US_GET_LIVE_PROGRAMS:
                Util.setNoResults(this);
                break;
        }
    }

    /**
     * Maps the tagged Program's channel to its SSO name and opens that live channel. It relies on
     * the clicked view carrying a Program tag, as set in onRequestFinishedSuccess.
     */
    private View.OnClickListener mProgramClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            Program program = (Program) v.getTag();
            String channelName = Program.getSsoNameByEpg(program.channel);
            HomeActivity.goToLive(getActivity(), channelName);
        }
    };

    @Override
    public void onClick(View v) {
        // Reacts only to the ticker button, and only when the host is a NetcoDataActivity, by
        // selecting the EPG entry of its sliding menu.
        if (v.getId() == R.id.tickerButton && getActivity() instanceof NetcoDataActivity) {
            ((NetcoDataActivity) getActivity()).SlidingMenuItemClick(R.id.ribbon_menu_epg);
        }
    }

}

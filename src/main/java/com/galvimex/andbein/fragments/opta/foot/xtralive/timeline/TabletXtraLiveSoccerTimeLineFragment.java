/*
 * Hosts a three-page pager for one match's timeline, with the All events, Clips and Live text tabs
 * tied to positions 0, 1 and 2 and kept in step with the current page. It loads the timeline by
 * match id once when the view is created, then again on an auto-refresh schedule. Each successful
 * result is stored, given to the pager adapter and announced through
 * BaseEventsFragment.notifyEventChanged, and getTimeLine returns the last stored result. Tab
 * clicks move the pager, and page changes update which tab is checked.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.BaseEventsFragment;
import com.galvimex.andbein.abstracts.EventsListener;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.xtralive.TimeLine;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.soccer.xtralive.TabletXtraLiveTimeLinePagerAdapter;
import com.galvimex.utils.CheckableEvenRelativeLayout;
import com.galvimex.utils.CustomViewPager;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;

public class TabletXtraLiveSoccerTimeLineFragment extends NetcoDataFragment implements
        ViewPager.OnPageChangeListener,
        EventsListener {

    protected long mMatchId;

    /**
     * Last successful timeline, null until the first request succeeds; getTimeLine returns it.
     */
    protected TimeLine mTimeLine;

    protected TabletXtraLiveTimeLinePagerAdapter mAdapter;

    protected CheckableEvenRelativeLayout mTabAllEvent;
    protected CheckableEvenRelativeLayout mTabClips;
    protected CheckableEvenRelativeLayout mTabLiveText;

    protected CustomViewPager mViewPager;

    /**
     * Only the match id goes into the arguments; the timeline comes from the request.
     */
    public static TabletXtraLiveSoccerTimeLineFragment newInstance(long matchId) {
        final Bundle bundle = new Bundle();
        bundle.putLong("match_item_id", matchId);

        final TabletXtraLiveSoccerTimeLineFragment frag = new TabletXtraLiveSoccerTimeLineFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMatchId = getArguments().getLong("match_item_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_xtra_live_soccer_time_line_tablet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mViewPager = (CustomViewPager) findViewById(R.id.viewPager);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setAdapter(getPagerAdapter());

        mTabAllEvent = (CheckableEvenRelativeLayout) findViewById(R.id.tab_all_events);
        mTabAllEvent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tab clicks move the pager with animation, and the resulting page change sets the
                // checked tab through onPageSelected.
                mViewPager.setCurrentItem(0, true);
            }
        });

        mTabClips = (CheckableEvenRelativeLayout) findViewById(R.id.tab_clips);
        mTabClips.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(1, true);
            }
        });

        mTabLiveText = (CheckableEvenRelativeLayout) findViewById(R.id.tab_live_text);
        mTabLiveText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(2, true);
            }
        });

        // All events starts checked, matching the pager's first page.
        mTabAllEvent.setChecked(true);

        // Starts the loading animation, then schedules periodic refreshes and makes the first
        // request.
        ActivityHelper.startLoaderAnimation(getView());

        addAutoRefresh();

        makeRequest();
    }

    /**
     * No-op before onViewCreated, while the pager does not yet exist.
     */
    public void setEnableViewPager(boolean enableViewPager) {
        if (mViewPager != null) {
            mViewPager.setPagingEnabled(enableViewPager);
        }
    }

    protected NetcoFragmentPagerAdapter getPagerAdapter() {
        // The adapter starts with a null timeline, and updateData supplies each loaded one.
        mAdapter = new TabletXtraLiveTimeLinePagerAdapter(getChildFragmentManager(), null, mMatchId);
        return mAdapter;
    }

    /**
     * Moves the pager, without animation, to the tab's page only when that tab is not yet checked.
     * It then checks exactly the tab whose view id equals tabId. For example, swiping to page 1
     * calls this with tab_clips and leaves only Clips checked.
     */
    private void updateButtons(int tabId) {
        if (tabId == R.id.tab_all_events && !mTabAllEvent.isChecked()) {
            mViewPager.setCurrentItem(0);
        } else if (tabId == R.id.tab_clips && !mTabClips.isChecked()) {
            mViewPager.setCurrentItem(1);
        } else if (tabId == R.id.tab_live_text && !mTabLiveText.isChecked()) {
            mViewPager.setCurrentItem(2);
        }
        mTabAllEvent.setChecked(tabId == mTabAllEvent.getId());
        mTabClips.setChecked(tabId == mTabClips.getId());
        mTabLiveText.setChecked(tabId == mTabLiveText.getId());
    }

    protected void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.OPTA_GET_XTRA_LIVE_FOOT_TIMELINE,
                RequestManagerHelper.getMatchIdBundle(mMatchId));
    }

    protected void addAutoRefresh() {
        addAutoRefresh(RequestManagerHelper.getMatchIdBundle(mMatchId),
                ActivityHelper.getAutoRefreshXtraLivePeriod(getActivity()),
                DataService.WORKER_TYPE.OPTA_GET_XTRA_LIVE_FOOT_TIMELINE);
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case OPTA_GET_XTRA_LIVE_FOOT_TIMELINE:
                // The view switcher is switched before the result is checked. A null result then
                // shows the no-results state, and a non-null one is stored and shown.
                Util.switchViewSwitcher(this);
                final TimeLine result = payload.getParcelable("result");
                if (result != null) {
                    mTimeLine = result;
                    updateData(result);
                } else {
                    Util.setNoResults(this);
                }
                break;
            default:
                break;
        }
    }

    protected void updateData(TimeLine timeLine) {
        mAdapter.setData(timeLine);
        // Uses the notifyEventChanged overload without a timeline, unlike the events fragment's
        // refresh path, which passes one.
        BaseEventsFragment.notifyEventChanged(getApplicationContext());
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case OPTA_GET_XTRA_LIVE_FOOT_TIMELINE:
                // A failed timeline request shows the no-results state; other worker types are
                // ignored.
                Util.setNoResults(this);
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Any position other than 0 or 1 selects the Live text tab.
        if (position == 0) {
            updateButtons(R.id.tab_all_events);
        } else if (position == 1) {
            updateButtons(R.id.tab_clips);
        } else {
            updateButtons(R.id.tab_live_text);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public TimeLine getTimeLine() {
        return mTimeLine;
    }
}

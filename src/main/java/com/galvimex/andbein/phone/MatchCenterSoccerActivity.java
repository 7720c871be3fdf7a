/*
 * Runs the phone match centre of one soccer match, with a header fragment showing the score above
 * five tabbed pages. Two feeds drive it, the match details and the commentary. Both are requested
 * on every resume and again on the auto-refresh period, using the same match-id bundle. Each
 * result is kept in a field and pushed to the header and to the pages already built, while
 * PagesAdapter hands the kept data to pages built later, so data and pages may arrive in either
 * order. The history page gets only the match id and loads its own data.
 */
package com.galvimex.andbein.phone;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.galvimex.andbein.abstracts.NetcoDataUpActivity;
import com.galvimex.andbein.bo.opta.f13.Commentary;
import com.galvimex.andbein.bo.opta.f9.SoccerFeed;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.PhoneMatchCenterSoccerHeaderFragment;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.PhoneMatchCenterSoccerHistoryFragment;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.PhoneMatchCenterSoccerStatsFragment;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.PhoneMatchCenterSoccerTeamFragment;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.PhoneMatchCenterSoccerTimelineAllEventFragment;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.PhoneMatchCenterSoccerTimelineMainEventFragment;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.TabletMatchCenterSoccerStatsFragment;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.TabletMatchCenterSoccerTeamFragment;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.TabletMatchCenterSoccerTimelineAllEventFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

/**
 * Phone match centre of one soccer match (intent extra "ID"): the header with the score above
 * tabbed pages (stats, all events, main events, history, squads). The details (F9) and the
 * commentary (F13) are refreshed periodically; the history page loads itself.
 */
public class MatchCenterSoccerActivity extends NetcoDataUpActivity {

    /**
     * Stays 0 when the intent carries no "ID" extra, and every request is then made for id 0.
     */
    protected long mMatchId;
    /**
     * Latest details result, kept so pages built after it arrived still get it, and so a later
     * failed refresh does not blank the screen.
     */
    protected SoccerFeed mSoccerFeed;
    protected Commentary mCommentary;
    protected PhoneMatchCenterSoccerHeaderFragment mHeaderFragment;
    protected PagesAdapter mAdapter;
    protected ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean hasActionBar) {
        super.onCreate(savedInstanceState, hasActionBar);
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("ID")) {
            mMatchId = getIntent().getExtras().getLong("ID");
        }
        // Created without data; it gets the feed through setSoccerFeed once the first details
        // result arrives.
        mHeaderFragment = PhoneMatchCenterSoccerHeaderFragment.newInstance(null);
        getSupportFragmentManager().beginTransaction().replace(R.id.containerHeader, mHeaderFragment).commit();

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mAdapter = new PagesAdapter(this, getSupportFragmentManager());
        mViewPager.setAdapter(mAdapter);
        // With 5 pages and a limit of 4, the ViewPager keeps every page alive once it is created,
        // whichever tab is shown.
        mViewPager.setOffscreenPageLimit(PagesAdapter.COUNT - 1);
        ((TabPageIndicator) findViewById(R.id.indicator)).setViewPager(mViewPager);

        final Bundle bundle = RequestManagerHelper.getMatchIdBundle(mMatchId);
        final int period = ActivityHelper.getAutoRefreshPeriod(this);
        // The periodic requests reuse the worker types loaded in onResume, so refresh results take
        // the same path through onRequestFinishedSuccess.
        addAutoRefresh(bundle, period, DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_FOOT_STATS);
        addAutoRefresh(bundle, period, DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_FOOT_TIMELINE);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_match_center_soccer_phone);
    }

    @Override
    public void onResume() {
        super.onResume();
        final Bundle bundle = RequestManagerHelper.getMatchIdBundle(mMatchId);
        // Requests both feeds on every resume without waiting for the next refresh tick.
        loadRequest(DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_FOOT_STATS, bundle);
        loadRequest(DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_FOOT_TIMELINE, bundle);
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle resultData) {
        // A null result is ignored, leaving the data already shown in place.
        if (resultData == null) {
            return;
        }
        switch (workerType) {
            case OPTA_GET_MATCH_CENTER_FOOT_STATS:
                // The header and the pages get the same feed object.
                mSoccerFeed = resultData.getParcelable("result");
                mHeaderFragment.setSoccerFeed(mSoccerFeed);
                mAdapter.setSoccerFeed(mSoccerFeed);
                break;
            case OPTA_GET_MATCH_CENTER_FOOT_TIMELINE:
                mCommentary = resultData.getParcelable("result");
                mAdapter.setCommentary(mCommentary);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle resultData) {
        // Clears the stats views only while no feed has ever arrived; after a success, a failed
        // refresh keeps the old data. Timeline errors are ignored.
        if (workerType == DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_FOOT_STATS && mSoccerFeed == null) {
            mHeaderFragment.setSoccerFeed(null);
            mAdapter.setSoccerFeed(null);
        }
    }

    /**
     * The pages of the match centre; the feed and the commentary go to the pages made and to those
     * made later.
     */
    protected class PagesAdapter extends NetcoFragmentPagerAdapter {
        /**
         * Also sets the offscreen page limit and bounds the setSoccerFeed and setCommentary loops.
         */
        static final int COUNT = 5;
        private final Context mContext;

        PagesAdapter(Context context, FragmentManager fm) {
            super(fm);
            mContext = context;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    return PhoneMatchCenterSoccerStatsFragment.newInstance();
                case 1:
                    // The commentary may still be null here; later setCommentary calls reach only
                    // pages that are TabletMatchCenterSoccerTimelineAllEventFragment instances.
                    return PhoneMatchCenterSoccerTimelineAllEventFragment.newInstance(mCommentary);
                case 2:
                    return PhoneMatchCenterSoccerTimelineMainEventFragment.newInstance(mCommentary);
                case 3:
                    return PhoneMatchCenterSoccerHistoryFragment.newInstance(mMatchId);
                default:
                    // Position 4, and any other position, gives the squads page.
                    return PhoneMatchCenterSoccerTeamFragment.newInstance();
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Same order as getItem: stats, all events, main events, history, teams. A position
            // outside 0 to 4 throws ArrayIndexOutOfBoundsException.
            final int[] titles = {R.string.mc_tab_stats, R.string.mc_tab_all_events, R.string.mc_tab_main_events,
                    R.string.mc_tab_history, R.string.mc_tab_teams};
            return mContext.getString(titles[position]);
        }

        @Override
        public int getCount() {
            return COUNT;
        }

        @Override
        protected void setFragmentForPosition(Fragment fragment, int position) {
            // After the base registration, a page gets whatever feed and commentary are already
            // held, which covers pages built after the results arrived.
            super.setFragmentForPosition(fragment, position);
            if (mSoccerFeed != null) {
                setSoccerFeed(fragment, mSoccerFeed);
            }
            if (mCommentary != null && fragment instanceof TabletMatchCenterSoccerTimelineAllEventFragment) {
                ((TabletMatchCenterSoccerTimelineAllEventFragment) fragment).setData(mCommentary);
            }
        }

        void setSoccerFeed(SoccerFeed soccerFeed) {
            // Pushes only to positions that have a registered fragment; pages built later get the
            // feed through setFragmentForPosition.
            for (int i = 0; i < COUNT; i++) {
                if (getFragment(i) != null) {
                    setSoccerFeed(getFragment(i), soccerFeed);
                }
            }
        }

        private void setSoccerFeed(Fragment fragment, SoccerFeed soccerFeed) {
            // instanceof also matches subclasses; a page of any other type gets no feed.
            if (fragment instanceof TabletMatchCenterSoccerStatsFragment) {
                ((TabletMatchCenterSoccerStatsFragment) fragment).setSoccerFeed(soccerFeed);
            } else if (fragment instanceof TabletMatchCenterSoccerTeamFragment) {
                ((TabletMatchCenterSoccerTeamFragment) fragment).setSoccerFeed(soccerFeed);
            }
        }

        void setCommentary(Commentary commentary) {
            for (int i = 0; i < COUNT; i++) {
                // Only all-events timeline pages, and their subclasses, receive the commentary
                // this way.
                if (getFragment(i) instanceof TabletMatchCenterSoccerTimelineAllEventFragment) {
                    ((TabletMatchCenterSoccerTimelineAllEventFragment) getFragment(i)).setData(commentary);
                }
            }
        }
    }
}

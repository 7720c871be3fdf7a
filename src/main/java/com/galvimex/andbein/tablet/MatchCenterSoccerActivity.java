/*
 * Shows one soccer match on a tablet. onCreate reads the match id, puts the header, stats, team
 * and history fragments in their containers, wires the two timeline tabs to the view pager, and
 * registers periodic refreshes of the stats and timeline requests; onResume asks for both again
 * straight away. A stats success goes to the header, stats and team fragments, and a timeline
 * success goes to the timeline adapter and its pages. A stats failure blanks those three fragments
 * only while no feed has arrived yet. The history fragment gets only the id and is never fed from
 * here.
 */
package com.galvimex.andbein.tablet;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galvimex.andbein.abstracts.NetcoDataUpActivity;
import com.galvimex.andbein.bo.opta.f13.Commentary;
import com.galvimex.andbein.bo.opta.f9.SoccerFeed;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.TabletMatchCenterSoccerHeaderFragment;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.TabletMatchCenterSoccerHistoryFragment;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.TabletMatchCenterSoccerStatsFragment;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.TabletMatchCenterSoccerTeamFragment;
import com.galvimex.andbein.fragments.opta.foot.matchcenter.TabletMatchCenterSoccerTimelineAllEventFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.soccer.matchcenter.TabletMatchCenterSoccerTimelinePagerAdapter;

/**
 * Tablet match centre of one soccer match (intent extra "ID"): the header with the score, the
 * stats, the squads, the history of the two teams and the commentary (all events / main events).
 * The details (F9) and the commentary (F13) are refreshed periodically; the history loads itself.
 */
public class MatchCenterSoccerActivity extends NetcoDataUpActivity {

    /**
     * Stays 0 when the intent has no "ID" extra, and that 0 still goes to the history fragment and
     * to every request bundle.
     */
    protected long mMatchId;
    /**
     * Once a first success sets it, later stats errors leave the screen as it is.
     */
    protected SoccerFeed mSoccerFeed;
    protected Commentary mCommentary;
    protected TabletMatchCenterSoccerHeaderFragment mHeaderFragment;
    protected TabletMatchCenterSoccerStatsFragment mStatsFragment;
    protected TabletMatchCenterSoccerTeamFragment mTeamFragment;
    protected TabletMatchCenterSoccerTimelinePagerAdapter mTimelineAdapter;
    protected ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState, boolean hasActionBar) {
        super.onCreate(savedInstanceState, hasActionBar);
        if (getIntent() != null && getIntent().getExtras() != null && getIntent().getExtras().containsKey("ID")) {
            mMatchId = getIntent().getExtras().getLong("ID");
        }
        // Built through an overridable method so that a subclass can supply its own header; the
        // two casts below rely on newInstance returning those types.
        mHeaderFragment = createHeaderFragment();
        mStatsFragment = (TabletMatchCenterSoccerStatsFragment) TabletMatchCenterSoccerStatsFragment.newInstance();
        mTeamFragment = (TabletMatchCenterSoccerTeamFragment) TabletMatchCenterSoccerTeamFragment.newInstance();
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.containerHeader, mHeaderFragment)
                .replace(R.id.containerStats, mStatsFragment)
                .replace(R.id.containerTeam1, mTeamFragment)
                .replace(R.id.containerHistory, TabletMatchCenterSoccerHistoryFragment.newInstance(mMatchId))
                .commit();

        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // Starts with no data, so no timeline pages show until setCommentary gives the adapter its
        // first commentary.
        mTimelineAdapter = new TabletMatchCenterSoccerTimelinePagerAdapter(getSupportFragmentManager(), null);
        mViewPager.setAdapter(mTimelineAdapter);
        // The all events tab opens page 0 and the main events tab opens page 1.
        setTab(R.id.tab_all_events, 0);
        setTab(R.id.tab_main_events, 1);

        final Bundle bundle = RequestManagerHelper.getMatchIdBundle(mMatchId);
        final int period = ActivityHelper.getAutoRefreshPeriod(this);
        // Both workers share one bundle and one period, and their results come back through
        // onRequestFinishedSuccess.
        addAutoRefresh(bundle, period, DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_FOOT_STATS);
        addAutoRefresh(bundle, period, DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_FOOT_TIMELINE);
    }

    /**
     * The tab view shows the timeline page at that position.
     */
    protected void setTab(int id, final int position) {
        findViewById(id).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mViewPager.setCurrentItem(position, true);
            }
        });
    }

    protected TabletMatchCenterSoccerHeaderFragment createHeaderFragment() {
        return TabletMatchCenterSoccerHeaderFragment.newInstance(null);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_match_center_soccer_tablet);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads both requests on every resume, including the first one after onCreate, without
        // waiting for the refresh period.
        final Bundle bundle = RequestManagerHelper.getMatchIdBundle(mMatchId);
        loadRequest(DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_FOOT_STATS, bundle);
        loadRequest(DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_FOOT_TIMELINE, bundle);
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle resultData) {
        // A success without a result bundle is ignored, so the data already shown stays.
        if (resultData == null) {
            return;
        }
        switch (workerType) {
            case OPTA_GET_MATCH_CENTER_FOOT_STATS:
                mSoccerFeed = resultData.getParcelable("result");
                // All three fragments get the same feed object, which is null if the bundle holds
                // no "result".
                mHeaderFragment.setSoccerFeed(mSoccerFeed);
                mStatsFragment.setSoccerFeed(mSoccerFeed);
                mTeamFragment.setSoccerFeed(mSoccerFeed);
                break;
            case OPTA_GET_MATCH_CENTER_FOOT_TIMELINE:
                mCommentary = resultData.getParcelable("result");
                setCommentary(mCommentary);
                break;
            default:
                break;
        }
    }

    /**
     * The pages already made get the new commentary; the first one makes the pages appear.
     */
    protected void setCommentary(Commentary commentary) {
        mTimelineAdapter.setData(commentary);
        // The adapter's setData comes first; then only the pages of the all-events type are
        // updated directly, and a null page for a position not yet made fails the instanceof test
        // and is skipped.
        for (int i = 0; i < mTimelineAdapter.getCount(); i++) {
            final Fragment page = mTimelineAdapter.getFragment(i);
            if (page instanceof TabletMatchCenterSoccerTimelineAllEventFragment) {
                ((TabletMatchCenterSoccerTimelineAllEventFragment) page).setData(commentary);
            }
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle resultData) {
        switch (workerType) {
            case OPTA_GET_MATCH_CENTER_FOOT_STATS:
                // Blanks the fragments only before the first feed; after that an error keeps the
                // last feed, and timeline errors change nothing.
                if (mSoccerFeed == null) {
                    mHeaderFragment.setSoccerFeed(null);
                    mStatsFragment.setSoccerFeed(null);
                    mTeamFragment.setSoccerFeed(null);
                }
                break;
            default:
                break;
        }
    }
}

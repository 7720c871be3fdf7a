/*
 * Renders a match header: team names and logos, goal score, shootout score, period status, current
 * minute and scrolling goal lists for each team. The feed can come in the arguments, but the
 * screen is filled only when setSoccerFeed is called. That method checks the feed, moves the
 * ViewSwitcher from its loading child to child 1, runs initializeViews for the shared header
 * fields and then binds the goal adapters. The mAutoScroll flag controls scrolling together with
 * onResume, onPause and setAutoScroll. makeRequest and the request callbacks are empty, so this
 * class loads no data itself.
 */
package com.galvimex.andbein.fragments.opta.foot.matchcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.adapters.soccer.HighLightAdapter;
import com.galvimex.andbein.bo.opta.f9.SoccerFeed;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.utils.AutoScrollListView;

public class TabletMatchCenterSoccerHeaderFragment extends NetcoDataFragment {
    /**
     * Pieces used to build display text such as "2 - 1", "(4 - 3)" and a minute like "67'".
     */
    public static final String SCORE_DASH = " - ";
    public static final String OPEN_BRACKET = "(";
    public static final String CLOSE_BRACKET = ")";
    public static final String QUOTE = "'";
    /**
     * Compared with matchInfo.Period to choose the status text and the score colour.
     */
    public static final String SHOOT_OUT = "ShootOut";
    public static final String FULL_TIME = "FullTime";

    protected SoccerFeed mSoccerFeed;
    protected AutoScrollListView mVerticalScrollView1;
    /**
     * Holds the away team's goals; null on layouts without autoScrollList2.
     */
    protected AutoScrollListView mVerticalScrollView2;
    protected TextView stadium, minutes, teamHome, teamAway, score, penalties, status;
    protected ViewSwitcher mViewSwitcher;
    protected ImageView imageHome, imageAway;
    protected HighLightAdapter mAdapter1;
    protected HighLightAdapter mAdapter2;
    /**
     * Starts true; while false, resumeScroll does nothing, so the lists stay paused across
     * onResume.
     */
    protected boolean mAutoScroll = true;
    /**
     * Score colour while a match is not at full time, loaded once in onViewCreated.
     */
    protected int colorLive;

    /**
     * Create new TabletMatchCenterSoccerHeaderFragment
     *
     * @param feedF9
     * @return
     */
    public static TabletMatchCenterSoccerHeaderFragment newInstance(SoccerFeed feedF9) {
        Bundle args = new Bundle();
        args.putParcelable("SOCCER_FEED", feedF9);
        TabletMatchCenterSoccerHeaderFragment fgt = new TabletMatchCenterSoccerHeaderFragment();
        fgt.setArguments(args);
        return fgt;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_match_center_soccer_header, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The feed argument is optional; without it mSoccerFeed stays null.
        if (getArguments() != null && getArguments().containsKey("SOCCER_FEED")) {
            mSoccerFeed = getArguments().getParcelable("SOCCER_FEED");
        }

        colorLive = getResources().getColor(R.color.results_score_live);
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        teamHome = (TextView) findViewById(R.id.team1);
        teamAway = (TextView) findViewById(R.id.team2);
        imageAway = (AsyncImageView) findViewById(R.id.image2);
        imageHome = (AsyncImageView) findViewById(R.id.image1);
        score = (TextView) findViewById(R.id.score);
        penalties = (TextView) findViewById(R.id.penalties);
        stadium = (TextView) findViewById(R.id.stadium);
        minutes = (TextView) findViewById(R.id.minutes);
        status = (TextView) findViewById(R.id.status);

        // Runs after the views are bound so subclasses can override it to bind a different set of
        // lists.
        initAutoScrollList();
        // Starts the loading state; setSoccerFeed later switches the ViewSwitcher to child 1 once
        // data is shown.
        ActivityHelper.startLoaderAnimation(getView());
    }

    protected void initAutoScrollList() {
        mVerticalScrollView1 = (AutoScrollListView) findViewById(R.id.autoScrollList1);
        mVerticalScrollView2 = (AutoScrollListView) findViewById(R.id.autoScrollList2);
        if (!mAutoScroll) pauseScroll();
    }

    /**
     * Empty: this header receives its data through setSoccerFeed, not through a request.
     */
    protected void makeRequest() {
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle resultData) {
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle resultData) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // resumeScroll respects mAutoScroll, so a user who turned scrolling off stays paused after
        // returning.
        resumeScroll();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses whatever the flag says, so lists never scroll while the fragment is in the
        // background.
        pauseScroll();
    }

    /**
     * Null checks cover calls made before the view exists and layouts without one of the lists.
     */
    protected void pauseScroll() {
        if (mVerticalScrollView1 != null) mVerticalScrollView1.pause();
        if (mVerticalScrollView2 != null) mVerticalScrollView2.pause();
    }

    protected void resumeScroll() {
        if (mAutoScroll) {
            if (mVerticalScrollView1 != null) mVerticalScrollView1.resume();
            if (mVerticalScrollView2 != null) mVerticalScrollView2.resume();
        }
    }

    /**
     * Switch the autoscroll on or off
     *
     * @param autoscroll
     */
    public void setAutoScroll(boolean autoscroll) {
        // May be called before the view exists; pause and resume are then no-ops, and
        // initAutoScrollList applies the flag once the lists are bound.
        mAutoScroll = autoscroll;
        if (!mAutoScroll) pauseScroll();
        else resumeScroll();
    }

    /**
     * Set the new selected soccer feed
     *
     * @param soccerFeed
     */
    public void setSoccerFeed(SoccerFeed soccerFeed) {
        // Skips work while detached, since adapters are built with the activity as their context.
        if (getActivity() == null)
            return;

        // Index 0 is used as home and 1 as away below, so a feed with fewer than two teamData
        // entries hides both lists and hands the switcher to Util.setNoResults.
        if (soccerFeed == null || soccerFeed.soccerDocument == null
                || soccerFeed.soccerDocument.matchData == null
                || soccerFeed.soccerDocument.matchData.teamData.size() <= 1) {
            Util.setNoResults(mViewSwitcher);
            mVerticalScrollView1.setVisibility(View.GONE);
            mVerticalScrollView2.setVisibility(View.GONE);
            return;
        }
        mViewSwitcher.setDisplayedChild(1);
        initializeViews(soccerFeed);

        // No goals on either side hides both lists; otherwise both are shown, even if one team has
        // no goals.
        if (soccerFeed.soccerDocument.matchData.teamData.get(0).goal.size() == 0 && soccerFeed.soccerDocument.matchData.teamData.get(1).goal.size() == 0) {
            mVerticalScrollView1.setVisibility(View.GONE);
            mVerticalScrollView2.setVisibility(View.GONE);
        } else {
            mVerticalScrollView1.setVisibility(View.VISIBLE);
            mVerticalScrollView2.setVisibility(View.VISIBLE);
            // Adapters are reused only while the current list still holds them; after the view is
            // recreated, new lists get new adapters. The boolean marks home (true) or away
            // (false).
            if (mAdapter1 != null && mVerticalScrollView1.getAdapter() != null)
                mAdapter1.setData(soccerFeed.soccerDocument.matchData.teamData.get(0).goal);
            else {
                mAdapter1 = new HighLightAdapter(getActivity(), soccerFeed.soccerDocument.matchData.teamData.get(0).goal, true);
                mVerticalScrollView1.setAdapter(mAdapter1);
            }
            if (mAdapter2 != null && mVerticalScrollView2.getAdapter() != null)
                mAdapter2.setData(soccerFeed.soccerDocument.matchData.teamData.get(1).goal);
            else {
                mAdapter2 = new HighLightAdapter(getActivity(), soccerFeed.soccerDocument.matchData.teamData.get(1).goal, false);
                mVerticalScrollView2.setAdapter(mAdapter2);
            }
        }
    }

    /**
     * Expects matchData with at least two teamData entries and a team list with at least two
     * entries, which setSoccerFeed's checks partly ensure.
     */
    protected void initializeViews(SoccerFeed soccerFeed) {

        // An empty venue name leaves the stadium text as it was.
        if (soccerFeed.soccerDocument.venue != null) {
            if (!TextUtils.isEmpty(soccerFeed.soccerDocument.venue.Name))
                stadium.setText(soccerFeed.soccerDocument.venue.Name);
        }

        // "ShootOut" shows the shootout label, "FullTime" sets the full-time label but hides it,
        // and any other non-empty period shows the live label. The score is white only at full
        // time, otherwise it uses colorLive. These comparisons are case-sensitive.
        if (soccerFeed.soccerDocument.matchData.matchInfo != null && !TextUtils.isEmpty(soccerFeed.soccerDocument.matchData.matchInfo.Period)) {
            status.setVisibility(View.VISIBLE);
            if (soccerFeed.soccerDocument.matchData.matchInfo.Period.equals(SHOOT_OUT)) {
                status.setText(getString(R.string.time_penalty_shootout));
            } else if (soccerFeed.soccerDocument.matchData.matchInfo.Period.equals(FULL_TIME)) {
                status.setText(getString(R.string.time_full_time));
                status.setVisibility(View.GONE);
            } else {
                status.setText(getString(R.string.lsm_lives));
            }
            score.setTextColor(soccerFeed.soccerDocument.matchData.matchInfo.Period.equals(FULL_TIME) ? Color.WHITE : colorLive);
        } else {
            status.setVisibility(View.GONE);
            score.setTextColor(Color.WHITE);
        }

        // The minute is shown only when matchInfo exists and the period is not full time (ignoring
        // case). It comes from the first stat's value plus an apostrophe, so a value of 67
        // displays as "67'".
        if (soccerFeed.soccerDocument.matchData.matchInfo != null
                && !FULL_TIME.equalsIgnoreCase(soccerFeed.soccerDocument.matchData.matchInfo.Period)) {
            if (soccerFeed.soccerDocument.matchData.stat != null && soccerFeed.soccerDocument.matchData.stat.size() > 0) {
                minutes.setVisibility(View.VISIBLE);
                minutes.setText(soccerFeed.soccerDocument.matchData.stat.get(0).value + QUOTE);
            } else {
                minutes.setVisibility(View.GONE);
            }
        } else {
            minutes.setVisibility(View.GONE);
        }

        score.setVisibility(View.VISIBLE);
        // The score is the count of goal entries per team: two home goals and one away goal
        // display as "2 - 1".
        score.setText(soccerFeed.soccerDocument.matchData.teamData.get(0).goal.size() + SCORE_DASH + soccerFeed.soccerDocument.matchData.teamData.get(1).goal.size());

        // Shown only when either shootout score is above zero: 4 and 3 display as "(4 - 3)", while
        // 0 and 0 hide the field.
        if (soccerFeed.soccerDocument.matchData.teamData.get(0).shootOutScore > 0 || soccerFeed.soccerDocument.matchData.teamData.get(1).shootOutScore > 0) {
            penalties.setText(OPEN_BRACKET
                    + String.valueOf(soccerFeed.soccerDocument.matchData.teamData.get(0).shootOutScore)
                    + SCORE_DASH
                    + String.valueOf(soccerFeed.soccerDocument.matchData.teamData.get(1).shootOutScore)
                    + CLOSE_BRACKET);
            penalties.setVisibility(View.VISIBLE);
        } else {
            penalties.setVisibility(View.GONE);
        }
        teamHome.setText(soccerFeed.soccerDocument.team.get(0).Name);
        teamAway.setText(soccerFeed.soccerDocument.team.get(1).Name);
        AppHelper.loadClubLogo(imageHome, soccerFeed.soccerDocument.team.get(0).getTeamLogoUrl());
        AppHelper.loadClubLogo(imageAway, soccerFeed.soccerDocument.team.get(1).getTeamLogoUrl());
    }
}

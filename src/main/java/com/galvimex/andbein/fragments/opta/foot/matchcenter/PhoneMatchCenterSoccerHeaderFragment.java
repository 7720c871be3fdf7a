/*
 * Shows the match header on phones, using the tablet header's view binding and score rendering but
 * with a single auto-scrolling list that merges both teams' goals. The parent's onViewCreated
 * binds views by id from the phone layout and then calls the overridden initAutoScrollList, so
 * only one list is ever bound. setSoccerFeed validates the feed, fills the shared header views
 * through initializeViews, then merges and sorts the goals into one adapter. Pausing and resuming
 * the list follow the inherited mAutoScroll flag and the parent's onResume/onPause hooks.
 */
package com.galvimex.andbein.fragments.opta.foot.matchcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.adapters.soccer.PhoneHighLightAdapter;
import com.galvimex.andbein.bo.opta.f9.Goal;
import com.galvimex.andbein.bo.opta.f9.SoccerFeed;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.AutoScrollListView;

import java.util.ArrayList;
import java.util.Collections;

public class PhoneMatchCenterSoccerHeaderFragment extends TabletMatchCenterSoccerHeaderFragment {
    /**
     * Stores the feed under "SOCCER_FEED", the key the parent's onViewCreated reads back into
     * mSoccerFeed.
     */
    public static PhoneMatchCenterSoccerHeaderFragment newInstance(SoccerFeed soccerFeed) {
        final Bundle b = new Bundle();
        b.putParcelable("SOCCER_FEED", soccerFeed);
        PhoneMatchCenterSoccerHeaderFragment fgt = new PhoneMatchCenterSoccerHeaderFragment();
        fgt.setArguments(b);
        return fgt;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_match_center_soccer_header_phone, container, false);
    }

    @Override
    protected void initAutoScrollList() {
        // The phone layout has one list, so mVerticalScrollView2 stays null and the parent's
        // two-list paths are replaced by the overrides below.
        mVerticalScrollView1 = (AutoScrollListView) findViewById(R.id.autoScrollList);
        // If auto-scroll was switched off before the view existed, the new list starts paused.
        if (mVerticalScrollView1 != null && !mAutoScroll) {
            mVerticalScrollView1.pause();
        }
    }

    @Override
    protected void pauseScroll() {
        if (mVerticalScrollView1 != null) mVerticalScrollView1.pause();
    }

    @Override
    protected void resumeScroll() {
        // Resuming needs both the flag and a bound list; pausing needs only the list, so
        // setAutoScroll(false) always stops it.
        if(mAutoScroll && mVerticalScrollView1 != null) mVerticalScrollView1.resume();
    }

    /**
     * Set the new selected soccer feed
     *
     * @param soccerFeed
     */
    @Override
    public void setSoccerFeed(SoccerFeed soccerFeed) {
        // Skips work while detached, since a new adapter needs the activity as its context.
        if (getActivity() == null) return;
        // Index 0 is read as home and 1 as away below, so fewer than two teamData entries hides
        // the goal list; unlike the parent, Util.setNoResults is not called.
        if (soccerFeed == null || soccerFeed.soccerDocument == null
                || soccerFeed.soccerDocument.matchData == null
                || soccerFeed.soccerDocument.matchData.teamData.size() <= 1) {
            mVerticalScrollView1.setVisibility(View.GONE);
            return;
        }
        mViewSwitcher.setDisplayedChild(1);
        initializeViews(soccerFeed);
        teamHome.setText(soccerFeed.soccerDocument.team.get(0).Name);
        teamAway.setText(soccerFeed.soccerDocument.team.get(1).Name);
        AppHelper.loadClubLogo(imageHome, soccerFeed.soccerDocument.team.get(0).getTeamLogoUrl());
        AppHelper.loadClubLogo(imageAway, soccerFeed.soccerDocument.team.get(1).getTeamLogoUrl());
        if (soccerFeed.soccerDocument.matchData.teamData.get(0).goal.size() == 0
                && soccerFeed.soccerDocument.matchData.teamData.get(1).goal.size() == 0) {
            mVerticalScrollView1.setVisibility(View.GONE);
        } else {
            mVerticalScrollView1.setVisibility(View.VISIBLE);
            ArrayList<Goal> list = new ArrayList<Goal>();
            list.addAll(soccerFeed.soccerDocument.matchData.teamData.get(0).goal);
            list.addAll(soccerFeed.soccerDocument.matchData.teamData.get(1).goal);

            // Home and away goals are concatenated, then reordered by Goal's natural ordering into
            // one combined sequence.
            Collections.sort(list);
            // The adapter is reused only while the current list still holds it; after the view is
            // recreated, the new list has no adapter, so a fresh one is built and attached.
            if (mAdapter1 != null && mVerticalScrollView1.getAdapter() != null)
                mAdapter1.setData(list);
            else {
                mAdapter1 = new PhoneHighLightAdapter(getActivity(), list);
                mVerticalScrollView1.setAdapter(mAdapter1);
            }
        }
    }
}

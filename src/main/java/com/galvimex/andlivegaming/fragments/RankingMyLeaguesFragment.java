/*
 * Lists the user's private leagues in an expandable list and loads each league's ranking on
 * demand. Every resume requests the league list. A non-empty answer is wrapped into one
 * ExpandableListLeague per league and shown through a fresh adapter, while an empty one turns the
 * loader page into a message. Tapping a group records its position and requests that league's
 * ranking; the response is stored as that group's children and the group is toggled open or shut.
 * expandableListLeague and positionClicked are shared between the click handlers and the response
 * callback.
 */
package com.galvimex.andlivegaming.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.adapters.RankingMyLeaguesAdapter;
import com.galvimex.andlivegaming.bo.ExpandableListLeague;
import com.galvimex.andlivegaming.bo.League;
import com.galvimex.andlivegaming.bo.Rank;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

import java.util.ArrayList;

public class RankingMyLeaguesFragment extends NetcoDataFragment {

    protected ExpandableListView mList;

    private ArrayList<ExpandableListLeague> expandableListLeague;
    /**
     * Group of the most recent tap; a ranking response is always stored under this group,
     * whichever tap it answers.
     */
    private int positionClicked;

    protected RankingMyLeaguesAdapter mAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Util.switchViewSwitcher(this);
        mList = (ExpandableListView) findViewById(R.id.listExp);

        mList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                    long id) {
                positionClicked = groupPosition;
                loadRequest(LiveGamingService.WORKER_TYPE.GET_RANKING_PRIVATE_LEAGUE,
                        RequestManagerHelper.rankingLeague(expandableListLeague.get(groupPosition).getParent().id));
                // Returning true consumes the tap so the list does not expand by itself; expansion
                // waits for the ranks in setExpand.
                return true;
            }
        });

        mList.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                    int childPosition, long id) {
                // Reads the rank from the children stored for that group when its ranking arrived.
                final Rank rank = expandableListLeague.get(groupPosition).getChildrens().get(childPosition);
                IntentActionHelper.startUserProfileActivity(getActivity(),
                        RequestManagerHelper.getGamerIdBundle(rank.gamer.id));
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadRequest(LiveGamingService.WORKER_TYPE.GET_MY_PRIVATE_LEAGUES, null);
    }

    @Override
    public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE requestType, Bundle result) {
        switch (requestType) {
            case GET_MY_PRIVATE_LEAGUES:
                ArrayList<League> leagues = result.getParcelableArrayList("result");
                // A null or empty list reuses the loader page as a message screen: its text is
                // replaced and its progress view hidden, with each lookup skipped if that view is
                // absent.
                if (leagues == null || leagues.size() == 0) {
                    Util.switchViewSwitcher(this, 0);
                    TextView text = (TextView) getView().findViewById(R.id.loader_text);
                    if (text != null) {
                        text.setText(getString(R.string.gc_no_overall_league_rankings_available));
                        text.setTextColor(Color.WHITE);
                        text.setGravity(Gravity.CENTER);
                    }
                    View view = getView().findViewById(R.id.loader_progress);
                    if (view != null) {
                        view.setVisibility(View.GONE);
                    }
                } else {
                    Util.switchViewSwitcher(this);
                    // Rebuilt from scratch on each successful load, so ranks fetched earlier are
                    // no longer attached to any group.
                    expandableListLeague = new ArrayList<ExpandableListLeague>();
                    for (League league : leagues) {
                        expandableListLeague.add(new ExpandableListLeague(league));
                    }
                    mAdapter = new RankingMyLeaguesAdapter(expandableListLeague);
                    mList.setAdapter(mAdapter);
                }
            break;
            case GET_RANKING_PRIVATE_LEAGUE:
                ArrayList<Rank> ranks = result.getParcelableArrayList("result");
                // A null or empty ranking leaves the group unchanged and unexpanded.
                if (ranks != null && ranks.size() > 0) {
                    expandableListLeague.get(positionClicked).setChildrens(ranks);
                    mAdapter = new RankingMyLeaguesAdapter(expandableListLeague);
                    mAdapter.notifyDataSetChanged();
                    setExpand(positionClicked);
                }
            break;

            default:
                break;
        }
    }

    /**
     * Failures of either request are ignored and leave the screen as it was.
     */
    @Override
    public void onRequestFinishedError(LiveGamingService.WORKER_TYPE requestType, Bundle resultData) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_ranking_my_leagues, container, false);
    }

    /**
     * Toggles the group: a collapsed group opens and an open one closes, so tapping an already
     * open group fetches its ranking again and then collapses it.
     */
    private void setExpand(int position) {
        if (mList != null && mAdapter != null) {
            if (!mList.isGroupExpanded(position)) {
                mList.expandGroup(position);
            } else {
                mList.collapseGroup(position);
            }
        }
    }
}

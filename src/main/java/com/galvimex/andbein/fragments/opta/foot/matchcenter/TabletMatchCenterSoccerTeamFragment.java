/*
 * Lists the players of both teams of a SoccerFeed in two lists. onViewCreated builds one adapter
 * per list and replays any stored feed. setSoccerFeed stores the feed and, once the view and
 * adapters exist, fills in the team names and hands each team's players to its adapter. No
 * arguments are read, so the feed only arrives through setSoccerFeed.
 */
package com.galvimex.andbein.fragments.opta.foot.matchcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.opta.f9.Player;
import com.galvimex.andbein.bo.opta.f9.SoccerFeed;
import com.galvimex.andbein.bo.opta.f9.Team;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

/**
 * The squads of the two teams of the F9 feed, home on the left; the feed is given with
 * setSoccerFeed.
 */
public class TabletMatchCenterSoccerTeamFragment extends NetcoDataFragment {

    protected SoccerFeed mSoccerFeed;
    /**
     * mAdapter1 holds the home players and mAdapter2 the away players; both stay null until
     * onViewCreated.
     */
    protected ArrayListAdapter<Player> mAdapter1;
    protected ArrayListAdapter<Player> mAdapter2;

    public static Fragment newInstance() {
        return new TabletMatchCenterSoccerTeamFragment();
    }

    protected int getViewLayout() {
        return R.layout.fgt_match_center_soccer_detail_team;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getViewLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapters are built before the replay below; otherwise setSoccerFeed would stop at
        // its null-adapter check.
        mAdapter1 = createAdapter();
        mAdapter2 = createAdapter();
        ((ListView) findViewById(R.id.list1)).setAdapter(mAdapter1);
        ((ListView) findViewById(R.id.list2)).setAdapter(mAdapter2);
        if (mSoccerFeed != null) {
            setSoccerFeed(mSoccerFeed);
        }
    }

    /**
     * Each call gives a new adapter over its own empty list; rows show only the player name.
     */
    protected ArrayListAdapter<Player> createAdapter() {
        return new ArrayListAdapter<Player>(new ArrayList<Player>()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_match_center_soccer_player;
            }

            @Override
            public View doGetView(int position, View row, ViewGroup parent, Player item) {
                ((TextView) row.findViewById(R.id.name)).setText(item.name);
                return row;
            }
        };
    }

    /**
     * A new feed; before the view exists it is kept for it.
     */
    public void setSoccerFeed(SoccerFeed soccerFeed) {
        mSoccerFeed = soccerFeed;
        // During onViewCreated the view already exists before the adapters are built, so the
        // adapter is checked too.
        if (getView() == null || mAdapter1 == null) {
            return;
        }
        // Fewer than two teams shows the no-results state and leaves the lists as they were.
        if (soccerFeed == null || soccerFeed.soccerDocument == null || soccerFeed.soccerDocument.team.size() < 2) {
            Util.setNoResults(this);
            return;
        }
        Util.switchViewSwitcher(this);
        final Team home = soccerFeed.soccerDocument.team.get(0);
        final Team away = soccerFeed.soccerDocument.team.get(1);
        ((TextView) findViewById(R.id.team1)).setText(home.Name);
        ((TextView) findViewById(R.id.team2)).setText(away.Name);
        // setData replaces each list's content with that team's players.
        mAdapter1.setData(home.player);
        mAdapter2.setData(away.player);
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
    }
}

/*
 * Shows the players of one team of a handball match as a list of number, name and goals over
 * shots. The data comes through setMatch rather than a request of its own, so both request
 * callbacks are empty. setMatch may run before or after the view exists: it always stores the
 * details, and onViewCreated replays them once the adapter is ready. Tapping a player asks the
 * hosting handball match centre activity to show that player, passing the team number along.
 */
package com.galvimex.andbein.fragments.opta.handball.matchcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.opta.handball_stats.match_detail_stats.MatchDetail;
import com.galvimex.andbein.bo.opta.handball_stats.match_detail_stats.Player;
import com.galvimex.andbein.bo.opta.handball_stats.match_detail_stats.Team;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.tablet.MatchCenterHandBallActivity;

import java.util.ArrayList;

/**
 * The players of one team of the match (team 1 or 2) with their goals per shot; on the tablet
 * match centre a player row opens that player's stats in place of the team.
 */
public class TabletMatchCenterHandBallTeamFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener {

    /**
     * Which side of the match to show: 1 picks team1 and any other value picks team2, so 2 selects
     * team2 and so would 0.
     */
    protected int mTeam;
    protected ListView mListView;
    protected ArrayListAdapter<Player> mAdapter;
    protected MatchDetail mMatchDetail;

    public static TabletMatchCenterHandBallTeamFragment newInstance(int team) {
        Bundle bundle = new Bundle();
        bundle.putInt("TEAM", team);
        TabletMatchCenterHandBallTeamFragment frag = new TabletMatchCenterHandBallTeamFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to team 1 when there are no arguments or no "TEAM" key.
        mTeam = getArguments() != null ? getArguments().getInt("TEAM", 1) : 1;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_match_center_handball_team, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) findViewById(R.id.list);
        // Starts empty; rows only appear once setMatch hands over the team's players.
        mAdapter = new ArrayListAdapter<Player>(new ArrayList<Player>()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_match_center_handball_player;
            }

            @Override
            public View doGetView(int position, View row, ViewGroup parent, Player item) {
                ((TextView) row.findViewById(R.id.number)).setText(String.valueOf(item.Number));
                ((TextView) row.findViewById(R.id.name)).setText(item.Name);
                ((TextView) row.findViewById(R.id.goals)).setText(item.Goals + "/" + item.Shots);
                return row;
            }
        };
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        // The loader animation stays until setMatch switches to the list or to the no-results
        // view.
        ActivityHelper.startLoaderAnimation(getView());
        if (mMatchDetail != null) {
            setMatch(mMatchDetail);
        }
    }

    /**
     * Details given before the view exists are shown once it is created.
     */
    public void setMatch(MatchDetail matchDetail) {
        mMatchDetail = matchDetail;
        // Before onViewCreated there is nowhere to show the details, so they are only kept in
        // mMatchDetail until onViewCreated calls back here.
        if (getView() == null || mAdapter == null) {
            return;
        }
        // Null details and a missing team both end in the no-results state rather than an empty
        // list.
        final Team team = matchDetail == null ? null : mTeam == 1 ? matchDetail.team1 : matchDetail.team2;
        if (team == null) {
            Util.setNoResults(this);
            return;
        }
        Util.switchViewSwitcher(this);
        ((TextView) findViewById(R.id.team)).setText(team.Name);
        mAdapter.setData(team.players);
    }

    public void setError() {
        Util.setNoResults(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list has no header views, so the clicked position indexes the adapter directly.
        final Player player = mAdapter.getItem(position);
        // Only the handball match centre activity can swap in the player fragment; in any other
        // host the tap does nothing.
        if (player != null && getActivity() instanceof MatchCenterHandBallActivity) {
            ((MatchCenterHandBallActivity) getActivity()).replacePlayerFragment(player, mTeam);
        }
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
    }
}

/*
 * Shows one handball player's match stats from the player and team number passed at creation.
 * onCreate reads both from the arguments, and onViewCreated wires the back button and fills the
 * text fields. Back asks the hosting MatchCenterHandBallActivity to put back the team panel of
 * mTeam. Nothing is fetched, so the data-service callbacks are empty.
 */
package com.galvimex.andbein.fragments.opta.handball.matchcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.opta.handball_stats.match_detail_stats.Player;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.tablet.MatchCenterHandBallActivity;

/**
 * One player's match stats, shown in place of the team panel; back goes to the team.
 */
public class TabletMatchCenterHandBallPlayerStatsFragment extends NetcoDataFragment {

    protected Player mPlayer;
    /**
     * Team number handed back to replaceTeamFragment; it is 1 when the argument is absent.
     */
    protected int mTeam;

    public static TabletMatchCenterHandBallPlayerStatsFragment newInstance(Player player, int team) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("PLAYER", player);
        bundle.putInt("TEAM", team);
        TabletMatchCenterHandBallPlayerStatsFragment frag = new TabletMatchCenterHandBallPlayerStatsFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read without a null check, so the fragment must be made through
        // newInstance.
        mPlayer = getArguments().getParcelable("PLAYER");
        mTeam = getArguments().getInt("TEAM", 1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_match_center_handball_player_stats, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In any other host activity, or once the fragment is detached, back does nothing.
                if (getActivity() instanceof MatchCenterHandBallActivity) {
                    ((MatchCenterHandBallActivity) getActivity()).replaceTeamFragment(mTeam);
                }
            }
        });
        // With no player only the back button works, and the fields keep their layout text. Goals
        // read as goals over shots, so 5 goals and 8 shots give 5/8; the name line is the number
        // and then the name, so number 7 reads as 7 followed by the name.
        if (mPlayer == null) {
            return;
        }
        ((TextView) findViewById(R.id.name)).setText(mPlayer.Number + " " + mPlayer.Name);
        ((TextView) findViewById(R.id.position)).setText(mPlayer.Position);
        ((TextView) findViewById(R.id.goals)).setText(mPlayer.Goals + "/" + mPlayer.Shots);
        ((TextView) findViewById(R.id.saves)).setText(String.valueOf(mPlayer.Saves));
        ((TextView) findViewById(R.id.assists)).setText(String.valueOf(mPlayer.Assists));
        ((TextView) findViewById(R.id.steals)).setText(String.valueOf(mPlayer.Steals));
        ((TextView) findViewById(R.id.blockedShots)).setText(String.valueOf(mPlayer.BlockedShots));
        ((TextView) findViewById(R.id.yellowCards)).setText(String.valueOf(mPlayer.YellowCards));
        ((TextView) findViewById(R.id.twoMins)).setText(String.valueOf(mPlayer.TwoMinutes));
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
    }
}

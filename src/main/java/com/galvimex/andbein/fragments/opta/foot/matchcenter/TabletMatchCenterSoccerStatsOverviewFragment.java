/*
 * Draws the team stats of a SoccerFeed as home-against-away bars. The feed comes from the
 * arguments in onCreate or from setSoccerFeed, and it is kept until a view exists; onViewCreated
 * then replays it. setSoccerFeed checks the document and takes the first two team entries as home
 * and away. populateViews reads each bar's values with getStat and passes them to the shared
 * setBar of the handball stats class. The three BAR_ arrays are read at the same index, so they
 * must stay aligned.
 */
package com.galvimex.andbein.fragments.opta.foot.matchcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.opta.f9.SoccerFeed;
import com.galvimex.andbein.bo.opta.f9.Stat;
import com.galvimex.andbein.bo.opta.f9.TeamData;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.fragments.opta.handball.matchcenter.TabletMatchCenterHandBallStatsChildFragment;
import com.galvimex.andbein.master.R;

/**
 * The team stats of the F9 feed as home-against-away bars: possession, shots, shots on target,
 * corners, fouls, offsides, yellow and red cards (a stat missing from the feed counts 0).
 */
public class TabletMatchCenterSoccerStatsOverviewFragment extends NetcoDataFragment {

    /**
     * Stat type strings that getStat matches against Stat.type; POSSESSION also feeds the pie of
     * the stats subclass.
     */
    public static final String POSSESSION = "possession_percentage";
    public static final String SHOTS = "total_scoring_att";
    public static final String SHOTS_ON_TARGET = "ontarget_scoring_att";
    public static final String CORNERS = "won_corners";
    public static final String FOULS = "fk_foul_lost";
    public static final String OFFSIDES = "total_offside";
    public static final String YELLOW_CARDS = "total_yel_card";
    public static final String RED_CARDS = "total_red_card";

    /** Bar ids of the layout and the stat and title each shows, in the same order. */
    protected static final int[] BAR_IDS = {R.id.barPossession, R.id.barShots, R.id.barShotsOnTarget, R.id.barCorners,
            R.id.barFouls, R.id.barOffsides, R.id.barYellowCards, R.id.barRedCards};
    /**
     * Must have the same length and order as BAR_IDS: populateViews reads all three arrays at one
     * index, and a shorter array would throw.
     */
    protected static final String[] BAR_STATS = {POSSESSION, SHOTS, SHOTS_ON_TARGET, CORNERS, FOULS, OFFSIDES, YELLOW_CARDS,
            RED_CARDS};
    protected static final int[] BAR_TITLES = {R.string.mc_possession, R.string.mc_shots, R.string.mc_shots_on_target,
            R.string.mc_corners, R.string.mc_fouls, R.string.mc_offsides, R.string.mc_yellow_cards, R.string.mc_red_cards};

    protected SoccerFeed mSoccerFeed;

    public static Fragment newInstance(SoccerFeed soccerFeed) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("SOCCER_FEED", soccerFeed);
        TabletMatchCenterSoccerStatsOverviewFragment fgt = new TabletMatchCenterSoccerStatsOverviewFragment();
        fgt.setArguments(bundle);
        return fgt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null check keeps a feed given through setSoccerFeed before onCreate from being
        // replaced by the arguments; subclasses built without arguments skip this step.
        if (mSoccerFeed == null && getArguments() != null && getArguments().containsKey("SOCCER_FEED")) {
            mSoccerFeed = getArguments().getParcelable("SOCCER_FEED");
        }
    }

    /**
     * Overridden by the stats and phone subclasses to swap the inflated layout.
     */
    protected int getViewLayout() {
        return R.layout.fgt_match_center_soccer_detail_stats_overview;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getViewLayout(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mSoccerFeed != null) {
            setSoccerFeed(mSoccerFeed);
        }
    }

    /**
     * A new feed; before the view exists it is kept for it.
     */
    public void setSoccerFeed(SoccerFeed soccerFeed) {
        mSoccerFeed = soccerFeed;
        // Before the view exists the feed is only stored; onViewCreated calls back in.
        if (getView() == null) {
            return;
        }
        // At least two team entries are needed, the first taken as home and the second as away.
        if (soccerFeed == null || soccerFeed.soccerDocument == null || soccerFeed.soccerDocument.matchData == null
                || soccerFeed.soccerDocument.matchData.teamData.size() < 2) {
            Util.setNoResults(this);
            return;
        }
        Util.switchViewSwitcher(this);
        populateViews(soccerFeed.soccerDocument.matchData.teamData.get(0), soccerFeed.soccerDocument.matchData.teamData.get(1));
    }

    protected void populateViews(TeamData home, TeamData away) {
        // A bar id missing from the inflated layout is skipped, so a layout may show only some of
        // the bars.
        for (int i = 0; i < BAR_IDS.length; i++) {
            final View bar = findViewById(BAR_IDS[i]);
            if (bar != null) {
                TabletMatchCenterHandBallStatsChildFragment.setBar(bar, getString(BAR_TITLES[i]),
                        getStat(home, BAR_STATS[i]), getStat(away, BAR_STATS[i]));
            }
        }
    }

    /**
     * The value of the team stat of that type, 0 when absent or not a number.
     */
    public static float getStat(TeamData teamData, String type) {
        // The first stat of that type wins: "12" gives 12.0, while "n/a" or no matching stat gives
        // 0.
        for (Stat stat : teamData.stat) {
            if (type.equals(stat.type)) {
                try {
                    return Float.parseFloat(stat.value);
                } catch (NumberFormatException e) {
                    return 0;
                }
            }
        }
        return 0;
    }

    /**
     * No request is made, so both callbacks are empty.
     */
    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
    }
}

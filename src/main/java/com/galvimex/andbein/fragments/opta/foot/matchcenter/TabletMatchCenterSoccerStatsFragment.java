/*
 * Extends the overview bars with a possession pie. populateViews first fills the bars, then builds
 * two arcs from each team's POSSESSION stat and either draws them on the pie or animates it to
 * them.
 */
package com.galvimex.andbein.fragments.opta.foot.matchcenter;

import android.support.v4.app.Fragment;

import com.galvimex.andbein.bo.opta.f9.TeamData;
import com.galvimex.andbein.bo.view.ArcValue;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.MatchCenterPieView;

import java.util.ArrayList;

/**
 * The stats page of the match: a possession pie of both teams above the stats bars. The feed is
 * given with setSoccerFeed.
 */
public class TabletMatchCenterSoccerStatsFragment extends TabletMatchCenterSoccerStatsOverviewFragment {

    public static Fragment newInstance() {
        return new TabletMatchCenterSoccerStatsFragment();
    }

    @Override
    protected int getViewLayout() {
        return R.layout.fgt_match_center_soccer_detail_stats;
    }

    @Override
    protected void populateViews(TeamData home, TeamData away) {
        super.populateViews(home, away);
        final MatchCenterPieView pie = (MatchCenterPieView) findViewById(R.id.possession);
        // A layout without the pie still gets its bars, which the super call above has already
        // filled.
        if (pie == null) {
            return;
        }
        final float possessionHome = getStat(home, POSSESSION);
        final float possessionAway = getStat(away, POSSESSION);
        final ArrayList<ArcValue> arcs = new ArrayList<>();
        // An even split until the feed gives a possession.
        final boolean none = possessionHome + possessionAway == 0;
        // Labels are rounded but weights are exact: 58.4 and 41.6 read 58% and 42% with those
        // weights, while 0 and 0 read 0% each with weight 1.
        arcs.add(new ArcValue(Math.round(possessionHome) + "%", none ? 1 : possessionHome,
                getResources().getColor(R.color.match_center_soccer_team1_color)));
        arcs.add(new ArcValue(Math.round(possessionAway) + "%", none ? 1 : possessionAway,
                getResources().getColor(R.color.match_center_soccer_team2_color)));
        // The tag marks a pie that already holds data, so later feeds animate through updateData
        // instead of redrawing.
        if (pie.getTag() != null) {
            pie.updateData(arcs);
        } else {
            pie.setData(arcs);
            pie.setTag(Boolean.TRUE);
        }
    }
}

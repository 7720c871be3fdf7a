package com.galvimex.andbein.fragments.opta.handball.matchcenter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.opta.handball_stats.match_detail_stats.MatchDetail;
import com.galvimex.andbein.bo.opta.handball_stats.match_detail_stats.Team;
import com.galvimex.andbein.bo.view.ArcValue;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.MatchCenterPieView;

import java.util.ArrayList;

/**
 * Shared pies and bars of the handball match stats: goals per shot and saves per shot against for
 * each team, and team-against-team bars (totals of both teams side by side).
 */
public abstract class TabletMatchCenterHandBallStatsChildFragment extends NetcoDataFragment {

    protected MatchDetail mMatchDetail;

    protected MatchCenterPieView mGoal1;
    protected MatchCenterPieView mGoal2;
    protected TextView mGoals1Value;
    protected TextView mGoals2Value;

    protected MatchCenterPieView mSaves1;
    protected MatchCenterPieView mSaves2;
    protected TextView mSaves1Value;
    protected TextView mSaves2Value;

    protected View mBarAssists;
    protected View mBarSteals;
    protected View mBarBlockedShots;
    protected View mBarYellowCards;
    protected View mBarTwoMins;

    /**
     * Fills the pie of the given id (goalsPerShots1/2, savesPerShots1/2) from mMatchDetail; an
     * update animates from the previous values.
     */
    protected void initialzieMatchStatsPie(int id, boolean isUpdated) {
        if (mMatchDetail == null) {
            return;
        }
        final boolean first = id == R.id.goalsPerShots1 || id == R.id.savesPerShots1;
        final Team team = first ? mMatchDetail.team1 : mMatchDetail.team2;
        if (team == null) {
            return;
        }
        final int color = getResources().getColor(first ? R.color.match_center_soccer_team1_color : R.color.match_center_soccer_team2_color);
        MatchCenterPieView pie;
        TextView value;
        int part;
        int total;
        if (id == R.id.goalsPerShots1 || id == R.id.goalsPerShots2) {
            pie = first ? mGoal1 : mGoal2;
            value = first ? mGoals1Value : mGoals2Value;
            part = team.Goals;
            total = team.Shots;
        } else {
            pie = first ? mSaves1 : mSaves2;
            value = first ? mSaves1Value : mSaves2Value;
            part = team.Saves;
            total = team.ShotsAgainst;
        }
        if (value != null) {
            value.setText(part + "/" + total);
        }
        if (pie == null) {
            return;
        }
        final ArrayList<ArcValue> arcs = new ArrayList<>();
        // Always two slices so an update matches the previous data; no shot at all is a grey ring.
        arcs.add(new ArcValue(String.valueOf(part), total > 0 ? part : 0, color));
        arcs.add(new ArcValue(String.valueOf(total - part), total > 0 ? Math.max(0, total - part) : 1,
                getResources().getColor(R.color.app_gray_transparent)));
        pie.setCenterText1(total > 0 ? (100 * part / total) + "%" : "");
        pie.isDrawCenterText1(total > 0);
        // Only a pie that already holds data can animate to the new values.
        if (isUpdated && pie.getTag() != null) {
            pie.updateData(arcs);
        } else {
            pie.setData(arcs);
            pie.setTag(Boolean.TRUE);
        }
    }

    /**
     * A bar of the stat named by the title: both teams' values, with the coloured parts weighted by
     * them.
     */
    protected void initializeBar(View bar, String title) {
        if (bar == null || mMatchDetail == null || mMatchDetail.team1 == null || mMatchDetail.team2 == null) {
            return;
        }
        int value1;
        int value2;
        if (bar == mBarAssists) {
            value1 = mMatchDetail.team1.Assists;
            value2 = mMatchDetail.team2.Assists;
        } else if (bar == mBarSteals) {
            value1 = mMatchDetail.team1.Steals;
            value2 = mMatchDetail.team2.Steals;
        } else if (bar == mBarBlockedShots) {
            value1 = mMatchDetail.team1.BlockedShots;
            value2 = mMatchDetail.team2.BlockedShots;
        } else if (bar == mBarYellowCards) {
            value1 = mMatchDetail.team1.YellowCards;
            value2 = mMatchDetail.team2.YellowCards;
        } else {
            value1 = mMatchDetail.team1.TwoMinutes;
            value2 = mMatchDetail.team2.TwoMinutes;
        }
        setBar(bar, title, value1, value2);
    }

    /**
     * Fills a bar layout (title, value1, value2, bar1, bar2); with both values 0 the parts are even.
     */
    public static void setBar(View bar, String title, float value1, float value2) {
        ((TextView) bar.findViewById(R.id.title)).setText(title);
        ((TextView) bar.findViewById(R.id.value1)).setText(format(value1));
        ((TextView) bar.findViewById(R.id.value2)).setText(format(value2));
        final boolean empty = value1 + value2 == 0;
        ((LinearLayout.LayoutParams) bar.findViewById(R.id.bar1).getLayoutParams()).weight = empty ? 1 : value1;
        ((LinearLayout.LayoutParams) bar.findViewById(R.id.bar2).getLayoutParams()).weight = empty ? 1 : value2;
        bar.findViewById(R.id.bar1).requestLayout();
    }

    private static String format(float value) {
        return value == (int) value ? String.valueOf((int) value) : String.valueOf(value);
    }
}

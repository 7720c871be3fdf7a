/*
 * Widens the phone standings rows for a tablet layout. The superclass fills rank, team, played and
 * points, and this class then adds won, drawn, lost and goals. The tablet layout must therefore
 * contain both sets of ids.
 */
package com.galvimex.andbein.adapters.handball;

import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.bo.opta.handball_table.Ranking;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

/**
 * Tablet standings rows: the phone columns plus won, drawn, lost and goals for / against.
 */
public class TabletStandingsHandBallAdapter extends PhoneStandingsHandBallAdapter {

    public TabletStandingsHandBallAdapter(ArrayList<Ranking> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_standings_handball_tablet;
    }

    @Override
    public View doGetView(int position, View view, ViewGroup parent, Ranking item) {
        // The superclass binds the shared columns into the same view first.
        super.doGetView(position, view, parent, item);
        setText(view, R.id.won, String.valueOf(item.matches_won));
        setText(view, R.id.drawn, String.valueOf(item.matches_draw));
        setText(view, R.id.lost, String.valueOf(item.matches_lost));
        // Goals for and against are joined with a colon, so 28 and 25 become "28:25".
        setText(view, R.id.goals, item.goals_pro + ":" + item.goals_against);
        return view;
    }
}

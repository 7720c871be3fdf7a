/*
 * Shows one standings row per Ranking: rank, club name, matches played and points. The numeric
 * fields are turned into text with String.valueOf. The tablet subclass calls this doGetView first
 * and then fills its extra columns through the shared setText helper.
 */
package com.galvimex.andbein.adapters.handball;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andbein.bo.opta.handball_table.Ranking;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

/**
 * Standings rows: rank, club, matches played and points.
 */
public class PhoneStandingsHandBallAdapter extends ArrayListAdapter<Ranking> {

    public PhoneStandingsHandBallAdapter(ArrayList<Ranking> data) {
        super(data);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_standings_handball_phone;
    }

    @Override
    public View doGetView(int position, View view, ViewGroup parent, Ranking item) {
        setText(view, R.id.position, String.valueOf(item.rank));
        setText(view, R.id.team, item.club_name);
        setText(view, R.id.played, String.valueOf(item.matches_total));
        setText(view, R.id.points, String.valueOf(item.points));
        return view;
    }

    /**
     * The view found for each id is cast and used without a check, so every id passed in must
     * exist in the row layout.
     */
    protected static void setText(View view, int id, String text) {
        ((TextView) view.findViewById(id)).setText(text);
    }
}

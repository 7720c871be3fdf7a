package com.galvimex.andbein.adapters.soccer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andbein.bo.opta.f9.Goal;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

/**
 * The goals of one team in the match centre header: minute and scorer, an own goal or a penalty
 * marked after the name. The home team's rows are aligned to the right, next to the score.
 */
public class HighLightAdapter extends ArrayListAdapter<Goal> {

    public static final String OWN_GOAL = "Own";
    public static final String PENALTY = "Penalty";

    protected final Context mContext;
    protected final boolean mIsHome;

    public HighLightAdapter(Context context, ArrayList<Goal> data, boolean isHome) {
        super(data);
        mContext = context;
        mIsHome = isHome;
    }

    @Override
    public int getLayoutId() {
        return mIsHome ? R.layout.item_highlight_home : R.layout.item_highlight_away;
    }

    @Override
    public View doGetView(int position, View view, ViewGroup parent, Goal item) {
        ((TextView) view.findViewById(R.id.time)).setText(item.time + "'");
        ((TextView) view.findViewById(R.id.name)).setText(getScorer(item));
        return view;
    }

    protected String getScorer(Goal goal) {
        final String name = goal.getPlayerName() == null ? "" : goal.getPlayerName();
        if (OWN_GOAL.equalsIgnoreCase(goal.type)) {
            return name + " (" + mContext.getString(R.string.mc_own_goal) + ")";
        } else if (PENALTY.equalsIgnoreCase(goal.type)) {
            return name + " (" + mContext.getString(R.string.mc_penalty) + ")";
        }
        return name;
    }
}

/*
 * Binds a list of League objects into item_lg_my_league rows, each showing the league's name and a
 * member count with a singular or plural label, striped by row position.
 */
package com.galvimex.andlivegaming.adapters;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.League;
import com.galvimex.utils.EvenRelativeLayout;

import java.util.ArrayList;

public class MyLeaguesListAdapter extends ArrayListAdapter<League> {

    /**
     * Cached row views, stored as the inflated view's tag so the findViewById lookups run only the
     * first time a row view is bound.
     */
    private class ViewHolder {
        EvenRelativeLayout root;
        TextView leagueNumber;
        TextView memberCount;
    }

    public League getLeagueAtPosition(int position) {
        return getItem(position);
    }

    public MyLeaguesListAdapter(ArrayList<League> data) {
        super(data);
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_lg_my_league;
    }

    @Override
    public View doGetView(int position, View inflatedView, ViewGroup parent, League item) {
        ViewHolder viewHolder = (ViewHolder) inflatedView.getTag();

        if (viewHolder == null) {
            viewHolder = new ViewHolder();
            viewHolder.memberCount = (TextView) inflatedView.findViewById(R.id.memberCount);
            viewHolder.leagueNumber = (TextView) inflatedView.findViewById(R.id.leagueNumber);
            viewHolder.root = (EvenRelativeLayout) inflatedView.findViewById(R.id.root);
            inflatedView.setTag(viewHolder);
        }
        else {
            viewHolder = (ViewHolder)inflatedView.getTag();
        }

        // The plural label is used only above one: a count of 3 gives "3 " plus gc_members, while
        // counts of 1 and 0 both use gc_member.
        if (item.count > 1) {
            viewHolder.memberCount.setText(String.valueOf(item.count)+ " "+ parent.getContext().getString(R.string.gc_members));
        }
        else {
            viewHolder.memberCount.setText(String.valueOf(item.count)+ " "+ parent.getContext().getString(R.string.gc_member));
        }
        viewHolder.leagueNumber.setText(item.name);
        // Positions 0, 2, 4… get the even style, so stripes alternate by list position rather than
        // by league.
        viewHolder.root.setEven(position%2 == 0);
        return inflatedView;
    }
}

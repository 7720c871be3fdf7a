/*
 * Lists basketball matches as rows with both teams, then a score or a short tip-off time, plus a
 * medium-style date line. The teams and score are filled by
 * PhoneResultListBasketAdapter.bindMatch, so both adapters share the score-or-time rule, and this
 * adapter only adds the date.
 */
package com.galvimex.andbein.adapters.basket;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andbein.bo.opta.basket_matches.Match;
import com.galvimex.andbein.master.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The previous and next basketball matches of the home page: date, teams, and the final score or
 * the tip-off time.
 */
public class HomePhoneResultBasketAdapter extends ArrayListAdapter<Match> {

    protected final Context mContext;
    protected final DateFormat mDateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    protected final DateFormat mTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

    public HomePhoneResultBasketAdapter(Context context, ArrayList<Match> data) {
        super(data);
        mContext = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_results_match;
    }

    @Override
    public View doGetView(int position, View view, ViewGroup parent, Match item) {
        // A time-only format is passed because the day is shown separately in the date view. An
        // unplayed match therefore shows only its tip-off time in the score column.
        PhoneResultListBasketAdapter.bindMatch(view, item, mTimeFormat);
        final TextView date = (TextView) view.findViewById(R.id.date);
        // The date view is optional. A layout without R.id.date still binds, and its rows show no
        // day at all.
        if (date != null) {
            date.setText(mDateFormat.format(new Date(item.date)));
        }
        return view;
    }
}

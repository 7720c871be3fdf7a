/*
 * Splits a soccer MatchDay into groups of consecutive matches that fall on the same calendar day
 * in the device's default time zone. Each match is compared only with the one before it, so the
 * grouping assumes kick-off order, and a day that recurs after another day starts a new group.
 * Headers show the full-style date of a group's first match. Child rows show the teams and either
 * the score or a short kick-off time.
 */
package com.galvimex.andbein.adapters.soccer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galvimex.andbein.bo.opta.f1.Match;
import com.galvimex.andbein.bo.opta.f1.MatchDay;
import com.galvimex.andbein.master.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The matches of one match day, grouped by calendar day (in kick-off order); a match not yet
 * played (score -1) shows its kick-off time instead of the score.
 */
public class PhoneResultsAdapter extends BaseExpandableListAdapter {

    protected final Context mContext;
    protected final int mRibbonId;
    /**
     * Every inner list is created only just before a match is added to it, so it is never empty,
     * and getGroupView can read get(0).
     */
    protected final ArrayList<ArrayList<Match>> mDays = new ArrayList<>();
    protected final DateFormat mDayFormat = DateFormat.getDateInstance(DateFormat.FULL);
    protected final DateFormat mTimeFormat = DateFormat.getTimeInstance(DateFormat.SHORT);

    public PhoneResultsAdapter(Context context, MatchDay matchDay, int ribbonId) {
        mContext = context;
        mRibbonId = ribbonId;
        setMatchDay(matchDay);
    }

    public void setMatchDay(MatchDay matchDay) {
        mDays.clear();
        if (matchDay != null) {
            // Default-zone calendars mean day boundaries follow the device's local time, not UTC.
            final Calendar previous = Calendar.getInstance();
            final Calendar current = Calendar.getInstance();
            ArrayList<Match> day = null;
            for (Match match : matchDay.matches) {
                current.setTimeInMillis(match.timestamp);
                // The first match always opens a group. Both YEAR and DAY_OF_YEAR are compared
                // because the day number alone repeats: the first day of two different years both
                // have DAY_OF_YEAR 1.
                if (day == null || current.get(Calendar.YEAR) != previous.get(Calendar.YEAR)
                        || current.get(Calendar.DAY_OF_YEAR) != previous.get(Calendar.DAY_OF_YEAR)) {
                    day = new ArrayList<>();
                    mDays.add(day);
                }
                day.add(match);
                // previous tracks only the last match seen, which is why out-of-order input splits
                // a day into several groups.
                previous.setTimeInMillis(match.timestamp);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mDays.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mDays.get(groupPosition).size();
    }

    @Override
    public ArrayList<Match> getGroup(int groupPosition) {
        return mDays.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mDays.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // The feed's match id serves as the child id, but hasStableIds is false.
        return ((Match) getChild(groupPosition, childPosition)).matchId;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_results_date, parent, false);
        ((TextView) view.findViewById(R.id.date)).setText(mDayFormat.format(new Date(mDays.get(groupPosition).get(0).timestamp)));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_results_match, parent, false);
        final Match match = (Match) getChild(groupPosition, childPosition);
        ((TextView) view.findViewById(R.id.team1)).setText(match.teamHome.getTeamName());
        ((TextView) view.findViewById(R.id.team2)).setText(match.teamAway.getTeamName());
        ((TextView) view.findViewById(R.id.score)).setText(match.scoreHome >= 0 && match.scoreAway >= 0
                ? match.scoreHome + " - " + match.scoreAway : mTimeFormat.format(new Date(match.timestamp)));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

/*
 * Turns one handball DisplayGroup into an expandable list. setData buckets the matches by their
 * date_utc string into the parallel lists mDates and mMatches, where index i of one belongs to
 * index i of the other. Groups keep the order in which each date first appears in the feed and are
 * not sorted. Headers show the raw date string. Child rows show the teams and either the final
 * score or the first five characters of time_utc.
 */
package com.galvimex.andbein.adapters.handball;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galvimex.andbein.bo.opta.handball_results.DisplayGroup;
import com.galvimex.andbein.bo.opta.handball_results.Match;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

/**
 * The matches of a handball group or round, grouped by their UTC date (feed order); a match
 * without a final score shows its UTC kick-off time.
 */
public class PhoneHandBallResultsAdapter extends BaseExpandableListAdapter {

    protected final Context mContext;
    protected final int mRibbonId;
    /**
     * These two lists are parallel and must always change together. getChildrenCount and getChild
     * index mMatches with a group position counted from mDates.
     */
    protected final ArrayList<String> mDates = new ArrayList<>();
    protected final ArrayList<ArrayList<Match>> mMatches = new ArrayList<>();

    public PhoneHandBallResultsAdapter(Context context, DisplayGroup displayGroup, int ribbonId) {
        mContext = context;
        mRibbonId = ribbonId;
        // The data is grouped as soon as the adapter is built. A null group gives zero groups.
        setData(displayGroup);
    }

    public void clear() {
        mDates.clear();
        mMatches.clear();
        notifyDataSetChanged();
    }

    public void setData(DisplayGroup displayGroup) {
        mDates.clear();
        mMatches.clear();
        // A null group leaves both lists empty, which gives an empty list.
        if (displayGroup != null) {
            for (Match match : displayGroup.match) {
                // A missing date maps to the empty string, so all undated matches share one group
                // with a blank header.
                final String date = match.date_utc == null ? "" : match.date_utc;
                // indexOf is a linear scan, so the search walks all dates seen so far. Example:
                // matches dated A, B, A in that order give groups [A: m1, m3] and [B: m2].
                int index = mDates.indexOf(date);
                if (index < 0) {
                    mDates.add(date);
                    mMatches.add(new ArrayList<Match>());
                    // A newly added date always sits at the end, so its bucket is the last one.
                    index = mDates.size() - 1;
                }
                mMatches.get(index).add(match);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        return mDates.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mMatches.get(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mDates.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mMatches.get(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Dates have no numeric id, so the group position serves as the id.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mMatches.get(groupPosition).get(childPosition).match_id;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    /**
     * This protected hook lets a subclass swap the child row layout. Any replacement must still
     * contain team1, team2 and score.
     */
    protected int getChildLayoutId() {
        return R.layout.item_results_match;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_results_date, parent, false);
        ((TextView) view.findViewById(R.id.date)).setText(mDates.get(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(getChildLayoutId(), parent, false);
        final Match match = mMatches.get(groupPosition).get(childPosition);
        ((TextView) view.findViewById(R.id.team1)).setText(match.team_A_name);
        ((TextView) view.findViewById(R.id.team2)).setText(match.team_B_name);
        // Keeps hours and minutes, so "18:30:00" becomes "18:30". Shorter strings and null pass
        // through unchanged.
        final String time = match.time_utc != null && match.time_utc.length() >= 5 ? match.time_utc.substring(0, 5) : match.time_utc;
        ((TextView) view.findViewById(R.id.score)).setText(!TextUtils.isEmpty(match.fs_A) && !TextUtils.isEmpty(match.fs_B)
                ? match.fs_A + " - " + match.fs_B : time);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}

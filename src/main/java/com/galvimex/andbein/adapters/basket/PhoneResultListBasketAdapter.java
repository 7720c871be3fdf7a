/*
 * Feeds an expandable list with basketball rounds as groups and each round's matches as children.
 * All lookups read the shared mRounds list. getGroupCount tolerates null, but the other methods
 * index the list directly, so they assume it is set. bindMatch is static and package-visible so
 * that HomePhoneResultBasketAdapter can fill its rows the same way with a different time format.
 */
package com.galvimex.andbein.adapters.basket;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galvimex.andbein.bo.opta.basket_matches.Match;
import com.galvimex.andbein.bo.opta.basket_matches.Round;
import com.galvimex.andbein.master.R;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * The basketball matches by round: a header per round (its name), then its matches with teams and
 * the final score or the tip-off date and time.
 */
public class PhoneResultListBasketAdapter extends BaseExpandableListAdapter {

    protected final Context mContext;
    protected ArrayList<Round> mRounds;
    /**
     * This format has both a short date and a short time, so an unplayed match row here shows its
     * day and its tip-off together.
     */
    protected final DateFormat mDateTimeFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);

    public PhoneResultListBasketAdapter(Context context, ArrayList<Round> rounds) {
        mContext = context;
        mRounds = rounds;
    }

    /**
     * Only the reference is swapped, and the notification makes the list re-read its counts and
     * rebind. Changing the old list in place without calling this method leaves the rows stale.
     */
    public void setData(ArrayList<Round> rounds) {
        mRounds = rounds;
        notifyDataSetChanged();
    }

    /**
     * Teams of the row and, in "score", the final score or else the tip-off in the given format.
     */
    static void bindMatch(View view, Match match, DateFormat format) {
        ((TextView) view.findViewById(R.id.team1)).setText(match.team_A_name);
        ((TextView) view.findViewById(R.id.team2)).setText(match.team_B_name);
        ((TextView) view.findViewById(R.id.score)).setText(!TextUtils.isEmpty(match.fs_A) && !TextUtils.isEmpty(match.fs_B)
                ? match.fs_A + " - " + match.fs_B : format.format(new Date(match.date)));
    }

    @Override
    public int getGroupCount() {
        // With no rounds set yet, the list shows zero groups instead of failing.
        return mRounds == null ? 0 : mRounds.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Each round's match list is read without a null check.
        return mRounds.get(groupPosition).match.size();
    }

    @Override
    public Round getGroup(int groupPosition) {
        return mRounds.get(groupPosition);
    }

    @Override
    public Match getChild(int groupPosition, int childPosition) {
        return mRounds.get(groupPosition).match.get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // The round's own id is used as the group id. Since hasStableIds returns false, the list
        // does not rely on these ids to track rows across data changes.
        return mRounds.get(groupPosition).round_id;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return getChild(groupPosition, childPosition).match_id;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // A recycled header view is reused as is. Otherwise a new one is inflated against the
        // parent for its layout params but not attached, because the list attaches it itself.
        final View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_results_date, parent, false);
        ((TextView) view.findViewById(R.id.date)).setText(getGroup(groupPosition).name);
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(R.layout.item_results_match, parent, false);
        // The score shows "fs_A - fs_B" only when both final scores are non-empty. For example,
        // fs_A "78" with fs_B empty falls back to the date and time of the match.
        bindMatch(view, getChild(groupPosition, childPosition), mDateTimeFormat);
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are selectable, so the list's child click listener receives taps on matches.
        return true;
    }
}

/*
 * Lists the previous meetings, one MatchData per row, with the date, both teams and their scores.
 * Team names are looked up in mTeams by matching each TeamRef to a uID, ignoring case, and fall
 * back to the raw ref. setData replaces both sources together and notifies the list. getLayoutId
 * is the hook that the phone subclass overrides.
 */
package com.galvimex.andbein.adapters.soccer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galvimex.andbein.bo.opta.f2.MatchData;
import com.galvimex.andbein.bo.opta.f2.PreviousMeetings;
import com.galvimex.andbein.bo.opta.f2.TeamData;
import com.galvimex.andbein.bo.opta.f2.Teams;
import com.galvimex.andbein.bo.opta.f2.TeamsTeam;
import com.galvimex.andbein.master.R;

/**
 * The previous meetings of the two teams: date (the day of "yyyy-MM-dd HH:mm:ss"), home team,
 * score and away team; team names come from the F2 entities by team ref.
 */
public class TabletMatchCenterHistoryAdapter extends BaseAdapter {

    protected final Context mContext;
    protected PreviousMeetings mPreviousMeetings;
    protected Teams mTeams;

    public TabletMatchCenterHistoryAdapter(Context context, PreviousMeetings previousMeetings, Teams teams) {
        mContext = context;
        mPreviousMeetings = previousMeetings;
        mTeams = teams;
    }

    public void setData(PreviousMeetings previousMeetings, Teams teams) {
        mPreviousMeetings = previousMeetings;
        mTeams = teams;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With no meetings set, the list has zero rows. getItem reads the list without a check.
        return mPreviousMeetings == null ? 0 : mPreviousMeetings.matchData.size();
    }

    @Override
    public MatchData getItem(int position) {
        return mPreviousMeetings.matchData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Meetings carry no numeric id here, so the position serves as the id.
        return position;
    }

    protected int getLayoutId() {
        return R.layout.item_match_center_history;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view = convertView != null ? convertView
                : LayoutInflater.from(mContext).inflate(getLayoutId(), parent, false);
        final MatchData match = getItem(position);
        // Only the first ten characters are kept, so "yyyy-MM-dd HH:mm:ss" becomes "yyyy-MM-dd".
        // Shorter strings stay as they are, and missing info gives an empty label.
        final String date = match.matchInfo != null && match.matchInfo.Date != null ? match.matchInfo.Date : "";
        ((TextView) view.findViewById(R.id.date)).setText(date.length() > 10 ? date.substring(0, 10) : date);
        // The first team entry is treated as home and the second as away. Missing entries give
        // blank names and no score.
        final TeamData home = match.teamData.size() > 0 ? match.teamData.get(0) : null;
        final TeamData away = match.teamData.size() > 1 ? match.teamData.get(1) : null;
        ((TextView) view.findViewById(R.id.team1)).setText(getTeamName(home));
        ((TextView) view.findViewById(R.id.team2)).setText(getTeamName(away));
        ((TextView) view.findViewById(R.id.score)).setText(home != null && away != null
                ? home.attributes.Score + " - " + away.attributes.Score : "");
        return view;
    }

    protected String getTeamName(TeamData teamData) {
        if (teamData == null) {
            return "";
        }
        // Without F2 teams, the raw TeamRef is shown. Each row scans the whole team list.
        if (mTeams != null) {
            for (TeamsTeam team : mTeams.team) {
                // Team entries without attributes are skipped, while the row's own attributes are
                // read without a check.
                if (team.attributes != null && teamData.attributes.TeamRef.equalsIgnoreCase(team.attributes.uID)) {
                    return team.value;
                }
            }
        }
        // The raw ref is the fallback when no team entry matches.
        return teamData.attributes.TeamRef;
    }
}

/*
 * Expandable list adapter where each group is a Results block for one competition and its children
 * are that block's Result matches. getGroupView titles a group by matching its comp_id against the
 * known leagues, falling back to the feed's comp_name. getChildView reuses a ViewHolder per row
 * and uses match_status to decide which of the status label, kick-off hour, date and score to
 * show. In Arabic it mirrors home and away. The constructor builds the parse and display
 * formatters once, and all rows share them.
 */
package com.galvimex.andbein.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.bo.opta.f26.Result;
import com.galvimex.andbein.bo.opta.f26.Results;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.asyncimageview.AsyncImageView;
import com.galvimex.utils.CheckableEvenRelativeLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class LiveScoreListAdapter extends BaseExpandableListAdapter {

    /**
     * Status strings are compared with exact, case-sensitive equals against
     * attributes.match_status in getChildView.
     */
    public static final String LIVE = "LIVE";

    public static final String ABANDONED = "ABANDONED";

    public static final String PREMATCH = "PRE-MATCH";

    public static final String POSTPONED = "POSTPONED";

    public static final String FULL = "FULL";

    public static final String HALFTIME = "HALF-TIME";

    protected boolean mIsArabic = false;

    public SimpleDateFormat mInputDateFormat;

    public DateFormat mDateDisplay;

    public SimpleDateFormat mInputHourFormat;

    public DateFormat mHourDisplay;

    /**
     * Only the value 2 changes behaviour: it turns on the kick-off hour in each match row.
     */
    public int mType;

    protected ArrayList<Results> mData;

    /**
     * Score colour for LIVE and HALF-TIME matches; full-time scores are drawn white instead.
     */
    protected int colorLive;

    protected Context mContext;
    /**
     * Joins the two scores, and on its own is the whole score text when a match has no score to
     * show.
     */
    public static final String SCORE_DASH = " - ";

    public static final String SLASH = "/";

    public static final String SPACE = "  ";

    public LiveScoreListAdapter(Context context, ArrayList<Results> data, int type) {
        mData = data;
        mIsArabic = ActivityHelper.isArabic(context);
        mContext = context;
        colorLive = context.getResources().getColor(R.color.results_score_live);
        // Dates arrive as yyyyMMdd and kick-off times as HH:mm, both read as GMT. The hour display
        // uses the device time zone, so "18:00" shows as "20:00" on a GMT+2 device.
        mInputDateFormat = new SimpleDateFormat("yyyyMMdd");
        mInputDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        mDateDisplay = new SimpleDateFormat(context.getString(
                R.string.fmc_date_format_history_matches));
        // Display also uses GMT, so a day parsed at GMT midnight is shown unchanged rather than
        // moving back a day on devices west of GMT.
        mDateDisplay.setTimeZone(TimeZone.getTimeZone("GMT"));
        mInputHourFormat = new SimpleDateFormat("HH:mm");
        mInputHourFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        mHourDisplay = new SimpleDateFormat("HH:mm");
        mType = type;
    }

    /**
     * A null mData gives 0 groups instead of an exception; the exception is printed and swallowed.
     */
    @Override
    public int getGroupCount() {
        int size = 0;
        try {
            size = mData.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * A null list, a null result list or an out-of-range group gives 0 children rather than
     * throwing.
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        int size = 0;
        try {
            size = mData.get(groupPosition).result.size();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mData != null ? mData.get(groupPosition) : null;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns null when mData, the group or its result list is null. An out-of-range child
        // index still throws from get.
        return mData != null
                && mData.get(groupPosition) != null
                && mData.get(groupPosition).result != null ? mData.get(groupPosition).result
                .get(childPosition) : null;
    }

    /**
     * Every id is 0 and hasStableIds is false, so the list cannot track rows by id across data
     * changes.
     */
    @Override
    public long getGroupId(int groupPosition) {
        return 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
            ViewGroup parent) {
        View view = convertView;
        final TextView leagueTitle;
        if (view == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(R.layout.item_results_date_phone, parent, false);
        }
        leagueTitle = (TextView)view.findViewById(R.id.date);
        // Cleared first because a recycled header may still hold the previous group's league name.
        leagueTitle.setText(null);
        final Results group = (Results) getGroup(groupPosition);
        if (group != null) {
            final AppSettings.LEAGUES[] leagues = AppSettings.LEAGUES.values();
            // The loop does not break, so if two leagues share an Opta id, the later one in
            // LEAGUES order sets the title.
            for (AppSettings.LEAGUES league : leagues) {
                if (group.attributes.comp_id == league.getOptaId(mContext)) {
                    leagueTitle.setText(league.getName(mContext));
                }
            }
            // Falls back to the feed's comp_name when no known league matched or the matched name
            // is empty.
            if (leagueTitle.getText() == null
                    || TextUtils.isEmpty(leagueTitle.getText().toString())) {
                ((TextView)view.findViewById(R.id.date)).setText(group.attributes.comp_name);
            }
        }
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
            View convertView, ViewGroup parent) {
        final Context c = parent.getContext();
        final ViewHolder holder;
        View view = convertView;
        // Child views are looked up once and cached in the tag. Recycled rows reuse that holder,
        // so every branch below sets visibility and text explicitly to clear the previous match's
        // state.
        if (view == null) {
            final LayoutInflater layoutInflater = LayoutInflater.from(mContext);
            view = layoutInflater.inflate(getChildLayoutId(), parent, false);
            holder = new ViewHolder();

            holder.status = (TextView)view.findViewById(R.id.status);
            holder.hour = (TextView)view.findViewById(R.id.hour);
            holder.minute = (TextView)view.findViewById(R.id.minute);
            holder.imageAway = (AsyncImageView)view.findViewById(R.id.image2);
            holder.imageHome = (AsyncImageView)view.findViewById(R.id.image1);
            holder.teamHome = (TextView)view.findViewById(R.id.team1);
            holder.teamAway = (TextView)view.findViewById(R.id.team2);
            holder.score = (TextView)view.findViewById(R.id.score);

            view.setTag(holder);
        } else {
            holder = (ViewHolder)view.getTag();
        }

        final Result data = (Result)getChild(groupPosition, childPosition);

        // Only HALF-TIME and LIVE get a status label; every other status hides it.
        if (data.attributes != null && data.attributes.match_status.equals(HALFTIME)) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(mContext.getString(R.string.time_half_time));
        } else if (data.attributes != null && data.attributes.match_status.equals(LIVE)) {
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setText(mContext.getString(R.string.lsm_lives));
        } else {
            holder.status.setVisibility(View.GONE);
        }
        // The raw ko_time is shown first and replaced by its converted form when parsing succeeds.
        // A parse failure hides the hour entirely, as does an empty ko_time or any mType other
        // than 2.
        if (mType == 2) {
            if (data.resultsAttributes != null
                    && !TextUtils.isEmpty(data.resultsAttributes.ko_time)) {
                holder.hour.setText(data.resultsAttributes.ko_time);
                holder.hour.setVisibility(View.VISIBLE);
                try {
                    final Date dateFromApi = mInputHourFormat.parse(data.resultsAttributes.ko_time);
                    final String dateToDisplay = mHourDisplay.format(dateFromApi);
                    holder.hour.setText(dateToDisplay);
                } catch (ParseException pe) {
                    holder.hour.setVisibility(View.GONE);
                }
            } else {
                holder.hour.setVisibility(View.GONE);
            }
        } else {
            holder.hour.setVisibility(View.GONE);
        }

        // For matches not in play (pre-match, postponed, abandoned, full-time), the minute field
        // shows the yyyyMMdd date reformatted for display. A parse failure hides it.
        if (data.attributes != null && (data.attributes.match_status.equals(PREMATCH) ||
                data.attributes.match_status.equals(POSTPONED) ||
                data.attributes.match_status.equals(ABANDONED) ||
                data.attributes.match_status.equals(FULL))) {
            holder.minute.setVisibility(View.VISIBLE);
            try {
                final Date dateFromApi = mInputDateFormat.parse(data.resultsAttributes.date);
                final String dateToDisplay = mDateDisplay.format(dateFromApi);
                holder.minute.setText(dateToDisplay);
            } catch (ParseException pe) {
                holder.minute.setVisibility(View.GONE);
            }
        } else {
            holder.minute.setVisibility(View.GONE);
        }

        // Arabic swaps the teams into the opposite slots (away into image1/team1), so the row
        // reads right to left. The score string below is reversed the same way.
        if (!mIsArabic) {
            holder.imageHome.setUrl(data.home_team.getTeamLogoUrl());
            holder.imageAway.setUrl(data.away_team.getTeamLogoUrl());
            holder.teamHome.setText(AppHelper.getLocalizedName(c, data.home_team.team_name));
            holder.teamAway.setText(AppHelper.getLocalizedName(c, data.away_team.team_name));
        } else {
            holder.imageHome.setUrl(data.away_team.getTeamLogoUrl());
            holder.imageAway.setUrl(data.home_team.getTeamLogoUrl());
            holder.teamHome.setText(AppHelper.getLocalizedName(c, data.away_team.team_name));
            holder.teamAway.setText(AppHelper.getLocalizedName(c, data.home_team.team_name));
        }

        // Example: home 2, away 1 gives "2 - 1", or "1 - 2" in Arabic.
        String score = "";
        if (!mIsArabic) {
            score += data.home_team.score;
            score += SCORE_DASH;
            score += data.away_team.score;
        } else {
            score += data.away_team.score;
            score += SCORE_DASH;
            score += data.home_team.score;
        }
        // A score appears only for LIVE, FULL and HALF-TIME: LIVE and HALF-TIME in colorLive, FULL
        // in white. Any other status shows just the dash in white.
        if (data.attributes != null && (data.attributes.match_status.equals(LIVE) ||
            data.attributes.match_status.equals(FULL) ||
            data.attributes.match_status.equals(HALFTIME))) {
            holder.score.setText(score);
            if (!data.attributes.match_status.equalsIgnoreCase(FULL)) {
                holder.score.setTextColor(colorLive);
            } else {
                holder.score.setTextColor(Color.WHITE);
            }
        } else {
            holder.score.setText(SCORE_DASH);
            holder.score.setTextColor(Color.WHITE);
        }

        ((CheckableEvenRelativeLayout)view).setEven(childPosition % 2 == 0);

        return view;
    }

    /**
     * The is_tablet boolean resource picks between the tablet and phone match-row layouts.
     */
    protected int getChildLayoutId() {
        final boolean isTablet = mContext.getResources().getBoolean(R.bool.is_tablet);
        return isTablet ? R.layout.item_home_match_center_results_tablet :
                R.layout.item_home_match_center_results_phone;
    }

    /**
     * Holds the child-row views found once at inflation. Here hour carries the kick-off time and
     * minute carries the match date.
     */
    public class ViewHolder {

        public TextView status;

        public TextView score;

        public AsyncImageView imageHome;

        public TextView teamHome;

        public AsyncImageView imageAway;

        public TextView teamAway;

        public TextView hour;

        public TextView minute;
    }

    /**
     * Whether a match row can be selected depends only on the is_match_center_enable resource
     * flag, not on the row's data.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return mContext.getResources().getBoolean(R.bool.is_match_center_enable);
    }

}

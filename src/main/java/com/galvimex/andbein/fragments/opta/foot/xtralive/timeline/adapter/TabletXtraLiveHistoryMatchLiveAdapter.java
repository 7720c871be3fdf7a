/*
 * Feeds a RecyclerView with up to three sections shown one after another: live events,
 * last-matches summaries and past meetings between the teams. Each section's items are stored as a
 * list in a TreeMap keyed by view type. Sections therefore always appear in key order (live, last
 * matches, history), whatever order addData is called in. Every position lookup walks that map and
 * adds up section sizes to turn a flat position into a section and an offset. History rows need
 * Teams set through setTeams before binding, and the login and subscription flags decide what
 * tapping a live event does.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galvimex.andbein.bo.opta.f2.LastMatchesInfo;
import com.galvimex.andbein.bo.opta.f2.MatchData;
import com.galvimex.andbein.bo.opta.f2.TeamData;
import com.galvimex.andbein.bo.opta.f2.Teams;
import com.galvimex.andbein.bo.opta.f2.TeamsTeam;
import com.galvimex.andbein.bo.xtralive.LiveEvent;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.holders.HistoryMatchesHolder;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.holders.LastMatchesHolder;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.holders.LiveEventViewHolder;
import com.galvimex.andbein.helpers.EventBusHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.master.R;
import com.squareup.picasso.Picasso;

import de.greenrobot.event.EventBus;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class TabletXtraLiveHistoryMatchLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public static final int TYPE_LIVE = 0;
    public static final int TYPE_LAST_MATCHES = TYPE_LIVE + 1;
    public static final int TYPE_HISTORY = TYPE_LAST_MATCHES + 1;

    /**
     * Turns a history match's team references into names and logos. bindHistoryMatchesHolder
     * iterates it, so it must be set before history rows are bound.
     */
    protected Teams mTeams;

    /**
     * The click listener reads this and mSubscriptions at tap time, so setIsLogin changes apply on
     * the next tap; the login splash only follows on the next bind.
     */
    protected boolean mIsLogin = true;
    protected boolean mSubscriptions = true;
    /**
     * When true, history rows show the second teamData entry as the home team.
     */
    protected boolean mIsArabic = false;

    /**
     * Keyed by TYPE_LIVE, TYPE_LAST_MATCHES or TYPE_HISTORY; the TreeMap's key order fixes the
     * section order.
     */
    private TreeMap<Integer, List<Object>> mData = new TreeMap<>();
    protected long mMatchId;

    public TabletXtraLiveHistoryMatchLiveAdapter(long matchId, boolean isLogin) {
        mMatchId = matchId;
        mIsLogin = isLogin;
    }

    /**
     * Replaces any list already stored under the same type, then refreshes the whole list.
     */
    public void addData(int type, List<Object> items) {
        mData.put(type, items);
        notifyDataSetChanged();
    }

    /**
     * Does not notify the adapter; see mIsLogin for when these values take effect.
     */
    public void setIsLogin(boolean isLogin, boolean subscriptions) {
        mIsLogin = isLogin;
        mSubscriptions = subscriptions;
    }

    public void setTeams(Teams teams) {
        mTeams = teams;
    }

    /**
     * Returns null when no list was added for that key.
     */
    public List<Object> getDataByKey(int key) {
        return mData.get(key);
    }

    protected int getLiveEventLayoutId() {
        return R.layout.item_list_xtra_live_timeline_befor_match_live_events;
    }

    protected int getLastMatchesLayoutId() {
        return R.layout.item_list_xtra_live_time_line_last_matches_tablet;
    }

    protected int getHistoryLayoutId() {
        return R.layout.item_list_match_center_history_tablet;
    }

    @Override
    public int getItemViewType(int position) {
        int index = 0;
        for (Map.Entry<Integer, List<Object>> pair : mData.entrySet()) {
            for (Object obj : pair.getValue()) {
                if (index == position) {
                    return pair.getKey();
                }
                ++index;
            }
        }
        return 0;
    }

    /**
     * True when position is the final row of the section for type. index holds the section's
     * start, so the test is start == position - size + 1. With history starting at 3 and holding 3
     * items, only position 5 passes. A type with no section gives false.
     */
    public boolean isLastItem(int type, int position) {
        int index = 0;

        boolean select = false;

        for (Map.Entry<Integer, List<Object>> item : mData.entrySet()) {
            if (type == item.getKey() && (index == (position - item.getValue().size() + 1)))
                return true;
            index += item.getValue().size();
        }


        return select;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        // Left null for a type outside the three constants. getItemViewType yields map keys, so
        // addData callers are expected to keep keys within those constants.
        RecyclerView.ViewHolder vh = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case TYPE_LIVE: {
                view = inflater.inflate(getLiveEventLayoutId(), parent, false);
                vh = new LiveEventViewHolder(view);
                break;
            }
            case TYPE_LAST_MATCHES: {
                view = inflater.inflate(getLastMatchesLayoutId(), parent, false);
                vh = new LastMatchesHolder(view);
                break;
            }
            case TYPE_HISTORY: {
                view = inflater.inflate(getHistoryLayoutId(), parent, false);
                vh = new HistoryMatchesHolder(view);
                break;
            }
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        int type = viewHolder.getItemViewType();
        int index = 0;
        for (Map.Entry<Integer, List<Object>> item : mData.entrySet()) {
            if (item.getKey() == type) {
                break;
            }
            index += item.getValue().size();
        }
        int pos = position - index;
        switch (type) {
            case TYPE_LIVE: {
                bindLiveHolder((LiveEventViewHolder) viewHolder, (LiveEvent) mData.get(type).get(pos));
                break;
            }
            case TYPE_LAST_MATCHES: {
                bindLastMatchesHolder((LastMatchesHolder) viewHolder, (LastMatchesInfo) mData.get(type).get(pos));
                break;
            }
            case TYPE_HISTORY: {
                bindHistoryMatchesHolder((HistoryMatchesHolder) viewHolder, (MatchData) mData.get(type).get(pos));
                break;
            }
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (List<Object> list : mData.values()) {
            count += list.size();
        }
        return count;
    }

    public void bindLiveHolder(LiveEventViewHolder viewHolder, final LiveEvent event) {
        final Context applicationContext = viewHolder.itemView.getContext();
        // On a tap, a logged-out user is sent to the login screen, and a logged-in user without a
        // valid subscription sees a short toast. Otherwise the event is posted as a
        // LiveEventMessage on the default EventBus.
        viewHolder.videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsLogin) {
                    if (mSubscriptions) {
                        EventBusHelper.LiveEventMessage message = new EventBusHelper.LiveEventMessage(event);
                        EventBus.getDefault().post(message);
                    } else {
                        Toast.makeText(applicationContext, applicationContext.getString(R.string.xtra_live_package_not_valid), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    applicationContext.startActivity(IntentActionHelper.getLoginIntent(applicationContext));
                }
            }
        });

        viewHolder.titleEvent.setText(event.getTitle(applicationContext));

        // Picasso shows the placeholder until the thumbnail loads into the same view that carries
        // the click listener.
        Picasso.with(applicationContext)
                .load(event.getThumbnailUrl(applicationContext))
                .placeholder(R.drawable.placeholder_event_live)
                .into(viewHolder.videoView);

        // The splash covers the row when logged out and is re-evaluated only when the row is bound
        // again.
        if (mIsLogin) {
            viewHolder.loginSplash.setVisibility(View.GONE);
        } else {
            viewHolder.loginSplash.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Hands both the match previews and the previous meetings to the holder's control, which does
     * the rendering.
     */
    public void bindLastMatchesHolder(LastMatchesHolder viewHolder, LastMatchesInfo lastMatchesInfo) {
        viewHolder.lastMatchesTabletControl.setMatchDataPreviews(lastMatchesInfo.getMatchPreviews(), lastMatchesInfo.getPreviousMeetings());
    }

    public void bindHistoryMatchesHolder(HistoryMatchesHolder viewHolder, MatchData historyMatch) {
        Context applicationContext = viewHolder.itemView.getContext();

        TeamData teamData1 = null, teamData2 = null;

        TeamsTeam team1 = null, team2 = null;

        // Source dates arrive as yyyy-MM-dd HH:mm:ss and are re-emitted with a pattern taken from
        // string resources, so the display format can follow the locale. Both formatters are
        // created on each bind.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        DateFormat outFormat = new SimpleDateFormat(applicationContext.getString(R.string.fmc_date_format_history_matches));

        if (historyMatch != null) {

            // teamData is read at indexes 0 and 1, so each history match must carry at least two
            // entries; mIsArabic swaps which entry is shown as home.
            if (!mIsArabic) {
                teamData1 = historyMatch.teamData.get(0);
                teamData2 = historyMatch.teamData.get(1);
            } else {
                teamData1 = historyMatch.teamData.get(1);
                teamData2 = historyMatch.teamData.get(0);
            }

            String refTeam1 = teamData1.attributes.TeamRef;
            String refTeam2 = teamData2.attributes.TeamRef;

            // Matches team references against mTeams entries, ignoring case. If several entries
            // share a uID, the last one wins.
            for (TeamsTeam team : mTeams.team) {
                if (team.attributes.uID.equalsIgnoreCase(refTeam1)) {
                    team1 = team;
                }
                if (team.attributes.uID.equalsIgnoreCase(refTeam2)) {
                    team2 = team;
                }
            }

        }

        // Names, logos and score are set only when both teams were found; otherwise these views
        // are left as they are.
        if (team1 != null && team2 != null) {
            viewHolder.teamHome.setText(team1.value);
            viewHolder.teamAway.setText(team2.value);

            viewHolder.imageHome.setUrl(team1.getTeamLogoUrl());
            viewHolder.imageAway.setUrl(team2.getTeamLogoUrl());

            String result = "";
            // teamData1 and teamData2 were already swapped for Arabic, so reversing them again
            // prints the score in teamData order (entry 0, then entry 1) in both languages.
            if (mIsArabic) {
                result += teamData2.attributes.Score;
                result += " - ";
                result += teamData1.attributes.Score;
            } else {
                result += teamData1.attributes.Score;
                result += " - ";
                result += teamData2.attributes.Score;
            }
            viewHolder.score.setText(result);
        }

        // Venue and date are filled whenever matchInfo is present, independently of the team
        // lookup.
        if (historyMatch != null && historyMatch.matchInfo != null) {
            viewHolder.stadium.setText(historyMatch.matchInfo.venue.value);

            String date = null;
            // An unparsable date is logged, and the date view is left unchanged.
            try {
                date = outFormat.format(format.parse(historyMatch.matchInfo.Date));
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (date != null) {
                viewHolder.date.setText(date);
            }
        }
    }
}

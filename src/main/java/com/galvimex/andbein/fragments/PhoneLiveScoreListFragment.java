/*
 * Shows a list of matches of one type (live, fixtures or results) for one pipeline, grouped under
 * day headers. onViewCreated wires swipe-to-refresh and the recycler view, registers a periodic
 * reload and triggers an immediate forced load. Replies reach onRequestFinishedSuccess, which
 * sorts the matches, puts a Date header before the first match of each day and hands the mixed
 * list to MatchesAdapter. Listeners gathered in onAttach from the host activity and parent
 * fragment are told when a forced load of the live type returns rows. MatchesAdapter picks the row
 * layout from each element's class and binds match rows with a status label, score, logos and a
 * click target.
 */
package com.galvimex.andbein.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.master.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class PhoneLiveScoreListFragment extends NetcoDataFragment {

    public static final String PARAM_TYPE = "param_type";
    public static final String PARAM_PIPELINE_ID = "param_pipeline_id";

    /**
     * Passed to addAutoRefresh as the period between automatic reloads of the same request.
     */
    public static final int REFRESH_TIME = 30 * 1000; //30 s

    /**
     * Only TYPE_RESULTS (which reverses the day order in the comparator) and TYPE_LIVE (which
     * enables listener notification) change behaviour in this class.
     */
    public static final String TYPE_LIVE = "live";
    public static final String TYPE_FIXTURES = "fixtures";
    public static final String TYPE_RESULTS = "results";

    /**
     * Filled in onAttach and emptied in onDetach; it can hold both the activity and the parent
     * fragment, so each of them gets its own callback.
     */
    private List<LiveDataListener> mLiveDataListeners = new ArrayList<>();

    private String mType;
    private String mPipelineId;

    private MatchesAdapter mAdapter;
    private View noResultView;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    /**
     * onCreate reads these two arguments back with getArguments(), so the fragment has to be built
     * through this factory for them to be present.
     */
    public static PhoneLiveScoreListFragment newInstance(String type, String pipelineId) {
        PhoneLiveScoreListFragment instance = new PhoneLiveScoreListFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PARAM_TYPE, type);
        bundle.putString(PARAM_PIPELINE_ID, pipelineId);
        instance.setArguments(bundle);
        return instance;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The activity is checked first and the parent fragment second, so a host that is both
        // kinds is notified in that order.
        if (activity instanceof LiveDataListener) {
            mLiveDataListeners.add((LiveDataListener) activity);
        }
        if (getParentFragment() != null) {
            if (getParentFragment() instanceof LiveDataListener) {
                mLiveDataListeners.add((LiveDataListener) getParentFragment());
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clearing here stops callbacks to a detached host; the next onAttach adds the listeners
        // again.
        mLiveDataListeners.clear();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mType = getArguments().getString(PARAM_TYPE);
        mPipelineId = getArguments().getString(PARAM_PIPELINE_ID);
        mAdapter = new MatchesAdapter();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_phone_live_scores_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        noResultView = view.findViewById(R.id.no_result);
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        AppHelper.initSwipeRefreshLayout(mSwipeRefreshLayout, mOnRefreshListener);

        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        recyclerView.addItemDecoration(new LiveScoreDivider(getActivity()));
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(mAdapter);

        // The periodic request uses a bundle without the force_refresh flag that refresh() adds,
        // so only loads started by refresh() can satisfy the notification check in
        // onRequestFinishedSuccess.
        addAutoRefresh(RequestManagerHelper.getLiveMatches(mType, mPipelineId), REFRESH_TIME, DataService.WORKER_TYPE.OPTA_GET_LIVE_PAGE_MATCHES);
        refresh();
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            refresh();
        }
    };

    /**
     * Shows the spinner and sends a forced load; the spinner is switched off again by either
     * request callback.
     */
    private void refresh() {
        // Posted to the view's message queue rather than set directly, so the spinner state is
        // applied after the view's current layout pass.
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });

        Bundle bundle = RequestManagerHelper.getLiveMatches(mType, mPipelineId);
        bundle.putBoolean("force_refresh", true);
        loadRequest(DataService.WORKER_TYPE.OPTA_GET_LIVE_PAGE_MATCHES, bundle);
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle b) {
        switch (type) {
            case OPTA_GET_LIVE_PAGE_MATCHES:
                // Sorting first makes matches of the same day adjacent, so one pass can insert
                // headers. Example: matches on days 100, 100 and 101 become [Date, m1, m2, Date,
                // m3], where each Date comes from the utcDate of the first sorted match of that
                // day. A null list leaves data empty, which shows the no-result view.
                List<Match> matches = b.getParcelableArrayList("result");
                List<Object> data = new ArrayList<>();
                if (matches != null) {
                    Collections.sort(matches, getComparator());
                    Set<Integer> keys = new HashSet<>();
                    for (Match m : matches) {
                        if (!keys.contains(m.mDayOfYear)) {
                            data.add(new Date(m.utcDate));
                            keys.add(m.mDayOfYear);
                        }
                        data.add(m);
                    }
                }
                // The adapter receives the new list even when it is empty, so rows from an earlier
                // load are removed.
                mAdapter.setData(data);
                if (data.isEmpty()) {
                    noResultView.setVisibility(View.VISIBLE);
                } else {
                    noResultView.setVisibility(View.GONE);
                    // Listeners fire only when rows exist, the reply carries force_refresh and the
                    // type is live.
                    boolean isRefresh = b.getBoolean("force_refresh", false);
                    if (isRefresh && TextUtils.equals(mType, TYPE_LIVE)) {
                        for (LiveDataListener listener : mLiveDataListeners) {
                            listener.liveDataLoaded();
                        }
                    }
                }
                break;
            default:
                break;
        }
        // Runs for every worker type, not only the match request.
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Built once and cached; it reads mType at each comparison, not at creation. Keys in order:
     * day of year (descending for results, ascending otherwise), order, competitionName, utcDate,
     * beinMatchId. Example with results: lhs day 120, rhs day 118 gives 118 - 120 = -2, so the
     * later day sorts first.
     */
    private Comparator<Match> getComparator() {
        if (mFixturesComparator == null) {
            mFixturesComparator = new Comparator<Match>() {
                @Override
                public int compare(Match lhs, Match rhs) {
                    int ret;
                    if (TextUtils.equals(mType, TYPE_RESULTS)) {
                        ret = rhs.mDayOfYear - lhs.mDayOfYear;
                    } else {
                        ret = lhs.mDayOfYear - rhs.mDayOfYear;
                    }
                    if (ret == 0) {
                        ret = lhs.order - rhs.order;
                        if (ret == 0) {
                            ret = lhs.competitionName.compareTo(rhs.competitionName);
                            if (ret == 0) {
                                // The long difference is reduced to its sign instead of being cast
                                // to int, which could overflow for timestamps far apart.
                                long res = lhs.utcDate - rhs.utcDate;
                                if (res > 0) {
                                    ret = 1;
                                } else if (res < 0) {
                                    ret = -1;
                                } else {
                                    ret = lhs.beinMatchId - rhs.beinMatchId;
                                }
                            }
                        }
                    }
                    return ret;
                }
            };
        }
        return mFixturesComparator;
    }

    private Comparator<Match> mFixturesComparator;

    /**
     * Existing adapter rows are left in place; the no-result view is shown over or beside them
     * depending on the layout.
     */
    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle b) {
        mSwipeRefreshLayout.setRefreshing(false);
        noResultView.setVisibility(View.VISIBLE);
    }

    /**
     * Implemented by a host activity or parent fragment that needs to know when a user-driven load
     * of live matches has produced rows.
     */
    public interface LiveDataListener {
        void liveDataLoaded();
    }

    /**
     * Holds a mixed list of Date and Match objects; both holder types derive from DayHolder so one
     * adapter type parameter covers them.
     */
    public static class MatchesAdapter extends RecyclerView.Adapter<DayHolder> {

        public static final int TYPE_DATE = 1;
        public static final int TYPE_MATCH = 2;
        private final SimpleDateFormat mTimeFormat = new SimpleDateFormat("HH:mm");
        /**
         * "EEEE" is the day name ("cccc", its stand-alone form, is unknown to the JVM's SimpleDateFormat that Robolectric runs on). Both formats use the default locale.
         */
        private final SimpleDateFormat mDateFormat = new SimpleDateFormat("EEEE dd MMMM yyyy");
        private List<Object> mData;

        /**
         * The caller's list is kept as is and the whole list is redrawn.
         */
        public void setData(List<Object> data) {
            mData = data;
            notifyDataSetChanged();
        }

        @Override
        public int getItemViewType(int position) {
            // Any element that is not a Match, and any position outside the data, maps to the date
            // row type.
            if (mData != null && position < mData.size()) {
                Object object = mData.get(position);
                if (object instanceof Match) {
                    return TYPE_MATCH;
                }
            }
            return TYPE_DATE;
        }

        @Override
        public DayHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            if (viewType == TYPE_MATCH) {
                return new MatchHolder(inflater.inflate(R.layout.list_item_match_live_page, parent, false));
            }
            return new DayHolder(inflater.inflate(R.layout.list_item_date_live_page, parent, false));
        }

        /**
         * The branch follows the holder class created for the row type, so a MatchHolder row is
         * always backed by a Match element.
         */
        @Override
        public void onBindViewHolder(DayHolder dayHolder, int position) {
            final Context context = dayHolder.itemView.getContext();
            if (dayHolder instanceof MatchHolder) {
                final Match match = (Match) mData.get(position);
                // The two league pipeline ids are looked up on each bind. A match whose
                // competitionId equals either one, that has rights and outside the USA gets the
                // extra-live treatment: its own label and colour while live, its colour at half
                // time, the badge before kick-off, and an extra-live screen on click.
                AppSettings.LEAGUES league = AppSettings.getLeagueFromRibbonid(R.id.ribbon_menu_champions_league);
                final String mLCPipelineId = AppSettings.getPipelineId(context, league);
                league = AppSettings.getLeagueFromRibbonid(R.id.ribbon_menu_ligue_europa);
                final String mLEPipelineId = AppSettings.getPipelineId(context, league);
                MatchHolder holder = (MatchHolder) dayHolder;
                holder.competitionView.setText(match.competitionName);
                if (match.isLive()) {
                    holder.xtraLive.setVisibility(View.GONE);
                    if ((TextUtils.equals(match.competitionId, mLCPipelineId) || TextUtils.equals
                            (match.competitionId, mLEPipelineId)) &&
                            match.hasRights && !AppHelper.isUsa()) {
                        holder.timeView.setText(R.string.xtra_live_label);
                        holder.timeView.setBackgroundColor(context.getResources().getColor(R.color.xtra_live_live_score_label));
                    } else {
                        holder.timeView.setText(R.string.lsm_lives);
                        holder.timeView.setBackgroundColor(context.getResources().getColor(R.color.results_score_live));
                    }
                } else if (match.isHalftime()) {
                    holder.xtraLive.setVisibility(View.GONE);
                    holder.timeView.setText(R.string.time_half_time);
                    if ((TextUtils.equals(match.competitionId, mLCPipelineId) || TextUtils.equals
                            (match.competitionId, mLEPipelineId)) &&
                            match.hasRights && !AppHelper.isUsa()) {
                        holder.timeView.setBackgroundColor(context.getResources().getColor(R.color.xtra_live_live_score_label));
                    } else {
                        holder.timeView.setBackgroundColor(context.getResources().getColor(R.color.results_score_live));
                    }
                } else {
                    if ((TextUtils.equals(match.competitionId, mLCPipelineId) || TextUtils.equals
                            (match.competitionId, mLEPipelineId)) &&
                            match.hasRights && !AppHelper.isUsa()) {
                        holder.xtraLive.setVisibility(View.VISIBLE);
                    } else {
                        holder.xtraLive.setVisibility(View.GONE);
                    }
                    // Before kick-off and after full time the time cell shows the local kick-off
                    // time on a transparent background.
                    holder.timeView.setText(mTimeFormat.format(match.utcDate));
                    holder.timeView.setBackgroundColor(context.getResources().getColor(android.R.color.transparent));
                }
                holder.homeTeamName.setText(match.homeTeam);
                holder.awayTeamName.setText(match.awayTeam);
                if (match.hasScore()) {
                    holder.scoreView.setText(String.format(Locale.ENGLISH, "%s - %s", match.homeTeamScore, match.awayTeamScore));
                } else {
                    holder.itemView.setOnClickListener(null);
                    holder.scoreView.setText("-");
                }
                // Click order: the extra-live screen first; otherwise the match centre, but only
                // for a match with a score; otherwise the click does nothing.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if ((TextUtils.equals(match.competitionId, mLCPipelineId) || TextUtils.equals
                                (match.competitionId, mLEPipelineId)) &&
                                match.hasRights && !AppHelper.isUsa()) {
                            // The ribbon id is Europa League when the competition equals its
                            // pipeline id, and Champions League in every other case that reaches
                            // this line.
                            context.startActivity(IntentActionHelper.getXtraLiveIntent(context, match, AppSettings.getLeagueFromRibbonid(TextUtils.equals(match.competitionId, mLEPipelineId) ? R.id.ribbon_menu_ligue_europa : R.id.ribbon_menu_champions_league).getRibbonId()));
                        } else if (match.hasScore()) {
                            Intent intent = IntentActionHelper.getMatchCenterSoccerIntent(context);
                            intent.putExtras(RequestManagerHelper.getMatchIdBundle(match.beinMatchId));
                            context.startActivity(intent);
                        }
                    }
                });
                // Logos are requested on every bind, so recycled rows get the images of their new
                // match.
                AppHelper.loadClubLogo(holder.homeTeamLogo, Match.getTeamLogoUrl(match.homeTeamOptaId));
                AppHelper.loadClubLogo(holder.awayTeamLogo, Match.getTeamLogoUrl(match.awayTeamOptaId));
            } else {
                // Every non-Match element is cast to Date, so the data list must contain only
                // these two types.
                Date date = (Date) mData.get(position);
                dayHolder.timeView.setText(mDateFormat.format(date));
            }
        }

        @Override
        public int getItemCount() {
            // Reports no rows until the first load has set the data.
            return mData != null ? mData.size() : 0;
        }
    }

    /**
     * Shares DayHolder's timeView, which in match rows shows the status label or kick-off time.
     */
    private static class MatchHolder extends DayHolder {

        public final TextView competitionView;
        public final TextView scoreView;
        public final TextView homeTeamName;
        public final TextView awayTeamName;
        public final ImageView homeTeamLogo;
        public final ImageView awayTeamLogo;
        public final TextView xtraLive;

        public MatchHolder(View itemView) {
            super(itemView);
            competitionView = (TextView) itemView.findViewById(R.id.competition_name);
            scoreView = (TextView) itemView.findViewById(R.id.match_score);
            homeTeamName = (TextView) itemView.findViewById(R.id.home_team_name);
            awayTeamName = (TextView) itemView.findViewById(R.id.away_team_name);
            homeTeamLogo = (ImageView) itemView.findViewById(R.id.home_team_logo);
            awayTeamLogo = (ImageView) itemView.findViewById(R.id.away_team_logo);
            xtraLive = (TextView) itemView.findViewById(R.id.xtra_live);
        }
    }

    /**
     * Base holder for both row types; in date rows timeView shows the formatted day header.
     */
    private static class DayHolder extends RecyclerView.ViewHolder {

        public final TextView timeView;

        public DayHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.match_time);
        }
    }
}

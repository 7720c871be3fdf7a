/*
 * Pre-match list for one match, showing live events that carry camera data, a last-matches summary
 * and previous meetings in a single RecyclerView adapter with three sections. onViewCreated builds
 * the adapter and then sends two requests keyed by the match id, one for match-centre history and
 * one for the xtra-live timeline. Only the timeline request is scheduled for auto-refresh. Results
 * arrive in onRequestFinishedSuccess, which fills section 0 with live events, section 1 with the
 * summary and section 2 with previous meetings. Login changes from the parent reach the adapter
 * together with the subscriptions.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.bo.opta.f2.LastMatchesInfo;
import com.galvimex.andbein.bo.opta.f2.MatchPreviews;
import com.galvimex.andbein.bo.opta.f2.PreviousMeetings;
import com.galvimex.andbein.bo.opta.f2.Teams;
import com.galvimex.andbein.bo.xtralive.BaseEvent;
import com.galvimex.andbein.bo.xtralive.EventType;
import com.galvimex.andbein.bo.xtralive.LiveEvent;
import com.galvimex.andbein.bo.xtralive.TimeLine;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.fragments.opta.foot.xtralive.XtraLiveLoginEventBusFragment;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.LiveEventDivider;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.TabletXtraLiveHistoryMatchLiveAdapter;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;
import java.util.List;

public class TabletXtraLiveSoccerTimeLineBeforeMatchLiveFragment extends XtraLiveLoginEventBusFragment {

    private RecyclerView mList;

    private TabletXtraLiveHistoryMatchLiveAdapter mAdapter;


    /**
     * Set from each history response; mPreviousMeetings and mTeams keep their earlier values when
     * a later response lacks match or entities data.
     */
    protected MatchPreviews mMatchPreviews;
    protected TimeLine mTimeLine;
    protected PreviousMeetings mPreviousMeetings;
    protected Teams mTeams;
    protected Match mMatch;


    public static TabletXtraLiveSoccerTimeLineBeforeMatchLiveFragment newInstance(Match match) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("match_item", match);


        TabletXtraLiveSoccerTimeLineBeforeMatchLiveFragment fragment = new TabletXtraLiveSoccerTimeLineBeforeMatchLiveFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_xtra_live_soccer_time_line_before_match_live, container, false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMatch = getArguments().getParcelable("match_item");
        // mTimeLine can stay null here; the first timeline response replaces it.
        mTimeLine = getArguments().getParcelable("time_line");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mList = (RecyclerView) findViewById(R.id.list);
        // The adapter is created before the requests below because every response writes into it.
        // The phone subclass overrides getAdapter to supply its own adapter class.
        mAdapter = getAdapter();
        mList.addItemDecoration(new LiveEventDivider(getActivity()));
        mList.setLayoutManager(new LinearLayoutManager(getActivity()));
        mList.setAdapter(mAdapter);
        makeRequest();
        // Only the timeline is fetched again on the auto-refresh period, so the history is loaded
        // once per view creation.
        addAutoRefresh();
    }

    private List<Object> getEventsFromTimeLine() {
        // Keeps LIVE events that carry camera data and collects them as a plain Object list, the
        // element type that the adapter sections take.
        return Stream.of(mTimeLine.getEvents()).filter(new Predicate<BaseEvent>() {
            @Override
            public boolean test(BaseEvent value) {
                return value.getEventType().equals(EventType.LIVE) && ((LiveEvent) value).getCams() != null;
            }
        }).map(new Function<BaseEvent, Object>() {
            @Override
            public LiveEvent apply(BaseEvent value) {
                return value instanceof LiveEvent ? (LiveEvent) value : null;
            }
        }).collect(Collectors.toList());
    }

    protected TabletXtraLiveHistoryMatchLiveAdapter getAdapter() {
        return new TabletXtraLiveHistoryMatchLiveAdapter(mMatch.beinMatchId, mIsLogin);
    }


    protected void makeRequest() {
        // Both requests use the same match-id bundle, and each result goes to its own section
        // index whatever order the results arrive in.
        loadRequest(DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_FOOT_HISTORY, RequestManagerHelper.getMatchIdBundle(mMatch.beinMatchId));
        loadRequest(DataService.WORKER_TYPE.OPTA_GET_XTRA_LIVE_FOOT_TIMELINE, RequestManagerHelper.getMatchIdBundle(mMatch.beinMatchId));
    }

    protected void addAutoRefresh() {
        addAutoRefresh(RequestManagerHelper.getMatchIdBundle(mMatch.beinMatchId), ActivityHelper.getAutoRefreshXtraLivePeriod(getActivity()), DataService.WORKER_TYPE.OPTA_GET_XTRA_LIVE_FOOT_TIMELINE);
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerTaskType, Bundle resultData) {
        super.onRequestFinishedSuccess(workerTaskType, resultData);
        switch (workerTaskType) {
            case OPTA_GET_MATCH_CENTER_FOOT_HISTORY:
                if (resultData != null) {
                    mMatchPreviews = resultData.getParcelable("result");
                    // The nested null checks let a partial response still set whatever parts it
                    // contains.
                    if (mMatchPreviews != null) {
                        if (mMatchPreviews.match != null) {
                            mPreviousMeetings = mMatchPreviews.match.previousMeetings;
                        }
                        if (mMatchPreviews.entities != null) {
                            mTeams = mMatchPreviews.entities.teams;
                        }
                    }
                    // Sections are filled only once teams are known; without teams, nothing is
                    // added and nothing is refreshed.
                    if (mTeams != null) {
                        // Section 1 gets a single LastMatchesInfo item built from the previews and
                        // the previous meetings.
                        LastMatchesInfo lastMatchesInfo = new LastMatchesInfo(mMatchPreviews, mPreviousMeetings);
                        List<Object> contentList = new ArrayList<>();
                        contentList.add(lastMatchesInfo);
                        mAdapter.addData(1, contentList);

                        contentList = new ArrayList<>();
                        // Section 2 and the teams are set only when previous meetings exist, and a
                        // new list is built for them on each response.
                        if (mPreviousMeetings != null) {
                            contentList.addAll(mPreviousMeetings.matchData);
                            mAdapter.addData(2, contentList);
                            mAdapter.setTeams(mTeams);
                        }
                        mAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case OPTA_GET_XTRA_LIVE_FOOT_TIMELINE:
                TimeLine timeLineResult = resultData.getParcelable("result");
                if (timeLineResult != null) {
                    mTimeLine = timeLineResult;
                    // Each timeline response passes the full filtered list from the new timeline
                    // to section 0.
                    mAdapter.addData(0, getEventsFromTimeLine());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerTaskType, Bundle resultData) {
        super.onRequestFinishedError(workerTaskType, resultData);
    }

    @Override
    protected void changeLogin(boolean isLogin) {
        // Login can change before onViewCreated has created the adapter; in that case there is
        // nothing to update yet.
        if(mAdapter != null) {
            mAdapter.setIsLogin(isLogin, mSubscriptions);
            mAdapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows one match's timeline events as a filtered list and, when the layout contains the timeline
 * control, a strip of goals and cards. The arguments give the match id, a timeline and a view
 * mode, and the mode decides which events getEventsByType keeps for the adapter. A new timeline
 * arrives through onTimeLineUpdated and is refiltered into the same mEvents list. Pull-to-refresh
 * requests the timeline again, and a successful result is passed to the static
 * BaseEventsFragment.notifyEventChanged instead of being stored here. An EventBus message scrolls
 * the list to the first matching event.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive.timeline;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.annimon.stream.function.Predicate;
import com.galvimex.andbein.abstracts.BaseEventsFragment;
import com.galvimex.andbein.bo.xtralive.BaseEvent;
import com.galvimex.andbein.bo.xtralive.Event;
import com.galvimex.andbein.bo.xtralive.EventType;
import com.galvimex.andbein.bo.xtralive.LiveEvent;
import com.galvimex.andbein.bo.xtralive.TimeLine;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.TabletXtraLiveTimelineEventsAdapter;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.helpers.EventBusHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.FootballEventTimeLineControl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TabletXtraLiveSoccerTimeLineEventsFragment
        extends BaseEventsFragment {

    /**
     * Mode values stored in the arguments under EVENT_VIEW_MODE and read by getEventsByType; any
     * value other than CLIPS_MODE or LIVE_TEXT_MODE falls through to the all-events filter.
     */
    public static final int ALL_EVENTS_MODE = 1;
    public static final int CLIPS_MODE = 2;
    public static final int LIVE_TEXT_MODE = 3;

    public static final String EVENT_VIEW_MODE = "event_view_mode";

    protected LinearLayoutManager mLinearLayoutManager;

    protected RecyclerView mRecyclerView;

    protected TabletXtraLiveTimelineEventsAdapter mAdapter;

    protected long mMatchId;

    protected TimeLine mTimeLine;

    protected int mViewMode = ALL_EVENTS_MODE;

    /**
     * Backing list filled by getEventsByType. The same instance is cleared and refilled on every
     * call, and onEvent searches it to find a scroll position.
     */
    protected List<BaseEvent> mEvents;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    private FootballEventTimeLineControl mEventTimeLine;

    /**
     * Packs the match id, timeline and mode under the keys that onCreate reads back.
     */
    public static Fragment newInstance(long matchId, TimeLine timeLine, int mode) {
        final Bundle bundle = new Bundle();
        bundle.putLong("match_item_id", matchId);
        bundle.putParcelable("time_line", timeLine);
        bundle.putInt(EVENT_VIEW_MODE, mode);

        final TabletXtraLiveSoccerTimeLineEventsFragment frag = new TabletXtraLiveSoccerTimeLineEventsFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMatchId = getArguments().getLong("match_item_id");
        mTimeLine = getArguments().getParcelable("time_line");
        // With no timeline in the arguments, the inherited getTimeLine() supplies it. mTimeLine
        // must be non-null by onViewCreated, because getEventsByType reads its events without a
        // null check.
        if (mTimeLine == null) {
            mTimeLine = getTimeLine();
        }
        mViewMode = getArguments().getInt(EVENT_VIEW_MODE);
    }

    /**
     * Stores the new timeline and refilters it into the adapter. Before onViewCreated there is no
     * adapter, so only the field changes, and createAdapter uses it later.
     */
    @Override
    protected void onTimeLineUpdated(TimeLine timeLine) {
        mTimeLine = timeLine;
        if (mAdapter != null) {
            mAdapter.setData(getEventsByType());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_xtra_live_soccer_time_line_all_event_tablet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The event strip is optional in the layout, so viewEvents runs only when the control is
        // found.
        mEventTimeLine = (FootballEventTimeLineControl) findViewById(R.id.eventTimeLine);
        if (mEventTimeLine != null) {
            viewEvents();
        }

        // Swipe Refresh Layout.
        mSwipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_refresh_layout);
        AppHelper.initSwipeRefreshLayout(mSwipeRefreshLayout, mOnRefreshListener);

        mRecyclerView = (RecyclerView) findViewById(R.id.list);

        mLinearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLinearLayoutManager);

        // The adapter is built from the current mTimeLine and must exist before it is attached to
        // the list on the next line.
        createAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    private SwipeRefreshLayout.OnRefreshListener mOnRefreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            makeRequest();
        }
    };

    /**
     * Reloads the timeline for mMatchId; the swipe gesture triggers it.
     */
    protected void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.OPTA_GET_XTRA_LIVE_FOOT_TIMELINE,
                RequestManagerHelper.getMatchIdBundle(mMatchId));
    }


    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
        super.onRequestFinishedSuccess(workerType, payload);
        // Stops the refresh spinner whatever the worker type, both here on success and below on
        // error.
        mSwipeRefreshLayout.setRefreshing(false);
        switch (workerType) {
            case OPTA_GET_XTRA_LIVE_FOOT_TIMELINE:
                TimeLine result = payload.getParcelable("result");
                if (result != null) {
                    // The fresh timeline is not assigned to mTimeLine here; it goes only to the
                    // static notifyEventChanged, and a null result is dropped.
                    BaseEventsFragment.notifyEventChanged(getApplicationContext(), result);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
        super.onRequestFinishedError(workerType, payload);
        mSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Fills the strip with goal, yellow, second yellow and red card events in the reverse of the
     * timeline's order. The end time is the minute of the first END_2 event, or 90 when there is
     * none; for example, an END_2 at minute 94 gives an end time of 94. With a null timeline
     * nothing is set.
     */
    private void viewEvents() {
        if (mTimeLine != null) {
            final List<Event> events = Stream.of(mTimeLine.getEvents())
                    .filter(new Predicate<BaseEvent>() {
                        @Override
                        public boolean test(BaseEvent value) {
                            return value.getEventType().equals(EventType.GOAL) ||
                                    value.getEventType().equals(EventType.YELLOW_CARD) ||
                                    value.getEventType().equals(EventType.SECOND_YELLOW_CARD) ||
                                    value.getEventType().equals(EventType.SECONDYELLOW_CARD) ||
                                    value.getEventType().equals(EventType.RED_CARD);
                        }
                    })
                    .map(new Function<BaseEvent, Event>() {
                        @Override
                        public Event apply(BaseEvent value) {
                            return value instanceof Event ? ((Event) value) : null;
                        }
                    })
                    .collect(Collectors.<Event>toList());

            final BaseEvent endEvent = Stream.of(mTimeLine.getEvents())
                    .filter(new Predicate<BaseEvent>() {
                        @Override
                        public boolean test(BaseEvent value) {
                            return value.getEventType().equals(EventType.END_2);
                        }
                    })
                    .findFirst()
                    .orElse(null);

            mEventTimeLine.setEndTime(endEvent != null ? endEvent.getMinute() : 90);

            Collections.reverse(events);

            mEventTimeLine.setEvents(events);
        }
    }

    /**
     * Protected factory that createAdapter calls with the filtered list.
     */
    protected TabletXtraLiveTimelineEventsAdapter getAdapter(List<BaseEvent> events) {
        return new TabletXtraLiveTimelineEventsAdapter(getActivity(), events);
    }

    protected void createAdapter() {
        mAdapter = getAdapter(getEventsByType());
        // Gives the new adapter the current login flag and subscriptions; changeLogin updates them
        // afterwards.
        mAdapter.setIsLogin(mIsLogin, mSubscriptions);
    }


    /**
     * Clears and refills mEvents with the timeline items the current mode allows. It returns that
     * same list, so every caller and the adapter hold one shared instance.
     */
    private List<BaseEvent> getEventsByType() {
        final Predicate<BaseEvent> predicate;
        if (mEvents == null) {
            mEvents = new ArrayList<>();
        } else {
            mEvents.clear();
        }
        switch (mViewMode) {
            case CLIPS_MODE:
                predicate = new Predicate<BaseEvent>() {
                    @Override
                    public boolean test(BaseEvent item) {
                        // A LIVE item counts as a clip only when it has cams. The cast requires
                        // every LIVE-typed item to be a LiveEvent.
                        return item.getEventType().equals(EventType.LIVE) && ((LiveEvent) item).getCams() != null;
                    }
                };
                break;
            case LIVE_TEXT_MODE:
                predicate = new Predicate<BaseEvent>() {
                    @Override
                    public boolean test(BaseEvent item) {
                        // Text mode keeps every non-LIVE item whose title for this activity is not
                        // empty.
                        return !item.getEventType().equals(EventType.LIVE) && !item.getTitle(getActivity()).isEmpty();
                    }
                };
                break;
            case ALL_EVENTS_MODE:
            default:
                predicate = new Predicate<BaseEvent>() {
                    @Override
                    public boolean test(BaseEvent item) {
                        // All-events is the union of the two filters above. For example, a LIVE
                        // item with cams and a titled goal both pass, while a LIVE item without
                        // cams and an untitled card do not.
                        return item.getEventType().equals(EventType.LIVE) && ((LiveEvent) item).getCams() != null
                                || (!item.getEventType().equals(EventType.LIVE) && !item.getTitle(getActivity()).isEmpty());
                    }
                };
                break;
        }

        final List<BaseEvent> events = Stream.of(mTimeLine.getEvents())
                .filter(predicate)
                .collect(Collectors.<BaseEvent>toList());

        mEvents.addAll(events);

        return mEvents;
    }

    /**
     * Applies a login change to the adapter and redraws every row; before the view is created
     * there is no adapter, so nothing happens.
     */
    @Override
    protected void changeLogin(boolean isLogin) {
        if (mAdapter != null) {
            mAdapter.setIsLogin(isLogin, mSubscriptions);
            mAdapter.notifyDataSetChanged();
        }
    }

    @SuppressWarnings("unused")
    public void onEvent(final EventBusHelper.EventMessage event) {
        final BaseEvent baseEvent = Stream.of(mEvents)
                .filter(new Predicate<BaseEvent>() {
                    @Override
                    public boolean test(BaseEvent value) {
                        // An event matches on the same id or the same minute, and the scroll below
                        // goes to the first match.
                        return event.getEvent().getId().equals(value.getId()) || event.getEvent().getMinute() == value.getMinute();
                    }
                })
                .findFirst()
                .orElse(null);

        if (baseEvent != null) {
            // The index is found by reference equality with the matched object. For example, with
            // mEvents [goal at minute 12, card at minute 40] and a message for a different event
            // at minute 40, the card matches and the list scrolls to position 1; with no match,
            // nothing scrolls.
            for (int i = 0; i < mEvents.size(); i++) {
                if (mEvents.get(i) == baseEvent) {
                    mLinearLayoutManager.scrollToPosition(i);
                    break;
                }
            }
        }
    }
}

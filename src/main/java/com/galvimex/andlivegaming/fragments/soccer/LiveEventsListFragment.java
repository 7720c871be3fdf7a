/*
 * Lists the current competition's soccer events together with their live header data. refresh, run
 * from onResume, requests GET_COMPETITION_EVENTS. That response is kept in realEvents, each
 * event's channel and the competition channel are registered, and one LIVE_HEADER_WORKER request
 * is sent for all provider ids joined by commas. The header response, or its failure, passes
 * realEvents and the headers to setData. setData fills the adapter or shows the no-result text.
 */
package com.galvimex.andlivegaming.fragments.soccer;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.adapters.soccer.LiveEventsListAdapter;
import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.bo.LiveHeader;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.GCHelper;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;
import com.galvimex.andlivegaming.helpers.PrefsHelper;
import com.galvimex.fayemanager.FAYEManager;

import java.util.ArrayList;

public class LiveEventsListFragment extends com.galvimex.andlivegaming.fragments.LiveEventsListFragment {

    private LiveEventsListAdapter mAdapter;
    /**
     * Holds the events from the latest GET_COMPETITION_EVENTS response and is replaced on each
     * one. The header callbacks pair headers with this list, and that request is only sent after
     * it is built.
     */
    private ArrayList<Event> realEvents;

    protected String provider_name = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        registerReceiver();
        // Read from preferences, where the soccer home fragments store the "provider_name"
        // argument before attaching this list.
        provider_name = PrefsHelper.getProviderName(getActivity());
        // An empty adapter is set at once so getItemCount and later setData calls have an adapter
        // to work on.
        mAdapter = new LiveEventsListAdapter(getActivity(), new ArrayList<Event>(), new ArrayList<LiveHeader>());
        mList.setAdapter(mAdapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {

        // The view switcher moves to child 0 only while the list is empty, so a refresh with rows
        // on screen keeps them visible.
        if (getItemCount() == 0) {
            Util.switchViewSwitcher(getView(), 0);
        }
        loadRequest(LiveGamingService.WORKER_TYPE.GET_COMPETITION_EVENTS, null);
    }

    /**
     * Returns the adapter's row count, or 0 while the list or its adapter is not set.
     */
    protected int getItemCount() {
        if (mList != null && mList.getAdapter() != null) {
            return mList.getAdapter().getCount();
        }
        return 0;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A null event from the adapter is ignored and the tap does nothing.
        final Event event = mAdapter.getEventAt(position);
        if (event != null) {
            IntentActionHelper.startEventDetailActivity(getActivity(), IntentActionHelper.getEventBundle(event));
        }
    }

    @Override
    protected void onEventReceived(String chanel, Event event) {

    }

    @Override
    public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE worker, Bundle result) {
        switch (worker) {
            case GET_COMPETITION_EVENTS:
                String ids = "";
                final ArrayList<Event> events = result.<Event>getParcelableArrayList("result");
                realEvents = new ArrayList<>();
                if (events != null && events.size() > 0) {
                    // Every event is kept in realEvents, but only events with a provider_id add to
                    // ids. Each event's channel is registered, and the app receiver is registered
                    // whenever registerChannel returns true.
                    for (Event event : events) {
                        if (!TextUtils.isEmpty(event.provider_id)) {
                            ids += event.provider_id + ",";
                        }
                        if (FAYEManager.registerChannel(getActivity(), GCHelper.getEventChannel(getActivity(), event))) {
                            IntentActionHelper.registerNetcoAppReceiver(getActivity());
                        }
                        realEvents.add(event);
                    }
                    // For provider ids 7 and 9, ids is "7,9," and is trimmed to "7,9" for a single
                    // header request. When no event has a provider_id, ids stays empty and the
                    // no-result state is shown even if realEvents holds events.
                    if (ids.length() > 0 && ids.charAt(ids.length() - 1) == ',') {
                        ids = ids.substring(0, ids.length() - 1);
                        loadRequest(LiveGamingService.WORKER_TYPE.LIVE_HEADER_WORKER, RequestManagerHelper.getGSMEvent(ids));
                    } else {
                        setNoResultVisible();
                    }
                } else {
                    setNoResultVisible();
                }
                // The competition channel for the default competition id from preferences is
                // registered after every successful response, empty ones included.
                if (getActivity() != null && FAYEManager.registerChannel(getActivity(), GCHelper.getCompetitionChanel(getActivity(), PrefsHelper.getDefaultCompId(getActivity())))) {
                    IntentActionHelper.registerNetcoAppReceiver(getActivity());
                }
                break;
            case LIVE_HEADER_WORKER:
                final ArrayList<LiveHeader> objs = result.<LiveHeader>getParcelableArrayList("result");
                // Without headers the events are still listed, paired with an empty header list.
                if (objs != null && objs.size() > 0) {
                    setData(realEvents, objs);
                } else {
                    setData(realEvents, new ArrayList<LiveHeader>());
                }
                break;
            default:
                break;
        }
    }

    /**
     * Non-empty events hide the no-result text and update the adapter, creating one only while an
     * activity is attached; null or empty events show the no-result state.
     */
    private void setData(ArrayList<Event> events, ArrayList<LiveHeader> objs) {
        if (events != null && events.size() > 0) {
            Util.switchViewSwitcher(this);
            setNoResultInVisible();
            if (mAdapter == null) {
                if (getActivity() != null) {
                    mAdapter = new LiveEventsListAdapter(getActivity(), events, objs);
                    mList.setAdapter(mAdapter);
                }
            } else {
                mAdapter.setData(events, objs);
            }
        } else {
            setNoResultVisible();
        }
    }

    /**
     * Empties the list by giving the adapter empty lists, then shows the no-events message if the
     * layout has a no_result view.
     */
    public void setNoResultVisible() {
        Util.switchViewSwitcher(this);
        if (mAdapter == null) {
            mAdapter = new LiveEventsListAdapter(getActivity(), new ArrayList<Event>(), new ArrayList<LiveHeader>());
            mList.setAdapter(mAdapter);
        } else {
            mAdapter.setData(new ArrayList<Event>(), new ArrayList<LiveHeader>());
        }
        final TextView noResult = (TextView) findViewById(R.id.no_result);
        if (noResult != null) {
            noResult.setText(getString(R.string.gc_no_events_available));
            noResult.setVisibility(View.VISIBLE);
        }
    }

    public void setNoResultInVisible() {
        final TextView noResult = (TextView) findViewById(R.id.no_result);
        if (noResult != null) {
            noResult.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestFinishedError(LiveGamingService.WORKER_TYPE worker, Bundle error) {
        switch (worker) {
            case GET_COMPETITION_EVENTS:
                // Only a failed events request shows the no-results state. A failed header request
                // shows the fetched events, paired with an empty header list.
                Util.setNoResults(getView());
                break;
            case LIVE_HEADER_WORKER:
                setData(realEvents, new ArrayList<LiveHeader>());
                break;
            default:
                break;
        }
    }
}

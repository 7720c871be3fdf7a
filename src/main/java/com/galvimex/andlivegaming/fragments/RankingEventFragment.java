/*
 * Lists the ranking of one event and opens a gamer's profile when a row is tapped. The event comes
 * from the "Events" argument in onCreate, and each onResume calls refresh, which requests
 * GET_EVENT_RANKING for that event. setData handles both outcomes: a non-empty result fills or
 * updates a single adapter, while an empty result or an error shows a message only if no rows are
 * listed yet. An "EVENT_RANKING" event carrying this event's id triggers a reload.
 */
package com.galvimex.andlivegaming.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.adapters.RankingOverallAdapter;
import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.bo.Rank;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Display ranking for a event
 *
 */
public class RankingEventFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener {

    protected ListView mList;
    /**
     * Created once and kept when the view is recreated; onViewCreated attaches it to the new list.
     */
    protected RankingOverallAdapter mAdapter;
    protected TextView noResult;

    protected Event mEvent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initialize(getArguments());

        registerReceiver();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mList = (ListView) findViewById(R.id.list);
        mList.setOnItemClickListener(this);

        noResult = (TextView) findViewById(R.id.no_result);
        // Rows from an earlier view show at once instead of waiting for the next response.
        if (mAdapter != null) {
            mList.setAdapter(mAdapter);
        }

    }

    protected void initialize(Bundle bundle) {
        if (bundle != null) {
            // Without a bundle mEvent stays null, and refresh shows the no-ranking message instead
            // of loading.
            mEvent = bundle.getParcelable("Events");
        }

    }

    /**
     * Override this method to plug data
     */
    protected RankingOverallAdapter createAdapter(ArrayList<Rank> items) {
        return new RankingOverallAdapter(items);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    protected int getItemCount() {
        // Returns 0 when the list or its adapter is missing; callers use it to decide whether a
        // message may replace the rows.
        return mList != null && mList.getAdapter() != null ? mList.getAdapter().getCount() : 0;
    }

    public void refresh() {
        // The switcher is set to child 0 only when nothing is listed, so a refresh over existing
        // rows keeps them visible.
        if (getItemCount() == 0) {
            Util.switchViewSwitcher(getView(), 0);
        }
        if (mEvent != null) {
            loadRequest(LiveGamingService.WORKER_TYPE.GET_EVENT_RANKING, RequestManagerHelper.rankingEvent(mEvent.id));
        }else {
            if (getItemCount() == 0) {
                Util.switchViewSwitcher(getView(), 1);
                noResult.setVisibility(View.VISIBLE);
                noResult.setText(getResources().getString(R.string.gc_no_overall_rankings_available));
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_ranking_overall, container, false);
    }

    @Override
    public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE worker, Bundle resultData) {
        switch (worker) {

            case GET_EVENT_RANKING: {
                setData(resultData);
                break;
            }
            default:
        }
    }

    @Override
    public void onRequestFinishedError(LiveGamingService.WORKER_TYPE worker, Bundle resultData) {
        switch (worker) {
            case GET_EVENT_RANKING: {
                // Passing null makes setData show the connection error message.
                setData(null);
                break;
            }
            default:


        }
    }

    /**
     * Set data item
     */
    protected void setDataItems(ArrayList<Rank> groups) {
        // The first data builds the adapter through createAdapter; later data is pushed into the
        // same adapter.
        if (mAdapter == null) {
            mAdapter = createAdapter(groups);

            if (mList != null) {
                mList.setAdapter(mAdapter);
            }
        } else {
            mAdapter.setData(groups);
        }

    }

    protected void setData(Bundle data) {
        if (data != null) {
            final ArrayList<Rank> groups = data.<Rank>getParcelableArrayList("result");

            // An empty result while 10 rows are listed keeps those rows; with no rows listed it
            // shows the no-ranking message.
            if (groups != null && groups.size() > 0) {
                setDataItems(groups);
                Util.switchViewSwitcher(getView(), 1);
                noResult.setVisibility(View.GONE);
            } else if (getItemCount() == 0) {

                Util.switchViewSwitcher(getView(), 1);
                noResult.setVisibility(View.VISIBLE);
                noResult.setText(getResources().getString(R.string.gc_no_overall_rankings_available));
            }
        } else {
            if (getItemCount() == 0) {

                Util.switchViewSwitcher(getView(), 1);
                noResult.setVisibility(View.VISIBLE);
                noResult.setText(getResources().getString(R.string.gc_connexion_error));
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes the adapter directly, and the rank's gamer id opens the
        // profile.
        Rank rank = mAdapter.getItem(position);
        IntentActionHelper.startUserProfileActivity(getActivity(), RequestManagerHelper.getGamerIdBundle(rank.gamer.id));

    }

    @Override
    protected void onGamerReceived(String action, JSONObject message) {
        // Only a ranking of the event shown is reloaded.
        if (action.equals("EVENT_RANKING")) {
            String eventId = message.optString("event_id");
            // optString gives an empty string when "event_id" is missing, so such events are
            // ignored.
            if (eventId != null && eventId.length() > 0) {
                if (mEvent != null && eventId.equals(mEvent.id)) {
                    Util.switchViewSwitcher(getView(), 0);
                    loadRequest(LiveGamingService.WORKER_TYPE.GET_EVENT_RANKING, RequestManagerHelper.rankingEvent(eventId));
                }
            }
        }
    }
}

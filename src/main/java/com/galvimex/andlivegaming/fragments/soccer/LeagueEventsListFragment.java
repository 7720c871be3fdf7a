/*
 * Shows a list of played events in the fgt_lg_user_events layout. The adapter starts with empty
 * event and header lists. Both request callbacks are empty, so nothing here fills the adapter.
 * Tapping any row opens the event detail screen with a null bundle.
 */
package com.galvimex.andlivegaming.fragments.soccer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.adapters.soccer.EventsPlayedListAdapter;
import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.bo.LiveHeader;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

import java.util.ArrayList;

public class LeagueEventsListFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener {

    protected ListView mList;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Util.switchViewSwitcher(this);
        mList = (ListView) findViewById(R.id.list);
        mList.setAdapter(createAdapter());
        mList.setOnItemClickListener(this);
    }

    /**
     * This is a hook that subclasses can override to supply another adapter; the default is an
     * EventsPlayedListAdapter over two empty lists.
     */
    protected BaseAdapter createAdapter() {
        return new EventsPlayedListAdapter(getActivity(), new ArrayList<Event>(), new ArrayList<LiveHeader>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_user_events, container, false);
    }

    @Override
    public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE worker, Bundle result) {

    }

    @Override
    public void onRequestFinishedError(LiveGamingService.WORKER_TYPE worker, Bundle error) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position and id are ignored, so every row opens the same detail screen with no event
        // extras.
        IntentActionHelper.startEventDetailActivity(getActivity(), null);
    }
}

/*
 * Lists a gamer's past events, each paired with live header data, using two chained requests.
 * refresh starts GET_ALL_PAST_EVENT for the gamer id taken from the arguments. On success, the
 * event provider ids are joined and sent to LIVE_HEADER_WORKER. When that answers, setData hands
 * both lists to the adapter. The events from the first answer are kept in a field so the second
 * answer can pair with them. setData also chooses between the list, a no-results message and a
 * connection-error message, and it decides this from how many items the list already holds.
 */
package com.galvimex.andlivegaming.fragments.soccer;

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
import com.galvimex.andlivegaming.adapters.soccer.EventsPlayedListAdapter;
import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.bo.LiveHeader;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;
import com.galvimex.andlivegaming.helpers.PrefsHelper;

import java.util.ArrayList;

/**
 * Reloads on every resume and when an END_EVENT arrives. A click on a row opens that event's
 * detail screen.
 */
public class UserEventsListFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener {

	/**
	 * Created on the first non-empty result and kept afterwards; later results go through its
	 * setData instead of a new adapter.
	 */
	protected EventsPlayedListAdapter mAdapter;
	protected ListView mList;
	protected TextView noResult;
	private String gamer_id;
	/**
	 * Events from the last GET_ALL_PAST_EVENT answer, held until the LIVE_HEADER_WORKER answer or
	 * error arrives so setData can pair them with headers.
	 */
	private ArrayList<Event> events = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fgt_lg_user_events, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		Util.switchViewSwitcher(this);

		noResult = (TextView) findViewById(R.id.no_result);

		mList = (ListView) findViewById(R.id.list);
		mList.setOnItemClickListener(this);

		// When the view is recreated, an adapter kept from before is reattached, so earlier
		// results show at once while refresh reloads.
		if (mAdapter != null) {
			mList.setAdapter(mAdapter);
		}
		
		// gamer_id stays null when the argument is missing; the request is still sent, and setData
		// then shows the generic no-results text.
		if (getArguments() != null && getArguments().containsKey("gc_gamer_id")) {
			gamer_id  = getArguments().getString("gc_gamer_id");
		}

		registerReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		
		// Reloading on each resume keeps the list current after returning from an event's detail
		// screen.
		refresh();
	}

	@Override
	protected void onEventReceived(String request, Event event) {
		// Only the END_EVENT request triggers a reload; other event messages are ignored.
		if (request.equals("END_EVENT")) {
			refresh();
		}
	}
	
	public void refresh() {
		// If we have no data at all, displays the loading "sub-view"
		if (getItemCount() == 0) {
			Util.switchViewSwitcher(getView(), 0);
		}
		// Load the gamer's past events
		loadRequest(LiveGamingService.WORKER_TYPE.GET_ALL_PAST_EVENT, RequestManagerHelper.getGamerIdBundle(gamer_id));
	}

	@Override
	public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE workerType, Bundle resultData) {
		switch (workerType) {
			case GET_ALL_PAST_EVENT:
				// Builds a comma-separated list of provider ids, for example ids 12 and 34 give
				// "12,34," and then "12,34" once the trailing comma is cut.
				String gsmIds = "";
				events = resultData.getParcelableArrayList("result");
				if (events != null && events.size() > 0) {
					for(Event event : events) {
						gsmIds += event.provider_id + ",";
					}
				}
				if (gsmIds.length() > 0 && gsmIds.charAt(gsmIds.length() - 1) == ',') {
					gsmIds = gsmIds.substring(0, gsmIds.length() - 1);
				}
				// With no past events the header request is skipped, and empty lists go to
				// setData, which shows a message instead of the list.
				if (events == null || events.size() <= 0 ) {
					setData(new ArrayList<Event>(), new ArrayList<LiveHeader>());
				} else {
					loadRequest(LiveGamingService.WORKER_TYPE.LIVE_HEADER_WORKER, RequestManagerHelper.getGSMEvent(gsmIds));
				}
			break;
			case LIVE_HEADER_WORKER:
				final ArrayList<LiveHeader> headers = resultData.getParcelableArrayList("result");
				// An empty or missing header result still shows the events, paired with an empty list.
				if (headers != null && headers.size() > 0) {
					setData(this.events, headers);
				} else {
					setData(this.events, new ArrayList<LiveHeader>());
				}
			break;
		}
	}

	@Override
	public void onRequestFinishedError(LiveGamingService.WORKER_TYPE workerType, Bundle resultData) {
		switch (workerType) {
		case GET_ALL_PAST_EVENT:
			// A failed event request passes nulls. setData then shows the no-results text if the
			// list is empty, or the connection error if rows are already displayed.
			setData(null, null);
			break;
		case LIVE_HEADER_WORKER:
			// A failed header request shows the fetched events, paired with an empty header list.
			setData(this.events, new ArrayList<LiveHeader>());
			break;
		}
	}
	
	/**
	 * Three outcomes. With events it fills the list and hides the message. With no events and an
	 * empty list it shows a no-results text. With no events but rows still displayed, it shows the
	 * connection error and keeps the old rows.
	 */
	protected void setData(ArrayList<Event> events, ArrayList<LiveHeader> eventsHeaders) {
		if (events != null && events.size() > 0) {
			setDataItems(events, eventsHeaders);
			Util.switchViewSwitcher(getView(), 1);
			noResult.setVisibility(View.GONE);
		} else if (getItemCount() == 0) {
			Util.switchViewSwitcher(getView(), 1);
			noResult.setVisibility(View.VISIBLE);
			// The wording depends on whose list this is. A missing id or the logged-in gamer's own
			// id gives the generic text; any other gamer id gives the text for that gamer having
			// no played events.
			if (gamer_id == null) {
				noResult.setText(getResources().getString(R.string.gc_no_results_available));
			}
			else if (!gamer_id.equals(PrefsHelper.getGamerId(getActivity()))) {
				noResult.setText(getResources().getString(R.string.gc_no_played_events_available_for_gamer));
			} else {
			noResult.setText(getResources().getString(R.string.gc_no_results_available)); }
		} else {
			Util.switchViewSwitcher(getView(), 1);
			noResult.setVisibility(View.VISIBLE);
			noResult.setText(getResources().getString(R.string.gc_connexion_error));
		}
	}

	/**
	 * The adapter is created and attached only once; after that the same adapter instance is
	 * updated, which keeps the list bound to it.
	 */
	protected void setDataItems(ArrayList<Event> events, ArrayList<LiveHeader> eventsHeaders) {
		if (mAdapter == null) {
			mAdapter = createAdapter(events, eventsHeaders);
			if (mList != null) {
				mList.setVisibility(View.VISIBLE);
				mList.setAdapter(mAdapter);
			}
		} else {
			mAdapter.setData(events, eventsHeaders);
			if (mList != null) {
				mList.setVisibility(View.VISIBLE);
			}
		}
	}

	protected EventsPlayedListAdapter createAdapter(ArrayList<Event> events, ArrayList<LiveHeader> eventsHeaders) {
		return new EventsPlayedListAdapter(getActivity(), events, eventsHeaders);
	}

	/**
	 * @return The number of items in the mList adapter, or 0 if it hasn't been
	 *         initialized yet
	 */
	private int getItemCount() {
		return (mList != null && mList.getAdapter() != null) ? mList.getAdapter().getCount() : 0;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The row item is cast to Event, so the adapter must return Event objects from
		// getItemAtPosition.
		final Event event = (Event) parent.getItemAtPosition(position);
		IntentActionHelper.startEventDetailActivity(getActivity(), IntentActionHelper.getEventBundle(event));
	}
}

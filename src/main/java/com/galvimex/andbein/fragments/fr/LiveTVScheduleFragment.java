/*
 * Lists live programmes for a set of channels passed in the arguments, in a LiveScheduleAdapter
 * inside the list inherited from TVScheduleFragment. One FR_GET_LIVE_PROGRAMS request covers all
 * channels, and the same bundle is reused for auto-refresh. setAdapter creates the adapter on the
 * first result and feeds later results into it. Tapping a row opens the live screen for that row's
 * channel.
 */
package com.galvimex.andbein.fragments.fr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.adapters.fr.LiveScheduleAdapter;
import com.galvimex.andbein.bo.ssofr.Channel;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.tablet.HomeActivity;

import java.util.ArrayList;

public class LiveTVScheduleFragment extends TVScheduleFragment {

	protected String mChannelName;
	protected ArrayList<Channel> mChannels;

	public static Fragment newInstance(String channelId, ArrayList<Channel> channels) {
		Bundle b = new Bundle();
		b.putString("channelId", channelId);
		b.putParcelableArrayList("channels", channels);
		LiveTVScheduleFragment frag = new LiveTVScheduleFragment();
		frag.setArguments(b);
		return frag;
	}

	/**
	 * mAdapter must already exist, meaning a first result has been handled; otherwise the call on
	 * the cast adapter throws.
	 */
	public void setChannelName(String channelName) {
		this.mChannelName = channelName;
		((LiveScheduleAdapter) mAdapter).setChannelName(channelName);
		makeRequest();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mChannelName = getArguments().getString("channelId");
		mChannels = getArguments().getParcelableArrayList("channels");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.fgt_live_channels_schedule, container, false);
	}

	@Override
	public ListAdapter createAdapter(ArrayList programs) {
		return new LiveScheduleAdapter(getActivity(), mChannels, programs,
				mChannelName);
	}

	@Override
	protected void setAdapter(ArrayList programs) {
		// A null channel list always shows the no-results state.
		if (mChannels != null) {
			if (mAdapter == null) {
				mAdapter = createAdapter(programs);
				// If the fragment is not showing, the adapter is kept but not attached and gets no
				// header; later results go through setDataInAdapter.
				if (!isVisible() || isDetached() || isRemoving()
						|| getActivity() == null) {
					return;
				}
				addHeader();
				mListView.setAdapter(mAdapter);
			} else {
				setDataInAdapter(mAdapter, programs);
			}
			// An empty channel list shows no results even when programmes were returned.
			if (mChannels.size() != 0) {
				Util.switchViewSwitcher(getView());
			} else {
				Util.setNoResults(getView());
			}
		} else {
			Util.setNoResults(getView());
		}
	}

	@Override
	public void makeRequest() {
		loadRequest(DataService.WORKER_TYPE.FR_GET_LIVE_PROGRAMS, RequestManagerHelper.getEPGBundle(mChannels));
	}

	@Override
	protected void addAutoRefresh() {
		addAutoRefresh(
				RequestManagerHelper.getEPGBundle(mChannels),
				ActivityHelper.getAutoRefreshPeriod(getActivity()),
				DataService.WORKER_TYPE.FR_GET_LIVE_PROGRAMS);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Channel c = ((LiveScheduleAdapter) mAdapter).getChannel(position);
		// Rows for which the adapter returns no channel are ignored.
		if (c != null) {
			HomeActivity.goToLive(getActivity(), c.name);
		}
	}
}

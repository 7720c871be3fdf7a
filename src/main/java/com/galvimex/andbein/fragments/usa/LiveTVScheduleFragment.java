/*
 * US live schedule list: it requests US live programs, auto-refreshes with the same worker, and
 * builds a LiveScheduleAdapter from mChannels and the returned programs. setAdapter creates the
 * adapter on the first result and attaches it, with the header, only while the fragment is visible
 * and attached; later results go through setDataInAdapter. Tapping a row opens the live screen for
 * that row's channel, and setChannelName changes the highlighted channel and fetches again.
 */
package com.galvimex.andbein.fragments.usa;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.adapters.usa.LiveScheduleAdapter;
import com.galvimex.andbein.bo.ssofr.Channel;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.tablet.HomeActivity;

import java.util.ArrayList;

public class LiveTVScheduleFragment extends com.galvimex.andbein.fragments.fr.LiveTVScheduleFragment {

    public static Fragment newInstance(String channelName, ArrayList<Channel> channels) {
        final Bundle bundle = new Bundle();
        bundle.putString("channelId", channelName);
        bundle.putParcelableArrayList("channels", channels);
        final LiveTVScheduleFragment liveFragment = new LiveTVScheduleFragment();
        liveFragment.setArguments(bundle);
        return liveFragment;
    }

    @Override
    public void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.US_GET_LIVE_PROGRAMS, null);
    }

    @Override
    protected void addAutoRefresh() {
        // Uses the same worker as makeRequest, so each refresh reloads the same live-programs data
        // at the period ActivityHelper returns.
        addAutoRefresh(ActivityHelper.getAutoRefreshPeriod(getActivity()), DataService.WORKER_TYPE.US_GET_LIVE_PROGRAMS);
    }

    @Override
    public ListAdapter createAdapter(ArrayList livePrograms) {
        return new LiveScheduleAdapter(getActivity(), mChannels, livePrograms, mChannelName);
    }

    @Override
    public void setChannelName(String channelName) {
        // Requires setAdapter to have already created mAdapter; the cast would throw on a null
        // adapter.
        mChannelName = channelName;
        ((LiveScheduleAdapter) mAdapter).setChannelName(channelName);
        makeRequest();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        final Channel channel = ((LiveScheduleAdapter) mAdapter).getChannel(position);
        if (channel != null) {
            // Rows with no channel are ignored rather than opening the live screen.
            HomeActivity.goToLive(getActivity(), channel.name);
        }
    }

    @Override
    protected void setAdapter(ArrayList livePrograms) {
        if (mChannels != null) {
            // The first result creates the adapter; later results only replace its data.
            if (mAdapter == null) {
                mAdapter = createAdapter(livePrograms);

                // mAdapter is ready so we can add the header

                if (isVisible() && !isDetached() && !isRemoving() && getActivity() != null) {
                    addHeader();
                    mListView.setAdapter(mAdapter);
                } else {
                    // When the fragment is hidden, detached or being removed, this returns before
                    // the view switcher is touched.
                    return;
                }
            } else {
                setDataInAdapter(mAdapter, livePrograms);
            }
            // An empty channel list shows the no-results view even though an adapter now exists.
            if (mChannels.size() != 0)
                Util.switchViewSwitcher(getView());
            else
                Util.setNoResults(getView());
        } else {
            // Without channels no adapter is built, whatever programs were returned.
            Util.setNoResults(getView());
        }
    }

}

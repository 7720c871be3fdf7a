/*
 * Shows the inherited live TV schedule, but loads it with the MENA live-programs worker type.
 * newInstance stores the starting channel id and the parcelable channel list as the fragment's
 * arguments.
 */
package com.galvimex.andbein.fragments.mena;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.bo.ssofr.Channel;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;

import java.util.ArrayList;

public class LiveTVScheduleFragment extends com.galvimex.andbein.fragments.fr.LiveTVScheduleFragment {

    public static Fragment newInstance(String channelId, ArrayList<Channel> channels) {
        Bundle b = new Bundle();
        b.putString("channelId", channelId);
        b.putParcelableArrayList("channels", channels);
        LiveTVScheduleFragment f = new LiveTVScheduleFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public void makeRequest() {
        // Must stay in step with addAutoRefresh below, which repeats this same worker type.
        loadRequest(DataService.WORKER_TYPE.MENA_GET_LIVE_PROGRAMS, null);
    }

    @Override
    protected void addAutoRefresh() {
        // Each periodic refresh repeats the initial MENA live-programs request. The period comes
        // from ActivityHelper for the current activity.
        addAutoRefresh(ActivityHelper.getAutoRefreshPeriod(getActivity()), DataService.WORKER_TYPE.MENA_GET_LIVE_PROGRAMS);
    }

}

/*
 * US variant of the single-channel live EPG: it keeps the inherited behaviour but loads today's US
 * EPG and maps channels to images through Program.getChannelImageUsa.
 */
package com.galvimex.andbein.fragments.usa;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.bo.fr.epg.Channel;
import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.data.DataService;

public class LiveEPGForChannelFragment extends com.galvimex.andbein.fragments.fr.LiveEPGForChannelFragment {

    public static Fragment newInstance(String channelName) {
        final Bundle bundle = new Bundle();
        // The name is stored under "channelId", the key this fragment's superclass reads.
        bundle.putString("channelId", channelName);
        final LiveEPGForChannelFragment liveFragment = new LiveEPGForChannelFragment();
        liveFragment.setArguments(bundle);
        return liveFragment;
    }

    @Override
    protected void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.US_GET_TODAY_EPG, null);
    }

    @Override
    protected int getChannelImage(Channel channel) {
        return Program.getChannelImageUsa(channel.channel);
    }

    @Override
    protected boolean isSelectedChannel(Channel channel) {
        // Channels match when they map to the same image resource, so two names that resolve to
        // one image count as the same channel.
        return Program.getChannelImageUsa(mChannelName) == Program.getChannelImageUsa(channel.channel);
    }
}

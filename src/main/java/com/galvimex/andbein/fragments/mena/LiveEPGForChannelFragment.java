/*
 * Shows the inherited single-channel live EPG, fed by the MENA EPG request, with MENA channel
 * logos. The channel name given to newInstance is stored under the "channelId" argument key.
 */
package com.galvimex.andbein.fragments.mena;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.bo.fr.epg.Channel;
import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.data.DataService;

public class LiveEPGForChannelFragment extends com.galvimex.andbein.fragments.fr.LiveEPGForChannelFragment {

    public static Fragment newInstance(String channelName) {
        Bundle b = new Bundle();
        b.putString("channelId", channelName);
        LiveEPGForChannelFragment f = new LiveEPGForChannelFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    protected void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.MENA_GET_EPG, null);
    }

    @Override
    protected int getChannelImage(Channel channel) {
        return Program.getChannelImageMenaNew(channel.channel);
    }

    @Override
    protected boolean isSelectedChannel(Channel channel) {
        // Channels match by the logo resource each name maps to, not by comparing names. Two
        // different names that resolve to the same image both count as the selected channel.
        return Program.getChannelImageMenaNew(mChannelName) == Program.getChannelImageMenaNew(channel.channel);
    }

}

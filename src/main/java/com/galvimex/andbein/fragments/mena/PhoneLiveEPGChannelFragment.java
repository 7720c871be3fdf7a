/*
 * Shows the inherited phone live EPG channel screen, but loads today's MENA EPG. newInstance
 * stores the channel name and the SSO channel list as arguments.
 */
package com.galvimex.andbein.fragments.mena;

import android.os.Bundle;
import android.text.TextUtils;

import com.galvimex.andbein.bo.ssofr.Channel;
import com.galvimex.andbein.data.DataService;

import java.util.ArrayList;

public class PhoneLiveEPGChannelFragment extends com.galvimex.andbein.fragments.fr.PhoneLiveEPGChannelFragment {

    public static PhoneLiveEPGChannelFragment newInstance(String channelName, ArrayList<Channel> ssoChannels) {
        Bundle b = new Bundle();
        // An empty or null channel name is left out, so the "channelId" key is then absent from
        // the arguments rather than stored empty.
        if (!TextUtils.isEmpty(channelName)) {
            b.putString("channelId", channelName);
        }
        b.putParcelableArrayList("param_sso_channels", ssoChannels);

        PhoneLiveEPGChannelFragment f = new PhoneLiveEPGChannelFragment();

        f.setArguments(b);
        return f;
    }

    @Override
    protected void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.MENA_GET_TODAY_EPG, null);
    }

    @Override
    protected boolean isSelectedChannel(com.galvimex.andbein.bo.fr.epg.Channel s) {
        // Unlike the other MENA EPG fragments, this one matches on the exact channel id string,
        // not on the channel logo.
        return s.channelId.equals(mChannelName);
    }
}

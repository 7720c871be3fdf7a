/*
 * Phone pager of US live EPG channels. newInstance passes an optional selected channel name and
 * the SSO channel list; onCreate reads the list back into mSsoChannels. createAdapter builds the
 * pages from that list, and onPageSelected reports the selected page's channel name to mListener.
 */
package com.galvimex.andbein.fragments.usa;

import android.os.Bundle;
import android.text.TextUtils;

import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.bo.ssofr.Channel;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.pageradapter.EPGPhoneLivePagerAdapter;

import java.util.ArrayList;

public class PhoneLiveEPGChannelFragment extends com.galvimex.andbein.fragments.fr.PhoneLiveEPGChannelFragment {

    public static PhoneLiveEPGChannelFragment newInstance(String channelName, ArrayList<Channel> ssoChannels) {
        final Bundle bundle = new Bundle();
        // A null or empty name is left out, so "channelId" is absent from the arguments in that
        // case.
        if (!TextUtils.isEmpty(channelName)) {
            bundle.putString("channelId", channelName);
        }
        bundle.putParcelableArrayList("param_sso_channels", ssoChannels);
        final PhoneLiveEPGChannelFragment frag = new PhoneLiveEPGChannelFragment();
        frag.setArguments(bundle);
        return frag;
    }

    /**
     * Android recreates fragments through this public no-argument constructor, which is why state
     * travels in the arguments.
     */
    public PhoneLiveEPGChannelFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set here, before createAdapter and onPageSelected read mSsoChannels.
        mSsoChannels = getArguments().getParcelableArrayList("param_sso_channels");
    }

    @Override
    protected void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.US_GET_TODAY_EPG, null);
    }

    @Override
    protected boolean isSelectedChannel(com.galvimex.andbein.bo.fr.epg.Channel channel) {
        // Compares by mapped image, so different names that share a US channel image count as
        // selected.
        return Program.getChannelImageUsa(mChannelName) == Program.getChannelImageUsa(channel.channel);
    }

    @Override
    protected EPGPhoneLivePagerAdapter createAdapter() {
        return new com.galvimex.andbein.pageradapter.usa.EPGPhoneLivePagerAdapter(getChildFragmentManager(),
                mSsoChannels);
    }

    @Override
    public void onPageSelected(int position) {
        // With no listener, page changes are not reported.
        if (mListener != null) {
            // Treats the page position as an index into mSsoChannels, the same list handed to the
            // pager adapter.
            final Channel channel = mSsoChannels.get(position);
            if (channel != null) {
                mListener.onChannelSelected(channel.name);
            }
        }
    }

}

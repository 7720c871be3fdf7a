/*
 * US version of the phone live EPG pager. It hands its channel list to the parent, counts one page
 * per channel once a result is present, and picks each tab icon by channel name.
 */
package com.galvimex.andbein.pageradapter.usa;

import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.bo.ssofr.Channel;

import java.util.List;

public class EPGPhoneLivePagerAdapter extends com.galvimex.andbein.pageradapter.EPGPhoneLivePagerAdapter {

    public EPGPhoneLivePagerAdapter(final FragmentManager fm, final List<Channel> channels) {
        super(fm, null, null, false, channels);
    }

    @Override
    public int getCount() {
        return mSsoChannels == null || mResult == null ? 0 : mSsoChannels.size();
    }

    @Override
    public int getIconResId(final int position) {
        final Channel channel = mSsoChannels.get(position);
        // A null entry in the list yields 0, the id that means no resource.
        return channel != null ? Program.getChannelImageUsa(channel.name) : 0;
    }
}

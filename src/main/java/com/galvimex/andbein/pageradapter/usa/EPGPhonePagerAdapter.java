/*
 * US version of the phone EPG pager. The channel list is kept in this class's own field, because
 * this constructor passes none to the parent. That list drives both the page count and the tab
 * icons.
 */
package com.galvimex.andbein.pageradapter.usa;

import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.bo.ssofr.Channel;

import java.util.List;

public class EPGPhonePagerAdapter extends com.galvimex.andbein.pageradapter.EPGPhonePagerAdapter {

    private List<Channel> mSsoChannels;

    public EPGPhonePagerAdapter(final FragmentManager fm, final List<Channel> channels) {
        super(fm, null, null, false);
        mSsoChannels = channels;
    }

    @Override
    public int getCount() {
        // Zero pages until the parent's mResult is set, even when channels were given.
        return mSsoChannels == null || mResult == null ? 0 : mSsoChannels.size();
    }

    @Override
    public int getIconResId(final int position) {
        final Channel channel = mSsoChannels.get(position);
        // A null channel entry gives 0, meaning no icon resource.
        return channel != null ? Program.getChannelImageUsa(channel.name) : 0;
    }
}

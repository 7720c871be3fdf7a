/*
 * Shows the inherited EPG screen, but loads the guide with the MENA EPG worker request and picks
 * channel logos through the MENA image lookup in Program.
 */
package com.galvimex.andbein.fragments.mena;

import android.support.v4.app.Fragment;

import com.galvimex.andbein.bo.fr.epg.Channel;
import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.data.DataService;

public class EPGFragment extends com.galvimex.andbein.fragments.fr.EPGFragment {

    public static Fragment newInstance() {
        return new EPGFragment();
    }

    @Override
    protected void makeRequest() {
        // No request bundle is sent; the worker type alone selects what is fetched.
        loadRequest(DataService.WORKER_TYPE.MENA_GET_EPG, null);
    }

    @Override
    protected int getChannelImage(Channel channel) {
        return Program.getChannelImageMenaNew(channel.channel);
    }
}

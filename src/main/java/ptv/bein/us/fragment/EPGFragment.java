/*
 * Shows the US programme guide by requesting guide data through the US_GET_EPG worker with no
 * extra arguments, and picks each channel's logo from Program's USA mapping.
 */
package ptv.bein.us.fragment;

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
        loadRequest(DataService.WORKER_TYPE.US_GET_EPG, null);
    }

    @Override
    protected int getChannelImage(Channel s) {
        return Program.getChannelImageUsa(s.channel);
    }
}

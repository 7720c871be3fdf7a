/*
 * Shows the US phone programme guide, requesting guide data through the US_GET_EPG worker with no
 * extra arguments.
 */
package ptv.bein.us.fragment;

import android.support.v4.app.Fragment;

import com.galvimex.andbein.data.DataService;

public class PhoneEPGFragment extends com.galvimex.andbein.fragments.fr.PhoneEPGFragment {


    public static Fragment newInstance() {
        return new PhoneEPGFragment();
    }

    @Override
    protected void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.US_GET_EPG, null);
    }
}

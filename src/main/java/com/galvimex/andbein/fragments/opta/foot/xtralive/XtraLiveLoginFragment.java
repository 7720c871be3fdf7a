/*
 * Shows the login gate layout and wires its button to the login screen. The login intent is
 * started from the host activity with LOGIN_REQUEST_CODE, so the result goes to the activity's
 * onActivityResult rather than to this fragment. No data is requested, so the data-service
 * callbacks are empty.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.abstracts.AbstractLoginFragment;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.master.R;

/**
 * The gate over the multicam when the user is not logged in (or has no subscription): a message
 * and a button opening the login screen. The multicam follows the login state itself.
 */
public class XtraLiveLoginFragment extends AbstractLoginFragment {

    public static XtraLiveLoginFragment newInstance() {
        XtraLiveLoginFragment frag = new XtraLiveLoginFragment();
        // newInstance always attaches a Bundle, so the arguments are set but hold no keys.
        frag.setArguments(new Bundle());
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_xtra_live_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The button is looked up in the inflated view, so the login layout must contain
        // loginButton.
        view.findViewById(R.id.loginButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click after the fragment is detached finds no activity and does nothing.
                if (getActivity() != null) {
                    getActivity().startActivityForResult(IntentActionHelper.getLoginIntent(XtraLiveLoginFragment.this),
                            ActivityHelper.LOGIN_REQUEST_CODE);
                }
            }
        });
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
    }
}

/*
 * Shows the signed-in account's home timeline. When no account is signed in, it shows a text
 * instead, and clicking it asks the host to start authentication. load() checks sign-in on every
 * call and lets the superclass fetch only when signed in.
 */
package com.galvimex.twitternetcolib.fragments;

import android.os.Bundle;
import android.view.View;

import com.galvimex.twitternetcolib.R;
import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.abstracts.TwitterDataFragment;

/**
 * The signed-in account's home timeline; signed out, a text that starts the sign-in.
 */
public class MyTwitterFragment extends TwitterDataFragment {

    private View mConnectText;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_twitter_perso;
    }

    @Override
    protected Bundle getRequestParams() {
        // An empty bundle has neither a list key nor an account key, which GetTweetsWorker maps to
        // the home timeline.
        return new Bundle();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Assigned before the superclass call, so it is already set if load() runs from there.
        mConnectText = view.findViewById(R.id.connect_text);
        mConnectText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getConnexionInterface() != null) {
                    getConnexionInterface().startAuthentication();
                }
            }
        });
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void load() {
        boolean connected = TwitterUtils.isAuthenticated(getActivity());
        mConnectText.setVisibility(connected ? View.GONE : View.VISIBLE);
        mSwitcher.setVisibility(connected ? View.VISIBLE : View.GONE);
        if (connected) {
            super.load();
        }
    }
}

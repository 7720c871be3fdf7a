/*
 * Tablet soccer home: inflates fgt_lg_home_tablet and fills only its eventsContainer with the
 * tablet live-events list; no results pane is added.
 */
package com.galvimex.andlivegaming.fragments.soccer;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.helpers.PrefsHelper;

public class HomeTabletFragment extends com.galvimex.andlivegaming.fragments.HomePhoneFragment {

    protected LiveEventsListTabletFragment mLiveEvents;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_home_tablet, container, false);
    }

    @Override
    protected void addEventsFragment(FragmentManager manager) {
        // This is the same guard as the phone version: no transaction while the list is visible or
        // the manager is null, and the existing list instance is reused.
        if ((mLiveEvents == null || !mLiveEvents.isVisible())
                && manager != null) {
            // The name is stored first so the events list finds it in preferences when its view is
            // created.
            if (getArguments() != null && getArguments().containsKey("provider_name")) {
                final String providerName = getArguments().getString("provider_name");
                if (providerName != null) {
                    PrefsHelper.setProviderName(getActivity(), providerName);
                }
            }
            if (mLiveEvents == null) {
                mLiveEvents = new LiveEventsListTabletFragment();
            }
            // The transaction runs on the child manager, not on the manager parameter.
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.eventsContainer, mLiveEvents);
            ft.commit();
        }
    }
}

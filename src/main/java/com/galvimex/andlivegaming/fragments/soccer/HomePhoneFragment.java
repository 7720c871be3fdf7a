/*
 * Fills the parent home screen's eventsContainer with the soccer live-events list and its
 * resultsContainer with the user's soccer results, using the child fragment manager.
 */
package com.galvimex.andlivegaming.fragments.soccer;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.helpers.PrefsHelper;

public class HomePhoneFragment extends com.galvimex.andlivegaming.fragments.HomePhoneFragment {

    protected LiveEventsListFragment mLiveEvents;
    protected UserSoccerResultsFragment mResults;

    @Override
    protected void addEventsFragment(FragmentManager manager) {
        // Nothing happens while the list is visible or no manager is given; the manager is only
        // null-checked, because the transaction runs on getChildFragmentManager. Both child
        // instances are reused on later calls.
        if ((mLiveEvents == null || !mLiveEvents.isVisible())
                && manager != null) {
            // The name is saved before the list is attached because LiveEventsListFragment reads
            // it from PrefsHelper in onViewCreated.
            if (getArguments() != null && getArguments().containsKey("provider_name")) {
                final String providerName = getArguments().getString("provider_name");
                if (providerName != null) {
                    PrefsHelper.setProviderName(getActivity(), providerName);
                }
            }
            if (mLiveEvents == null) {
                mLiveEvents = new LiveEventsListFragment();
            }
            if (mResults == null) {
                mResults = new UserSoccerResultsFragment();
            }
            FragmentTransaction ft = getChildFragmentManager().beginTransaction();
            ft.replace(R.id.eventsContainer, mLiveEvents);
            ft.replace(R.id.resultsContainer, mResults);
            ft.commit();
        }
    }
}

/*
 * Tablet variant that opens league detail as soon as each load succeeds: for the first league when
 * the list has items, otherwise with a null bundle.
 */
package com.galvimex.andlivegaming.fragments;

import android.os.Bundle;

import com.galvimex.andlivegaming.bo.League;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

import java.util.ArrayList;

public class MyLeaguesListTabletFragment extends MyLeaguesListFragment {

    @Override
    protected void onDataReceived(ArrayList<League> items) {
        if (items != null && !items.isEmpty()) {
            Bundle bundle = new Bundle();
            bundle.putParcelable("league", items.get(0));
            IntentActionHelper.goToLeagueDetail(getActivity(), bundle);
        } else {
            IntentActionHelper.goToLeagueDetail(getActivity(), null);
        }
    }
}

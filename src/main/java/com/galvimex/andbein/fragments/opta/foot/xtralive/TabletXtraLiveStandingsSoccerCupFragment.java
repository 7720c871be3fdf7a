/*
 * A tablet variant of the soccer cup standings fragment that keeps all of the parent's behaviour
 * and changes only the adapter, which becomes TabletXtraLiveStandingAdapter. newInstance attaches
 * an empty argument bundle.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.adapters.BaseRecyclerViewAdapter;
import com.galvimex.andbein.bo.opta.f3.Round;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.TabletXtraLiveStandingAdapter;

import java.util.ArrayList;

public class TabletXtraLiveStandingsSoccerCupFragment extends PhoneXtraLiveStandingsSoccerCupFragment {

    public static Fragment newInstance() {
        Bundle b = new Bundle();
        Fragment fragment = new TabletXtraLiveStandingsSoccerCupFragment();
        fragment.setArguments(b);
        return fragment;
    }

    /**
     * The parent calls this with the rounds and its arguments to build the list adapter.
     */
    @Override
    protected BaseRecyclerViewAdapter getAdapter(final ArrayList<Round> items, final Bundle args) {
        return new TabletXtraLiveStandingAdapter(items, args);
    }
}

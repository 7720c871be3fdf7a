/*
 * Tablet variant of the paged results fragment. It keeps the inherited request and response
 * handling and only supplies a tablet pager adapter.
 */
package com.galvimex.andbein.fragments.opta.handball.results;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;

import com.galvimex.andbein.pageradapter.handball.results.TabletResultsHandBallPagerAdapter;

public class TabletResultsHandBallFragment extends PhoneResultsHandBallFragment {

    public static Fragment newInstance(int ribbonId) {
        final Bundle bundle = new Bundle();
        bundle.putInt("ID", ribbonId);

        final TabletResultsHandBallFragment frag = new TabletResultsHandBallFragment();
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    protected PagerAdapter getPagerAdapter() {
        // The inherited success handler casts mPagerAdapter to PhoneResultsHandBallPagerAdapter,
        // so this adapter must be of that type.
        return new TabletResultsHandBallPagerAdapter(getChildFragmentManager(), getActivity(), null,
                mRibbonId);
    }
}

package com.galvimex.andbein.fragments.opta;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.fragments.opta.handball.results.TabletResultsHandBallFragment;

/**
 * Tablet results of a league: the tablet handball groups, the rest as on phones.
 */
public class TabletResultsFragment extends PhoneResultsFragment {

    public static Fragment newInstance(int ribbonId) {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", ribbonId);
        TabletResultsFragment frag = new TabletResultsFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected Fragment createHandBallFragment() {
        return TabletResultsHandBallFragment.newInstance(mRibbonId);
    }
}

package com.galvimex.andbein.fragments.opta;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.fragments.opta.handball.TabletStandingsHandBallFragment;

/**
 * Tablet standings of a league: the tablet handball groups, the rest as on phones.
 */
public class TabletStandingsFragment extends PhoneStandingsFragment {

    public static Fragment newInstance(int ribbonId) {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", ribbonId);
        TabletStandingsFragment frag = new TabletStandingsFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected Fragment createHandBallFragment() {
        return TabletStandingsHandBallFragment.newInstance(mRibbonId);
    }
}

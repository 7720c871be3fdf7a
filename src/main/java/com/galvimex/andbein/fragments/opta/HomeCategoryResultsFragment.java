/*
 * Adds a factory to the tablet results screen that stores the ribbon id as the "ID" argument; all
 * display comes from TabletResultsFragment.
 */
package com.galvimex.andbein.fragments.opta;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * The results panel of a league's tablet home page.
 */
public class HomeCategoryResultsFragment extends TabletResultsFragment {

    public static Fragment newInstance(int ribbonId) {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", ribbonId);
        HomeCategoryResultsFragment frag = new HomeCategoryResultsFragment();
        frag.setArguments(bundle);
        return frag;
    }
}

/*
 * Tablet variant of the single-group results fragment. The arguments, match lookup and tap
 * handling are inherited; only the list adapter changes.
 */
package com.galvimex.andbein.fragments.opta.handball.results;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.BaseExpandableListAdapter;

import com.galvimex.andbein.adapters.handball.TabletHandBallResultsAdapter;
import com.galvimex.andbein.bo.opta.handball_results.DisplayGroup;

public class TabletResultsHandBallGroupFragment extends PhoneResultsHandBallGroupFragment {

    /**
     * Uses the same argument keys as the phone version, so the inherited onCreate reads them.
     */
    public static Fragment newInstance(DisplayGroup displayGroup, int ribbonId) {
        final Bundle bundle = new Bundle();
        bundle.putInt("ID", ribbonId);
        bundle.putParcelable("result", displayGroup);

        final TabletResultsHandBallGroupFragment frag = new TabletResultsHandBallGroupFragment();
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    protected BaseExpandableListAdapter createAdapter() {
        // Called from onViewCreated, after onCreate, so mDisplayGroup and mRibbonId have already
        // been read from the arguments.
        return new TabletHandBallResultsAdapter(getActivity(), mDisplayGroup, mRibbonId);
    }

}

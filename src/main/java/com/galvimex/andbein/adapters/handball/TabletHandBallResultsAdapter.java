package com.galvimex.andbein.adapters.handball;

import android.content.Context;

import com.galvimex.andbein.bo.opta.handball_results.DisplayGroup;

/**
 * Tablet results rows: same grouping and rows as the phone adapter.
 */
public class TabletHandBallResultsAdapter extends PhoneHandBallResultsAdapter {

    public TabletHandBallResultsAdapter(Context context, DisplayGroup displayGroup, int ribbonId) {
        super(context, displayGroup, ribbonId);
    }
}

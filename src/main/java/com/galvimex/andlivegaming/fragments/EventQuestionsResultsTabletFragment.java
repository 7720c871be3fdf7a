/*
 * Tablet variant of the question results screen: it inflates a tablet-specific layout, and its
 * setRankingFragment override attaches no ranking fragment and only calls registerReceiver.
 */
package com.galvimex.andlivegaming.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andlivegaming.R;

public class EventQuestionsResultsTabletFragment extends EventQuestionsResultsFragment {

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fgt_lg_questions_results_tablet, container, false);
    }

    @Override
    protected void setRankingFragment() {
        // no ranking fragment on tablet; question events still refresh the screen
        registerReceiver();
    }
}

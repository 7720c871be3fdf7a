/*
 * Inherits all ranking behaviour from RankingFragment and only replaces the inflated view with the
 * fgt_lg_ranking_no_header layout.
 */
package com.galvimex.andlivegaming.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andlivegaming.R;

public class RankingNoHeaderFragment extends RankingFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_ranking_no_header, container, false);
    }

}

/*
 * Phone header: newInstance puts the MatchDetail in the arguments only when it is non-null, and
 * onCreateView inflates the phone layout; all binding is inherited from the tablet header.
 */
package com.galvimex.andbein.fragments.opta.handball.matchcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.bo.opta.handball_stats.match_detail_stats.MatchDetail;
import com.galvimex.andbein.master.R;

/**
 * Phone header: the tablet header with the phone layout.
 */
public class PhoneMatchCenterHandBallHeaderFragment extends TabletMatchCenterHandBallHeaderFragment {

    public static PhoneMatchCenterHandBallHeaderFragment newInstance(MatchDetail matchDetail) {
        Bundle bundle = new Bundle();
        // A null match leaves the key absent instead of storing a null value.
        if (matchDetail != null) {
            bundle.putParcelable("MATCH", matchDetail);
        }
        PhoneMatchCenterHandBallHeaderFragment frag = new PhoneMatchCenterHandBallHeaderFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_match_center_handball_header_phone, container, false);
    }
}

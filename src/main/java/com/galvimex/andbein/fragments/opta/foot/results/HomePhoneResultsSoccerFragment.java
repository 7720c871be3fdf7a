package com.galvimex.andbein.fragments.opta.foot.results;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.bo.opta.f1.MatchDay;
import com.galvimex.andbein.fragments.opta.PhoneResultsFragment;

/**
 * Soccer results of a league's phone home page: the match day picked in the spinner (the current
 * one first), its list headed by the ticker, the latest videos and the news of the category.
 */
public class HomePhoneResultsSoccerFragment extends PhoneResultsFragment {

    protected String mCatId;

    public static Fragment newInstance(int ribbonId, String catId) {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", ribbonId);
        bundle.putString("categoryId", catId);
        HomePhoneResultsSoccerFragment frag = new HomePhoneResultsSoccerFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mCatId = getArguments().getString("categoryId");
    }

    @Override
    protected Fragment createEntryFragment(Object entry) {
        if (entry instanceof MatchDay) {
            return HomePhoneResultsSoccerMatchDayFragment.newInstance((MatchDay) entry, mCatId, mRibbonId);
        }
        return super.createEntryFragment(entry);
    }
}

package com.galvimex.andbein.fragments.opta.tennis.results;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.bo.opta.tennis.TennisRound;
import com.galvimex.andbein.fragments.opta.PhoneResultsFragment;

/**
 * Tennis results of a tournament's phone home page: the round picked in the spinner, its list
 * headed by the ticker, the latest videos and the news of the category.
 */
public class HomePhoneResultsTennisFragment extends PhoneResultsFragment {

    protected String mCatId;

    public static Fragment newInstance(int ribbonId, String catId) {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", ribbonId);
        bundle.putString("categoryId", catId);
        HomePhoneResultsTennisFragment frag = new HomePhoneResultsTennisFragment();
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
        if (entry instanceof TennisRound) {
            return HomePhoneResultsTennisRoundFragment.newInstance((TennisRound) entry, mCatId, mRibbonId);
        }
        return super.createEntryFragment(entry);
    }
}

/*
 * Creates one PhoneVideoDetailsFragment per article, passing along the ribbon id and the
 * Chromecast and Spanish flags fixed at construction. It also lets the host forward a back press
 * to the page at a given position.
 */
package com.galvimex.andbein.pageradapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.fragments.PhoneVideoDetailsFragment;
import com.galvimex.andbein.fragments.VideoDetailsFragment;
import com.galvimex.utils.adapter.ArrayListNetcoPagerAdapter;

import java.util.ArrayList;

public class PhoneVideoDetailsPagerAdapter extends ArrayListNetcoPagerAdapter<Articles> {

    protected int mRibbonId;
    protected boolean mFromChromeCastService;
    protected boolean mIsSpanish;

    public PhoneVideoDetailsPagerAdapter(FragmentManager fm, ArrayList<Articles> data, int ribbonId) {
        // Both flags default to false.
        this(fm, data, ribbonId, false, false);
    }

    public PhoneVideoDetailsPagerAdapter(FragmentManager fm, ArrayList<Articles> data, int ribbonId, boolean fromChromeCastService, boolean isSpanish) {
        super(fm, data);
        mRibbonId = ribbonId;
        mFromChromeCastService = fromChromeCastService;
        mIsSpanish = isSpanish;
    }

    @Override
    protected Fragment createFragment(int position, Articles item) {
        return PhoneVideoDetailsFragment.newInstance(item, mRibbonId, mFromChromeCastService, mIsSpanish);
    }

    public boolean onBackPressed(int position) {
        // Delegates only when the fragment held at that position is a VideoDetailsFragment; for
        // any other fragment, or none, instanceof is false and the press is reported as unhandled.
        Fragment fragment = getFragment(position);
        if (fragment instanceof VideoDetailsFragment) {
            return ((VideoDetailsFragment) fragment).onBackPressed();
        }
        return false;
    }
}

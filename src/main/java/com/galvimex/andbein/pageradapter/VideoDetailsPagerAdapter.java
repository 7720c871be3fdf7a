/*
 * Creates one VideoDetailsFragment per article with the ribbon id and the Chromecast and Spanish
 * flags stored at construction. It also forwards back presses to the page at a given position.
 */
package com.galvimex.andbein.pageradapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.fragments.VideoDetailsFragment;
import com.galvimex.utils.adapter.ArrayListNetcoPagerAdapter;

import java.util.ArrayList;

public class VideoDetailsPagerAdapter extends ArrayListNetcoPagerAdapter<Articles> {

    protected int mRibbonId;
    protected boolean mFromChromecast;
    protected boolean mIsSpanish;

    public VideoDetailsPagerAdapter(FragmentManager fm, ArrayList<Articles> data, int ribbonId) {
        // Both flags default to false.
        this(fm, data, ribbonId, false, false);
    }

    public VideoDetailsPagerAdapter(FragmentManager fm, ArrayList<Articles> data, int ribbonId, boolean fromChromecast, boolean isSpanish) {
        super(fm, data);
        mRibbonId = ribbonId;
        mFromChromecast = fromChromecast;
        mIsSpanish = isSpanish;
    }

    @Override
    protected Fragment createFragment(int position, Articles item) {
        return VideoDetailsFragment.newInstance(item, mRibbonId, mFromChromecast, mIsSpanish);
    }

    public boolean onBackPressed(int position) {
        // Returns the fragment's own answer when the page is a VideoDetailsFragment; no fragment
        // at that position, or one of another type, counts as unhandled.
        Fragment fragment = getFragment(position);
        if (fragment instanceof VideoDetailsFragment) {
            return ((VideoDetailsFragment) fragment).onBackPressed();
        }
        return false;
    }

}

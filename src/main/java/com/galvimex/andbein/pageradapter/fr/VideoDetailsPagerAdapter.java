/*
 * Builds one VideoDetailsFragment per article for the fr pager, passing the ribbon id and the
 * Chromecast and Spanish flags kept by the parent adapter. The fragment on the current page can
 * consume back presses.
 */
package com.galvimex.andbein.pageradapter.fr;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.fragments.VideoDetailsFragment;

import java.util.ArrayList;

public class VideoDetailsPagerAdapter extends com.galvimex.andbein.pageradapter.VideoDetailsPagerAdapter {
    /**
     * Defaults both the Chromecast and Spanish flags to false.
     */
    public VideoDetailsPagerAdapter(final FragmentManager fm,
                                    final ArrayList<Articles> data,
                                    final int ribbonId) {
        this(fm, data, ribbonId, false, false);
    }

    public VideoDetailsPagerAdapter(final FragmentManager fm,
                                    final ArrayList<Articles> data,
                                    final int ribbonId,
                                    final boolean fromChromecast,
                                    final boolean isSpanish) {
        super(fm, data, ribbonId, fromChromecast, isSpanish);
    }

    @Override
    protected Fragment createFragment(final int position,
                                      final Articles article) {
        return VideoDetailsFragment.newInstance(article, mRibbonId, mFromChromecast, mIsSpanish);
    }

    /**
     * A null or non-VideoDetailsFragment result from getFragment yields false, meaning the back
     * press was not consumed.
     */
    @Override
    public boolean onBackPressed(final int position) {
        final Fragment fragment = getFragment(position);
        return fragment instanceof VideoDetailsFragment ?
                ((VideoDetailsFragment) fragment).onBackPressed() : false;
    }
}

/*
 * Phone pager for the fr package that builds one PhoneVideoDetailsFragment per article. Each
 * fragment receives the ribbon id and the Chromecast and Spanish flags stored by the parent
 * adapter. Back presses are forwarded to the fragment at the given position.
 */
package com.galvimex.andbein.pageradapter.fr;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.fragments.VideoDetailsFragment;
import com.galvimex.andbein.fragments.fr.PhoneVideoDetailsFragment;

import java.util.ArrayList;

public class PhoneVideoDetailsPagerAdapter extends com.galvimex.andbein.pageradapter.PhoneVideoDetailsPagerAdapter {
    /**
     * Short form for pages not opened from the Chromecast service and not Spanish, so both flags
     * are passed as false.
     */
    public PhoneVideoDetailsPagerAdapter(final FragmentManager fm,
                                         final ArrayList<Articles> data,
                                         final int ribbonId) {
        this(fm, data, ribbonId, false, false);
    }

    public PhoneVideoDetailsPagerAdapter(final FragmentManager fm,
                                         final ArrayList<Articles> data,
                                         final int ribbonId,
                                         final boolean fromChromecast,
                                         final boolean isSpanish) {
        super(fm, data, ribbonId, fromChromecast, isSpanish);
    }

    @Override
    protected Fragment createFragment(final int position,
                                      final Articles article) {
        return PhoneVideoDetailsFragment.newInstance(article, mRibbonId, mFromChromeCastService, mIsSpanish);
    }

    /**
     * Gives the fragment's own back handling result only when the page's fragment is a
     * VideoDetailsFragment. When there is no fragment at that position or it is another type,
     * false is returned.
     */
    @Override
    public boolean onBackPressed(final int position) {
        final Fragment fragment = getFragment(position);
        return fragment instanceof VideoDetailsFragment ?
                ((VideoDetailsFragment) fragment).onBackPressed() : false;
    }
}

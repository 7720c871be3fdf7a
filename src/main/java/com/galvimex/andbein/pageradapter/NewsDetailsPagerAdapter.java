/*
 * Builds one NewsDetailsFragment per article and, acting as its own page-change listener, applies
 * a parallax effect while the pages scroll.
 */
package com.galvimex.andbein.pageradapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.fragments.NewsDetailsFragment;
import com.galvimex.utils.Utils;
import com.galvimex.utils.adapter.ArrayListNetcoPagerAdapter;

import java.util.ArrayList;

public class NewsDetailsPagerAdapter extends ArrayListNetcoPagerAdapter<Articles> implements ViewPager.OnPageChangeListener {

    public NewsDetailsPagerAdapter(FragmentManager fm, ArrayList<Articles> data) {
        super(fm, data);
    }

    @Override
    protected Fragment createFragment(int position, Articles item) {
        return NewsDetailsFragment.newInstance(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs only if the adapter is registered as the pager's listener; the position and
        // offsets come straight from the scroll callback.
        Utils.applyParallaxEffect(this, position, positionOffset, positionOffsetPixels);
    }

    /**
     * Selection and scroll-state changes need no handling.
     */
    @Override
    public void onPageSelected(int i) {

    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}

/*
 * Builds one PhoneNewsDetailsFragment per article and, acting as its own page-change listener,
 * applies a parallax effect while the pages scroll.
 */
package com.galvimex.andbein.pageradapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.fragments.PhoneNewsDetailsFragment;
import com.galvimex.utils.Utils;
import com.galvimex.utils.adapter.ArrayListNetcoPagerAdapter;

import java.util.ArrayList;

public class PhoneNewsDetailsPagerAdapter extends ArrayListNetcoPagerAdapter<Articles> implements ViewPager.OnPageChangeListener {

    public PhoneNewsDetailsPagerAdapter(FragmentManager fm, ArrayList<Articles> data) {
        super(fm, data);
    }

    @Override
    protected Fragment createFragment(int position, Articles item) {
        return PhoneNewsDetailsFragment.newInstance(item);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // This runs only once the adapter is added as the pager's listener; it forwards the raw
        // scroll position and offsets.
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

/*
 * Base for a results screen built around a swiping pager. onViewCreated sets the adapter a
 * subclass supplies, links the page indicator to the pager and applies the zoom-out page
 * transition. This class starts no request, and both request callbacks are empty, so it handles no
 * request results itself.
 */
package com.galvimex.andlivegaming.fragments;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.utils.ZoomOutPageTransformer;
import com.viewpagerindicator.PageIndicator;

abstract public class UserResultsFragment extends NetcoDataFragment {

    protected ViewPager mViewPager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_user_results, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Util.switchViewSwitcher(this);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // A fresh adapter is requested each time the view is created.
        mViewPager.setAdapter(createViewPagerAdapter());

        PageIndicator mIndicator = (PageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mViewPager);

        ZoomOutPageTransformer.setTransformer(mViewPager);

    }

    protected abstract PagerAdapter createViewPagerAdapter();

    @Override
    public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE workerType, Bundle payload) {
    }

    @Override
    public void onRequestFinishedError(LiveGamingService.WORKER_TYPE workerType, Bundle payload) {
    }
}

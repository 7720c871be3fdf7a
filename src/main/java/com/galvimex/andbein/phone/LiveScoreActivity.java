/*
 * Live scores screen: a ViewPager with a tab indicator whose pages come from getPagerAdapter,
 * built with the pipeline id from the launching intent. The data request callbacks do nothing. The
 * only reaction to data is liveDataLoaded, the PhoneLiveScoreListFragment.LiveDataListener
 * callback, which moves the pager to its second page.
 */
package com.galvimex.andbein.phone;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.ViewSwitcher;

import com.galvimex.andbein.abstracts.NetcoDataUpActivity;
import com.galvimex.andbein.bo.opta.f26.ContentBody;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.fragments.PhoneLiveScoreListFragment;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.TabletLiveScorePagerAdapter;
import com.galvimex.utils.pagertransformer.DepthPageTransformer;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class LiveScoreActivity extends NetcoDataUpActivity implements PhoneLiveScoreListFragment.LiveDataListener {

    public static final String EXTRA_PIPELINE_ID = "extra_pipeline_id";

    protected ViewPager mViewPager;
    protected TabPageIndicator mTabPageIndicator;
    protected PagerAdapter mPagerAdapter;
    protected ArrayList<ContentBody> mData;
    protected ViewSwitcher mViewSwitcher;

    protected String mPipelineId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before getPagerAdapter below, because the adapter is built with it; a missing extra
        // leaves it null.
        mPipelineId = getIntent().getStringExtra(EXTRA_PIPELINE_ID);
        setTitle(R.string.ccl_live);

        // These lookups need the layout from setContentView() to be inflated by the time
        // super.onCreate returns.
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        mPagerAdapter = getPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        mViewPager.setPageTransformer(true, new DepthPageTransformer());
        // The indicator is attached after the adapter is set, so it can read the pager's pages.
        mTabPageIndicator.setViewPager(mViewPager);

        mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        mViewSwitcher.setDisplayedChild(1);
    }

    @Override
    protected void setContentView() {
        setContentView(R.layout.layout_live_score);
    }

    /**
     * Hook for subclasses to supply another adapter. It runs during onCreate, after mPipelineId is
     * set.
     */
    protected PagerAdapter getPagerAdapter() {
        return new TabletLiveScorePagerAdapter(this, getSupportFragmentManager(), mPipelineId);
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle resultData) {
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle resultData) {
    }

    @Override
    public void liveDataLoaded() {
        mViewPager.setCurrentItem(1);
    }
}

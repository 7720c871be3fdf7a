/*
 * Live score screen with a tabbed ViewPager whose pages come from TabletLiveScorePagerAdapter,
 * built with the pipeline id passed in the arguments. onCreate reads that id before onViewCreated
 * builds the adapter through getPagerAdapter, which subclasses can override. It then binds the
 * TabPageIndicator and applies a depth transition. liveDataLoaded, the
 * PhoneLiveScoreListFragment.LiveDataListener callback, moves the pager to its second page. Data
 * request callbacks are empty.
 */
package com.galvimex.andbein.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.opta.f26.ContentBody;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.TabletLiveScorePagerAdapter;
import com.galvimex.utils.pagertransformer.DepthPageTransformer;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

/**
 * The type Tablet live score fragment.
 */
public class TabletLiveScoreFragment extends NetcoDataFragment implements  PhoneLiveScoreListFragment.LiveDataListener {

    /**
     * The constant PARAM_PIPELINE_ID.
     */
    public static final String PARAM_PIPELINE_ID = "param_pipeline_id";
    /**
     * The M header.
     */
    protected TextView mHeader;
    /**
     * The M view pager.
     */
    protected ViewPager mViewPager;
    /**
     * The M pager adapter.
     */
    protected PagerAdapter mPagerAdapter;
    /**
     * The M data.
     */
    protected ArrayList<ContentBody> mData;
    /**
     * The M tab page indicator.
     */
    protected TabPageIndicator mTabPageIndicator;
    /**
     * The M pipeline id.
     */
    protected String mPipelineId;
    /**
     * The M view switcher.
     */
    protected ViewSwitcher mViewSwitcher;

    /**
     * New instance fragment.
     *
     * @param pipelineId the pipeline id
     * @return the fragment
     */
    public static Fragment newInstance(String pipelineId) {
        TabletLiveScoreFragment fragment = new TabletLiveScoreFragment();
        Bundle args = new Bundle();
        args.putString(PARAM_PIPELINE_ID, pipelineId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, mPipelineId stays null and is passed to the adapter as null.
        if (getArguments() != null) {
            mPipelineId = getArguments().getString(PARAM_PIPELINE_ID);
        }
        Log.i("zzz", "pipelineId: " + mPipelineId);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_live_score, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);


        mHeader = (TextView) findViewById(R.id.header);
        // Only the header icon is set here; mHeader is looked up but its text is not set in this
        // class.
        ImageView mImageHeader = (ImageView) findViewById(R.id.pager_news_header_image);

        mImageHeader.setImageResource(R.drawable.icon_live_score);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        mTabPageIndicator = (TabPageIndicator) findViewById(R.id.indicator);

        mData = new ArrayList<ContentBody>();


        // ViewPager
        mPagerAdapter = getPagerAdapter();
        mViewPager.setAdapter(mPagerAdapter);
        // Offscreen pager loading limit. And Animation between pages
        mViewPager.setOffscreenPageLimit(3);

        // true reverses the drawing order, so later pages are drawn beneath earlier ones while
        // DepthPageTransformer animates them.
        mViewPager.setPageTransformer(true, new DepthPageTransformer());

        // Bind the tab indicator to the view pager
        mTabPageIndicator.setViewPager(mViewPager);


        mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        // Shows the switcher's second child straight away, with no wait for data here.
        mViewSwitcher.setDisplayedChild(1);
    }


    /**
     * Get pager adapter pager adapter.
     *
     * @return the pager adapter
     */
    protected PagerAdapter getPagerAdapter() {
        // Uses the child fragment manager, so the page fragments are owned by this fragment and
        // not by the activity.
        return new TabletLiveScorePagerAdapter(getApplicationContext(), getChildFragmentManager(), mPipelineId);
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {

    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {

    }

    @Override
    public void liveDataLoaded() {
        // Index 1 is the second page, and it is selected each time live data is reported loaded.
        mViewPager.setCurrentItem(1);
    }
}

/*
 * Serves three fixed tabs of PhoneLiveScoreListFragment for results, live and fixtures. Each is
 * built with its mode string and the pipeline id given at construction, and tab titles come from
 * upper-cased string resources.
 */
package com.galvimex.andbein.pageradapter;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.galvimex.andbein.fragments.PhoneLiveScoreListFragment;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.adapter.NetcoFragmentPagerAdapter;

public class TabletLiveScorePagerAdapter extends NetcoFragmentPagerAdapter {
    /**
     * These constants tie each tab in getItem to its title in getPageTitle; the count of 3 relies
     * on them staying 0 to 2.
     */
    public static final int POSITION_RESULTS = 0;
    public static final int POSITION_LIVE = 1;
    public static final int POSITION_FIXTURES = 2;
    protected Context mContext;
    protected String mPipelineId;

    public TabletLiveScorePagerAdapter(Context context, FragmentManager fm, String pipelineId) {
        super(fm);
        mContext = context;
        this.mPipelineId = pipelineId;
    }

    @Override
    public Fragment getItem(int position) {
        Fragment fragment = null;
        // Positions outside the three tabs return null.
        switch (position) {
            case POSITION_RESULTS:
                fragment = PhoneLiveScoreListFragment.newInstance("results", mPipelineId);
                break;
            case POSITION_LIVE:
                fragment = PhoneLiveScoreListFragment.newInstance("live", mPipelineId);
                break;
            case POSITION_FIXTURES:
                fragment = PhoneLiveScoreListFragment.newInstance("fixtures", mPipelineId);
                break;
        }

        return fragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        String title;

        switch (position) {
            case POSITION_RESULTS:
                // toUpperCase uses the device's default locale.
                title = mContext.getString(R.string.lsm_results).toUpperCase();
                break;
            case POSITION_LIVE:
                title = mContext.getString(R.string.lsm_lives).toUpperCase();
                break;
            case POSITION_FIXTURES:
                title = mContext.getString(R.string.lsm_fixtures).toUpperCase();
                break;
            default:
                // Any position outside the three tabs has no title.
                title = null;
                break;
        }

        return title;
    }
}

/*
 * Tablet home screen that only hosts child fragments: ticker, videos, news and a live-score panel
 * in the schedule container. Each is added in its own transaction, and only when no fragment with
 * its tag is present yet, so after the child fragment manager restores its children nothing is
 * duplicated. It issues no data requests of its own, and both request callbacks are empty.
 */
package com.galvimex.andbein.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.fragments.fr.HomeVideosFragment;
import com.galvimex.andbein.fragments.fr.NewsFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;

public class HomeTabletFragment extends NetcoDataFragment {
    /**
     * Tags used to find existing child fragments before adding new ones.
     */
    public static final String TICKER = "Ticker";


    public static final String VIDEOS = "VIDEOS";

    public static final String NEWS = "News";

    public static final String LOGIN = "Login";

    public static final String SCHEDULE = "Schedule";

    public static Fragment newInstance() {
        return new HomeTabletFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Unlike the phone screen, no options menu is requested here.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_home_tablet, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Child fragments belong to this fragment, so they are saved and restored with it.
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction ft;
        // The ticker is added only when the layout has containerTicker and no ticker is present
        // yet.
        if ((findViewById(R.id.containerTicker) != null) && (fragmentManager.findFragmentByTag(TICKER) == null)) {
            ft = fragmentManager.beginTransaction();
            ft.replace(R.id.containerTicker, getTickerFragment(), TICKER);
            ft.commit();
        }
        // Each section commits separately, so each addition is its own transaction.
        if (fragmentManager.findFragmentByTag(VIDEOS) == null) {
            ft = fragmentManager.beginTransaction();
            ft.replace(R.id.containerVideos, getVideosFragment(), VIDEOS);
            ft.commit();
        }
        if (fragmentManager.findFragmentByTag(NEWS) == null) {
            ft = fragmentManager.beginTransaction();
            ft.replace(R.id.containerNews, getNewsFragment(), NEWS);
            ft.commit();
        }
        if (fragmentManager.findFragmentByTag(SCHEDULE) == null) {
            ft = fragmentManager.beginTransaction();
            ft.replace(R.id.containerSchedule, getTVScheduleFragment(), SCHEDULE);
            ft.commit();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        ActivityHelper.checkSpinner(getActivity(), 0);
    }

    @Override
    protected int getRibbonId() {
        return R.id.ribbon_menu_home;
    }

    protected Fragment getTickerFragment() {
        // Passes false to the ticker factory, where the phone screen passes true.
        return NetcoApplication.getTickerFragment(getActivity(), false);
    }

    protected Fragment getVideosFragment() {
        return HomeVideosFragment.newInstance(null, getRibbonId());
    }

    protected Fragment getTVScheduleFragment() {
        // The schedule slot holds a live-score fragment created with null arguments.
        return TabletLiveScoreFragment.newInstance(null);
    }

    protected Fragment getNewsFragment() {
        return NewsFragment.newInstance(null, getRibbonId());
    }


    // =============================================================================================
    // Data methods
    // =============================================================================================


    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle data) {

    }

    /**
     * Like the success callback above, this ignores results, as the fragment starts no requests.
     */
    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle extra) {

    }

    @Override
    protected String getEasyTrackerSectionTag() {
        // Same analytics section and ad ids as the phone home screen.
        return getString(R.string.ga_section_home);
    }

    @Override
    protected String getInterstitialAdId() {
        return getString(R.string.dfp_home_splash);
    }

    @Override
    protected String getAdId() {
        return getString(R.string.dfp_home_banner);
    }
}

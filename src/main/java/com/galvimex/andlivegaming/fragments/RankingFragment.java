/*
 * Hosts ranking pages in a ViewPager with a page indicator and a zoom-out transition, and loads
 * the current gamer's profile on every resume. The gamer id comes from PrefsHelper. On success the
 * profile is stored and handed with this fragment to FragmentHelper.setDataGamer; errors leave
 * everything as it was.
 */
package com.galvimex.andlivegaming.fragments;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.adapters.RankingPagerAdapter;
import com.galvimex.andlivegaming.bo.Gamer;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.FragmentHelper;
import com.galvimex.andlivegaming.helpers.PrefsHelper;
import com.galvimex.andlivegaming.utils.ZoomOutPageTransformer;
import com.viewpagerindicator.PageIndicator;

/**
 * Display rankings in a pager
 *
 */
public class RankingFragment extends NetcoDataFragment {

    protected ViewPager mViewPager;

    private Gamer gamer = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The adapter uses the child fragment manager, so the pages are nested inside this
        // fragment.
        mViewPager.setAdapter(createViewPagerAdapter());
        PageIndicator indicator = (PageIndicator) findViewById(R.id.indicator);
        indicator.setViewPager(mViewPager);

        ZoomOutPageTransformer.setTransformer(mViewPager);
    }

    public void refresh(){
        // Requests the profile of the gamer whose id is stored in preferences.
        loadRequest(LiveGamingService.WORKER_TYPE.GET_GAMER_PROFILE, RequestManagerHelper.getGamerIdBundle(PrefsHelper.getGamerId(getActivity())));
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    protected PagerAdapter createViewPagerAdapter() {
        return new RankingPagerAdapter(getActivity(), getChildFragmentManager());
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_ranking, container, false);
    }

    @Override
    public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE worker, Bundle resultData) {
        switch (worker) {
            case GET_GAMER_PROFILE: {
                // The "result" entry is stored and passed on as it is, even if it is null.
                gamer = resultData.<Gamer>getParcelable("result");
                FragmentHelper.setDataGamer(this, gamer);
                break;
            }
            default:
        }
    }

    @Override
    public void onRequestFinishedError(LiveGamingService.WORKER_TYPE worker, Bundle resultData) {
        switch (worker) {
            // A failed profile load is ignored, and the previously stored gamer stays.
            case GET_GAMER_PROFILE: {

                break;
            }
            default:
        }
    }
}

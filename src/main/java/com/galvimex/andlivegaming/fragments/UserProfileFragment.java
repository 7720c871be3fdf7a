/*
 * Base for a gamer profile screen: it finds the gamer id, builds a swiping pager whose adapter a
 * subclass supplies, and reloads the profile from the server each time the screen resumes. The id
 * comes from the "gc_gamer_id" argument when present, otherwise from the stored id of the
 * signed-in gamer. The same id goes to the adapter factory and to the profile request. A
 * successful reply is kept in gamer and handed to FragmentHelper.setDataGamer; an error reply
 * leaves the screen as it was.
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
import com.galvimex.andlivegaming.bo.Gamer;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.FragmentHelper;
import com.galvimex.andlivegaming.helpers.PrefsHelper;
import com.galvimex.andlivegaming.utils.ZoomOutPageTransformer;
import com.viewpagerindicator.PageIndicator;

public abstract class UserProfileFragment extends NetcoDataFragment {

    protected String gamer_id = null;

    protected ViewPager mViewPager;

    private Gamer gamer = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The argument wins over preferences; with no argument and no activity, gamer_id stays
        // null and that null reaches both the adapter and the request.
        if (getArguments() != null && getArguments().containsKey("gc_gamer_id")) {
            gamer_id = getArguments().getString("gc_gamer_id");
        } else {
            if (getActivity() != null) {
                gamer_id = PrefsHelper.getGamerId(getActivity());
            }
        }
        Util.switchViewSwitcher(this);
        mViewPager = (ViewPager) findViewById(R.id.viewPager);
        // The subclass gets the id here, before any profile data has loaded.
        mViewPager.setAdapter(createViewPagerAdapter(gamer_id));

        PageIndicator mIndicator = (PageIndicator) findViewById(R.id.indicator);
        mIndicator.setViewPager(mViewPager);

        ZoomOutPageTransformer.setTransformer(mViewPager);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, not only the first, so coming back to the screen fetches the
        // profile again.
        loadRequest(LiveGamingService.WORKER_TYPE.GET_GAMER_PROFILE,
                RequestManagerHelper.getGamerIdBundle(gamer_id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_user_profile, container, false);
    }

    protected abstract PagerAdapter createViewPagerAdapter(String gamer_id);

    @Override
    public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case GET_GAMER_PROFILE:
                gamer = payload.getParcelable("result");
                FragmentHelper.setDataGamer(this, gamer);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(LiveGamingService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case GET_GAMER_PROFILE:
                // Errors are ignored: no message is shown and any earlier data stays.
                break;
            default:
                break;
        }
    }

}

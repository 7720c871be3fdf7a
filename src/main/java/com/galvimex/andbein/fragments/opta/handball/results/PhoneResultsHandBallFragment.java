/*
 * Pages handball results one group per tab. It reuses the pager, tab indicator and ViewSwitcher of
 * PhoneStandingsHandBallFragment and swaps in the results request and a results pager adapter.
 * Each response replaces the adapter's groups and updates the indicator.
 */
package com.galvimex.andbein.fragments.opta.handball.results;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.bo.opta.handball_results.DisplayGroup;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.fragments.opta.handball.PhoneStandingsHandBallFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.pageradapter.handball.results.PhoneResultsHandBallPagerAdapter;

import java.util.ArrayList;
import java.util.Collections;

public class PhoneResultsHandBallFragment extends PhoneStandingsHandBallFragment {

    /**
     * Stores only the ribbon id, under "ID".
     */
    public static Fragment newInstance(int ribbonId) {
        final Bundle bundle = new Bundle();
        bundle.putInt("ID", ribbonId);

        final PhoneResultsHandBallFragment frag = new PhoneResultsHandBallFragment();
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    protected void addAutoRefresh() {
        final int time = ActivityHelper.getAutoRefreshPeriod(getActivity());
        addAutoRefresh(time, DataService.WORKER_TYPE.OPTA_GET_RESULTS_HANDBALL);
    }

    @Override
    public void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.OPTA_GET_RESULTS_HANDBALL, null);
    }

    @Override
    protected PagerAdapter getPagerAdapter() {
        // The adapter starts with null data; onRequestFinishedSuccess fills it.
        return new PhoneResultsHandBallPagerAdapter(getChildFragmentManager(), getActivity(), null,
                mRibbonId);
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WORKER_TYPE workerType,
            final Bundle payload) {
        switch (workerType) {
            case OPTA_GET_RESULTS_HANDBALL:
                final ArrayList<DisplayGroup> groups = payload.getParcelableArrayList("result");

                // When mIsArabic is set, the groups are reversed and the indicator jumps to the
                // last tab, so the group that came first is still the one shown. Example: [A, B,
                // C] becomes [C, B, A], and the current item is 3 - 1 = 2, which is A.
                if (mIsArabic) {
                    Collections.reverse(groups);
                }

                ((PhoneResultsHandBallPagerAdapter) mPagerAdapter).setData(groups);
                // The indicator has to be told the page count changed after the adapter gets new
                // data.
                mTabPageIndicator.notifyDataSetChanged();

                if (mIsArabic) {
                    mTabPageIndicator.setCurrentItem(mPagerAdapter.getCount() - 1);
                }

                // An empty group list shows the no-results state instead of an empty pager.
                if (mPagerAdapter.getCount() != 0) {
                    mViewSwitcher.setDisplayedChild(1);
                } else {
                    Util.setNoResults(mViewSwitcher);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(final DataService.WORKER_TYPE workerType,
            final Bundle payload) {
        switch (workerType) {
            case OPTA_GET_RESULTS_HANDBALL:
                Util.setNoResults(mViewSwitcher);
                break;
            default:
                break;
        }
    }
}

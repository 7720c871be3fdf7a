/*
 * Loads and shows general soccer standings for one fixed league as a list of rounds. onViewCreated
 * shows a loader, sends the standings request and registers an auto-refresh with the same request
 * bundle. Success and error results arrive through the NetcoDataFragment callbacks, which switch
 * the view from the loader to the list or to a no-results state.
 */
package com.galvimex.andbein.fragments.opta.foot.xtralive;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.adapters.BaseRecyclerViewAdapter;
import com.galvimex.andbein.bo.opta.f3.Round;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.fragments.opta.foot.xtralive.timeline.adapter.PhoneXtraLiveStandingAdapter;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

public class PhoneXtraLiveStandingsSoccerCupFragment extends NetcoDataFragment {

    /**
     * The league is always derived from this ribbon, so every request targets the same league.
     */
    public static final int DEFAULT_ID = R.id.ribbon_menu_champions_league;
    protected ViewSwitcher mViewSwitcher;
    protected RecyclerView mRecyclerView;
    protected BaseRecyclerViewAdapter mAdapter;

    /**
     * @return {@link PhoneXtraLiveStandingsSoccerCupFragment}
     */
    public static Fragment newInstance() {
        Bundle bundle = new Bundle();
        PhoneXtraLiveStandingsSoccerCupFragment frag = new PhoneXtraLiveStandingsSoccerCupFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_xtra_live_standings_football_cup_phone, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        mRecyclerView = (RecyclerView) findViewById(R.id.standingList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The loader is shown before the request so something is visible until a callback switches
        // the view.
        ActivityHelper.startLoaderAnimation(mViewSwitcher);
        makeRequest();
        addAutoRefresh();
    }

    protected void addAutoRefresh() {
        // Uses the same bundle and worker type as makeRequest, so each refresh reaches the same
        // success handler.
        addAutoRefresh(RequestManagerHelper.getStandingsBundle(RequestManagerHelper.STANDINGS_TYPES.GENERAL, AppSettings
                .getLeagueFromRibbonid(DEFAULT_ID).getRibbonId()), ActivityHelper.getAutoRefreshPeriod(getActivity()), DataService
                .WORKER_TYPE.OPTA_GET_STANDINGS_SOCCER);
    }

    /**
     * Overridable factory; it receives the full payload as well as the rounds.
     */
    protected BaseRecyclerViewAdapter getAdapter(ArrayList<Round> rounds, Bundle matchBundle) {
        return new PhoneXtraLiveStandingAdapter(rounds, matchBundle);
    }

    protected void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.OPTA_GET_STANDINGS_SOCCER, RequestManagerHelper.getStandingsBundle(RequestManagerHelper.STANDINGS_TYPES
                .GENERAL, AppSettings.getLeagueFromRibbonid(DEFAULT_ID).getRibbonId()));
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WORKER_TYPE workerType, final Bundle payload) {
        switch (workerType) {
            case OPTA_GET_STANDINGS_SOCCER:
                // A payload without "rounds" is treated as no results, the same as an error.
                final ArrayList<Round> rounds = payload.getParcelableArrayList("rounds");
                if (rounds != null) {
                    mViewSwitcher.setDisplayedChild(1);
                    // Each successful load, including an auto-refresh, replaces the adapter with a
                    // new one.
                    mAdapter = getAdapter(rounds, payload);
                    mRecyclerView.setAdapter(mAdapter);
                } else {
                    Util.setNoResults(mViewSwitcher);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(final DataService.WORKER_TYPE workerType, final Bundle payload) {
        switch (workerType) {
            case OPTA_GET_STANDINGS_SOCCER:
                // Errors of other worker types are ignored.
                Util.setNoResults(mViewSwitcher);
                break;
            default:
                break;
        }
    }
}

/*
 * Shows the overall competition ranking as a tappable list. Each resume calls refresh, which
 * displays the loader page of the view switcher only when no rows are shown and requests the
 * ranking without parameters. Both outcomes reach setData, which fills or updates the adapter, or
 * shows a no-rankings or connection-error message if the list is still empty. The adapter is kept
 * across view recreation and reattached in onViewCreated, and a tap opens the selected gamer's
 * profile.
 */
package com.galvimex.andlivegaming.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.adapters.RankingOverallAdapter;
import com.galvimex.andlivegaming.bo.Rank;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

import java.util.ArrayList;

public class RankingOverallFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener {

    protected ListView mList;
    protected TextView noResult;

    /**
     * Null until the first non-empty result arrives; after that only its data is replaced.
     */
    protected RankingOverallAdapter mAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = (ListView) findViewById(R.id.list);
        mList.setOnItemClickListener(this);
        noResult = (TextView) findViewById(R.id.no_result);
        // Reattaching the kept adapter restores previous rows, so refresh does not show the
        // loader.
        if (mAdapter != null)
            mList.setAdapter(mAdapter);
    }

    /**
     * Override point for subclasses; used only when no adapter exists yet.
     */
    protected RankingOverallAdapter createAdapter(ArrayList<Rank> ranks) {
        return new RankingOverallAdapter(ranks);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    protected int getItemCount() {
        return mList != null && mList.getAdapter() != null ? mList.getAdapter().getCount() : 0;
    }

    public void refresh() {
        // With rows already shown, the old list stays visible while the request runs.
        if (getItemCount() == 0) {
            Util.switchViewSwitcher(getView(), 0);
        }
        loadRequest(LiveGamingService.WORKER_TYPE.GET_COMPETITION_RANKING, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_ranking_overall, container, false);
    }

    @Override
    public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE requestType, Bundle result) {
        switch (requestType) {
            case GET_COMPETITION_RANKING:
                setData(result);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(LiveGamingService.WORKER_TYPE requestType, Bundle resultData) {
        switch (requestType) {
            case GET_COMPETITION_RANKING:
                // Null signals failure; setData shows the connection error only if nothing is
                // listed.
                setData(null);
                break;

            default:
                break;
        }
    }

    protected void setDataItems(ArrayList<Rank> ranks) {
        if (mAdapter == null) {
            mAdapter = createAdapter(ranks);
            if (mList != null)
                mList.setAdapter(mAdapter);
        } else {
            mAdapter.setData(ranks);
        }
    }

    /**
     * Example: the first load returns 3 ranks, so an adapter is created and page 1 is shown. A
     * later empty result or failure keeps those 3 rows, since getItemCount is 3. The message
     * appears only when there are 0 rows.
     */
    protected void setData(Bundle result) {
        if (result != null) {
            ArrayList<Rank> ranks = result.getParcelableArrayList("result");
            if (ranks != null && ranks.size() > 0) {
                setDataItems(ranks);
                Util.switchViewSwitcher(getView(), 1);
                noResult.setVisibility(View.GONE);
            } else if (getItemCount() == 0) {
                Util.switchViewSwitcher(getView(), 1);
                noResult.setVisibility(View.VISIBLE);
                noResult.setText(getResources().getString(
                        R.string.gc_no_overall_rankings_available));
            }
        } else if (getItemCount() == 0) {
            Util.switchViewSwitcher(getView(), 1);
            noResult.setVisibility(View.VISIBLE);
            noResult.setText(getResources().getString(R.string.gc_connexion_error));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The clicked position indexes the adapter directly, and the gamer id is passed to the
        // profile screen in a bundle.
        Rank rank = mAdapter.getItem(position);
        IntentActionHelper.startUserProfileActivity(getActivity(),
                RequestManagerHelper.getGamerIdBundle(rank.gamer.id));
    }

}

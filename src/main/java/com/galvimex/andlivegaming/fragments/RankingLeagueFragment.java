/*
 * Shows the ranking of one private league, taken from the "league" fragment argument. Each resume
 * calls refresh, which shows the loader page of the view switcher only while the list is empty and
 * then requests that league's ranking by its id. Success and failure both lead into setData.
 * setData fills the adapter or, when no rows are shown yet, shows a no-rankings or
 * connection-error message on page 1. The adapter outlives the view and is reattached when the
 * view is recreated, and tapping a row opens that gamer's profile.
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
import com.galvimex.andlivegaming.bo.League;
import com.galvimex.andlivegaming.bo.Rank;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

import java.util.ArrayList;

public class RankingLeagueFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener {

    protected ListView mList;
    protected TextView noResult;

    /**
     * Created lazily on the first non-empty result and kept across view recreation.
     */
    protected RankingOverallAdapter mAdapter;

    protected League mLeague;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mList = (ListView) findViewById(R.id.list);
        mList.setOnItemClickListener(this);
        noResult = (TextView) findViewById(R.id.no_result);
        // Reattaching a surviving adapter keeps earlier rows on screen, so getItemCount is nonzero
        // and refresh skips the loader.
        if (mAdapter != null)
            mList.setAdapter(mAdapter);

        // Read here, before onResume runs refresh; without the argument mLeague stays null and
        // refresh sends no request.
        if (getArguments().containsKey("league")) {
            mLeague = getArguments().getParcelable("league");
        }
    }

    /**
     * Subclasses can override this to supply another adapter; it is only called for the first
     * batch of ranks.
     */
    protected RankingOverallAdapter createAdapter(ArrayList<Rank> ranks) {
        return new RankingOverallAdapter(ranks);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Zero before the view exists or before any adapter is attached.
     */
    protected int getItemCount() {
        return mList != null && mList.getAdapter() != null ? mList.getAdapter().getCount() : 0;
    }

    public void refresh() {
        if (getItemCount() == 0) {
            Util.switchViewSwitcher(getView(), 0);
        }
        if (mLeague != null)
            loadRequest(LiveGamingService.WORKER_TYPE.GET_RANKING_PRIVATE_LEAGUE,
                    RequestManagerHelper.rankingLeague(mLeague.id));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_ranking_overall, container, false);
    }

    @Override
    public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE requestType, Bundle result) {
        switch (requestType) {
            case GET_RANKING_PRIVATE_LEAGUE:
                setData(result);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(LiveGamingService.WORKER_TYPE requestType, Bundle resultData) {
        switch (requestType) {
            case GET_RANKING_PRIVATE_LEAGUE:
                // Passing null marks a failure, which setData tells apart from an empty result.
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
     * Example: a non-empty list shows the rows and hides the message. An empty list or a failure,
     * with nothing shown yet, shows the no-rankings or connection-error text. Either of these when
     * rows already exist changes nothing, so the old rows stay visible.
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
        Rank rank = mAdapter.getItem(position);
        IntentActionHelper.startUserProfileActivity(getActivity(),
                RequestManagerHelper.getGamerIdBundle(rank.gamer.id));
    }

}

/*
 * Shows the gamer's rank and score for one event above a child ranking list. onViewCreated reads
 * the event from the "Events" argument and passes the same event to a child RankingEventFragment.
 * Each onResume then requests the gamer's rank and score for that event, and the success callback
 * pushes the returned rank and gamer into the views through FragmentHelper. Error results are
 * received but not acted on.
 */
package com.galvimex.andlivegaming.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.bo.Gamer;
import com.galvimex.andlivegaming.bo.Rank;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.FragmentHelper;

public class EventRankingFragment extends NetcoDataFragment {
	
	/**
	 * Set in initialize; both the child fragment's arguments and the rank request are built from
	 * it.
	 */
	protected Event mEvent;
	/**
	 * Rank and gamer hold the last successful rank-and-score result.
	 */
	private Rank rank = null;
	private Gamer gamer = null;
	
	// fragments
	protected RankingEventFragment mResults;
	
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.fgt_lg_event_ranking, container, false);
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        // read the event from the arguments
        initialize(getArguments());

        // create ranking fragment and load it
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

        // The event is passed on under the same "Events" key this fragment reads it from.
        mResults = new RankingEventFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("Events", mEvent);
        mResults.setArguments(bundle);

        // replace rather than add, so recreating the view does not stack a second ranking fragment
        // in R.id.container.
        transaction.replace(R.id.container, mResults);
        transaction.commit();
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so the rank and score are fetched again each time the screen
		// returns to the foreground.
		loadRequest(LiveGamingService.WORKER_TYPE.GET_MY_RANK_AND_SCORE_FOR_A_EVENT,
				RequestManagerHelper.getEventBundle(mEvent));
	}
	

    /**
     * Leaves mEvent unchanged when there are no arguments.
     */
    protected void initialize(final Bundle arguments) {
        if (arguments != null) {
            mEvent = (Event) arguments.getParcelable("Events");
        }
    }

    @Override
    public void onRequestFinishedSuccess(final LiveGamingService.WORKER_TYPE type, final Bundle resultData) {
        switch (type) {
            case GET_MY_RANK_AND_SCORE_FOR_A_EVENT:
				// Both values come from the "rank" and "gamer" keys and are passed on together,
				// even if either one is null.
				rank = (Rank)resultData.getParcelable("rank");
				gamer = (Gamer)resultData.getParcelable("gamer");
				FragmentHelper.setDataRankingGamer(this, gamer, rank);
				break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(final LiveGamingService.WORKER_TYPE type, final Bundle resultData) {
        switch (type) {
            default:
                break;
        }
    }
}

/*
 * Fills the tablet match center stats panel. It shows two pie views for goals per shots, two for
 * saves per shots, and bar views for assists, steals, blocked shots, yellow cards and two-minute
 * suspensions. onViewCreated binds the inherited view fields and starts a loader animation.
 * setMatch stores the MatchDetail and calls populateViews, which hands drawing to the inherited
 * helpers initialzieMatchStatsPie and initializeBar. The request callbacks are empty.
 */
package com.galvimex.andbein.fragments.opta.handball.matchcenter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.bo.opta.handball_stats.match_detail_stats.MatchDetail;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.MatchCenterPieView;

/**
 * Tablet match center match stats fragment
 */
public class TabletMatchCenterHandBallMatchStatsFragment extends TabletMatchCenterHandBallStatsChildFragment {
	
	/**
	 * Instantiates the fragment
	 * 
	 * @return fragment
	 */
	public static TabletMatchCenterHandBallMatchStatsFragment newInstance() {
		// Sets no arguments, so onCreate finds no "MATCH" entry unless the caller adds one.
		return new TabletMatchCenterHandBallMatchStatsFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null && getArguments().containsKey("MATCH")) {
			mMatchDetail = getArguments().getParcelable("MATCH");
		}
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fgt_match_center_handball_stats, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		
		// These fields are inherited. populateViews passes only view ids and the bar views to the
		// parent helpers, which read the match data.
		mGoal1 = (MatchCenterPieView) findViewById(R.id.goalsPerShots1);
		mGoal2 = (MatchCenterPieView) findViewById(R.id.goalsPerShots2);
		mGoals1Value = (TextView) findViewById(R.id.goals1Value);
		mGoals2Value = (TextView) findViewById(R.id.goals2Value);
		
		mSaves1 = (MatchCenterPieView) findViewById(R.id.savesPerShots1);
		mSaves2 = (MatchCenterPieView) findViewById(R.id.savesPerShots2);
		mSaves1Value = (TextView) findViewById(R.id.saves1Value);
		mSaves2Value = (TextView) findViewById(R.id.saves2Value);
		
		mBarAssists = findViewById(R.id.barAssists);
		mBarSteals = findViewById(R.id.barSteals);
		mBarBlockedShots = findViewById(R.id.barBlockedShots);
		mBarYellowCards = findViewById(R.id.barYellowCards);
		mBarTwoMins = findViewById(R.id.barTwoMins);
		
		// The loader stays until setMatch or setError switches the view.
		ActivityHelper.startLoaderAnimation(getView());
	}
	
	/**
	 * isUpdated is false on the first fill and true once a match was already held. It is passed
	 * only to the pie helper, while the bars get their labels each time.
	 */
	private void populateViews(boolean isUpdated) {
		initialzieMatchStatsPie(R.id.goalsPerShots1, isUpdated);
		initialzieMatchStatsPie(R.id.goalsPerShots2, isUpdated);

		initialzieMatchStatsPie(R.id.savesPerShots1, isUpdated);
		initialzieMatchStatsPie(R.id.savesPerShots2, isUpdated);
		

		initializeBar(mBarAssists, getString(R.string.hmc_total_assists));
		initializeBar(mBarSteals, getString(R.string.hmc_total_steals));
		initializeBar(mBarBlockedShots, getString(R.string.hmc_total_blocked_shots));
		initializeBar(mBarYellowCards, getString(R.string.hmc_total_yellow_cards));
		initializeBar(mBarTwoMins, getString(R.string.hmc_total_two_mins));
	}
	
	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
	}
	
	@Override
	public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
	}
	
	/**
	 * Set the Match
	 * 
	 * @param matchDetail match detail
	 */
	public void setMatch(MatchDetail matchDetail) {
		if (matchDetail != null) {
			Util.switchViewSwitcher(this);
			// mMatchDetail is replaced before populateViews runs in both branches, so the helpers
			// always see the new match. A match set through the arguments in onCreate also counts
			// as already held.
			if (mMatchDetail == null) {
				mMatchDetail = matchDetail;
				populateViews(false);
			} else {
				mMatchDetail = matchDetail;
				populateViews(true);
			}
		} else {
			// A null match shows no-results and keeps the match stored earlier.
			Util.setNoResults(this);
		}
	}
	
	/**
	 * Set error
	 */
	public void setError() {
		// Shows the no-results state in place of the loader or the current content.
		Util.setNoResults(this);
	}
}

/*
 * Fills the match center header for a handball match: team names and logos, score, optional
 * penalty score, venue, status label, match clock and date. onViewCreated looks up the views and
 * starts a loader animation. Nothing is shown until setMatch runs: a MatchDetail switches the view
 * to content and fills the fields, and null shows no-results. The request callbacks are empty, so
 * data comes only from callers of setMatch or setError.
 */
package com.galvimex.andbein.fragments.opta.handball.matchcenter;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.opta.handball_stats.match_detail_stats.MatchDetail;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.asyncimageview.AsyncImageView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Tablet Match center header fragment
 *
 */
public class TabletMatchCenterHandBallHeaderFragment extends NetcoDataFragment {
	
	/**
	 * Building blocks for the score text "a - b" and the penalty text "(a - b)".
	 */
	public static final String OPEN_BRACKET = "(";
	public static final String CLOSE_BRACKET = ")";
	public static final String SCORE_DASH = " - ";
	
	/**
	 * Compared with equals against MatchDetail.Status, so a status must match one of these values
	 * exactly, including case.
	 */
	public static final String NOT_STARTED = "NotStarted";
	public static final String FIRST_HALF = "FirstHalf";
	public static final String HALF_TIME = "HalfTime";
	public static final String SECOND_HALF = "SecondHalf";
	public static final String POSTPONED = "Postponed";
	public static final String ABANDONED = "Abandoned";
	public static final String FINISHED = "Finished";
	
	public static final String FIRST_HALF_OF_EXTRA_TIME = "FirtHalfOfExtraTime";
	public static final String SECOND_HALF_OF_EXTRA_TIME= "SecondHalfOfExtraTime";
	public static final String PENALTY_SHOOT_OUT= "PenaltyShootOut";

	/**
	 * Filled from the "MATCH" argument in onCreate. setMatch works from its own parameter instead.
	 */
	protected MatchDetail mMatchDetail;
	
	protected TextView date;
	protected TextView stadium;
	protected TextView score;
	protected TextView penalties;
	protected TextView teamAway;
	protected TextView teamHome;
	protected TextView minutes;
	
	/**
	 * Loaded in onViewCreated and used for the score while a match is live.
	 */
	protected int colorLive;

	/**
	 * Parses the incoming Date string in year/month/day form with slashes. Month and day may have
	 * one or two digits.
	 */
	protected DateFormat formatter = new SimpleDateFormat("yyyy/M/d");
	/**
	 * Created in onCreate because its pattern comes from a string resource.
	 */
	protected DateFormat formatterDisplay;
	
	protected TextView status;
	
	protected AsyncImageView imageAway;
	protected AsyncImageView imageHome;
	
	/**
	 * Instantiates the fragment
	 * 
	 * @return fragment
	 */
	public static TabletMatchCenterHandBallHeaderFragment newInstance(MatchDetail matchDetail) {
		Bundle bundle = new Bundle();
		// A null match leaves the bundle empty, which is why onCreate checks containsKey before
		// reading.
		if (matchDetail != null) {
			bundle.putParcelable("MATCH", matchDetail);
		}
		
		TabletMatchCenterHandBallHeaderFragment frag = new TabletMatchCenterHandBallHeaderFragment();
		frag.setArguments(bundle);
		
		return frag;
	}
			
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getArguments() != null && getArguments().containsKey("MATCH")) {
			mMatchDetail = getArguments().getParcelable("MATCH");
		}
		formatterDisplay = new SimpleDateFormat(getString(R.string.fmc_date_format_history_matches));
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fgt_match_center_handball_header, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		colorLive = getResources().getColor(R.color.results_score_live);
		
		teamHome = (TextView) findViewById(R.id.team1);
		teamAway = (TextView) findViewById(R.id.team2);

		imageAway = (AsyncImageView) findViewById(R.id.image2);
		imageHome = (AsyncImageView) findViewById(R.id.image1);
		
		score = (TextView) findViewById(R.id.score);
		penalties = (TextView) findViewById(R.id.penalties);
		stadium = (TextView) findViewById(R.id.stadium);
		minutes = (TextView) findViewById(R.id.minutes);
		status = (TextView) findViewById(R.id.status);
		date = (TextView) findViewById(R.id.date);
		
		// The loader stays until setMatch or setError switches the view.
		ActivityHelper.startLoaderAnimation(getView());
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
	public void setMatch(final MatchDetail matchDetail) {
		// getString needs an attached fragment, so a detached fragment ignores the update.
		if (getActivity() == null) {
			return;
		}
		if (matchDetail != null) {
			// Moves the view switcher from the loader to the content before any field is filled.
			Util.switchViewSwitcher(this);
			if (!TextUtils.isEmpty(matchDetail.Venue)) {
				stadium.setText(matchDetail.Venue);
			}
			// An empty status hides the label. A status outside the known values also hides it, in
			// the final else branch.
			if (!TextUtils.isEmpty(matchDetail.Status)) {
				status.setVisibility(View.VISIBLE);
				if (matchDetail.Status.equals(NOT_STARTED)) {
					status.setText(getString(R.string.hmc_not_started));
				} else if (matchDetail.Status.equals(HALF_TIME)) {
					status.setText(getString(R.string.hmc_half_time));
				} else if (matchDetail.Status.equals(FIRST_HALF)) {
					status.setText(getString(R.string.hmc_first_half));
				} else if (matchDetail.Status.equals(SECOND_HALF)) {
					status.setText(getString(R.string.hmc_second_half));
				} else if (matchDetail.Status.equals(FIRST_HALF_OF_EXTRA_TIME)) {
					status.setText(getString(R.string.hmc_first_half_extra_time));
				} else if (matchDetail.Status.equals(SECOND_HALF_OF_EXTRA_TIME)) {
					status.setText(getString(R.string.hmc_second_half_extra_time));
				} else if (matchDetail.Status.equals(PENALTY_SHOOT_OUT)) {
					status.setText(getString(R.string.hmc_penalty_shoot_out));
				} else if (matchDetail.Status.equals(FINISHED)) {
					status.setText(getString(R.string.hmc_finished));
				} else if (matchDetail.Status.equals(ABANDONED)) {
					status.setText(getString(R.string.hmc_abandoned));
				} else if (matchDetail.Status.equals(POSTPONED)) {
					status.setText(getString(R.string.hmc_postponed));
				} else {
					status.setVisibility(View.GONE);
				}

				// For a penalty shootout, the label set in the chain above is replaced by the
				// time_penalty_shootout string.
				if (matchDetail.Status.equals(PENALTY_SHOOT_OUT)) {
					status.setText(getString(R.string.time_penalty_shootout));
				}
				// The score is white for not started, finished, abandoned and postponed matches
				// and uses the live color for every other status, half time included.
				score.setTextColor(matchDetail.Status.equals(NOT_STARTED) || matchDetail.Status.equals(FINISHED)
						|| matchDetail.Status.equals(ABANDONED) || matchDetail.Status.equals(POSTPONED) ? Color.WHITE : colorLive);
			} else {
				status.setVisibility(View.GONE);	
				score.setTextColor(Color.WHITE);
			}
			
			// The clock shows when minutes plus seconds is above zero. For 12 minutes and 5
			// seconds it reads "12 : 5", because seconds are not zero-padded.
			if ((matchDetail.Seconds + matchDetail.Minutes) > 0) {
				minutes.setVisibility(View.VISIBLE);
				minutes.setText(matchDetail.Minutes + " : " + matchDetail.Seconds);
			} else {
				minutes.setVisibility(View.GONE);
			}

			score.setVisibility(View.VISIBLE);
			// team1 is shown as home and team2 as away, in both the score and the name fields.
			score.setText(String.valueOf(matchDetail.team1.Goals) + SCORE_DASH
					+ String.valueOf(matchDetail.team2.Goals));

			// The penalty line shows when either side has scored one or more. With 4 and 3 it
			// reads "(4 - 3)"; with both at zero it is hidden.
			if (matchDetail.team1.PenaltyScore > 0 || matchDetail.team2.PenaltyScore > 0) {
				penalties.setText(OPEN_BRACKET + String.valueOf(matchDetail.team1.PenaltyScore) + SCORE_DASH
						+ String.valueOf(matchDetail.team2.PenaltyScore) + CLOSE_BRACKET);
				penalties.setVisibility(View.VISIBLE);
			} else {
				penalties.setVisibility(View.GONE);
			}
			
			teamHome.setText(matchDetail.team1.Name);
			teamAway.setText(matchDetail.team2.Name);
			
			imageHome.setUrl(matchDetail.team1.getTeamLogoUrl());
			imageAway.setUrl(matchDetail.team2.getTeamLogoUrl());
			
			// A date that fails to parse hides the date view. dateDisplay then stays null, so the
			// view is not shown again.
			Date d = null;
			String dateDisplay = null;
			try {
				d = formatter.parse(matchDetail.Date);
				dateDisplay = formatterDisplay.format(d);
			} catch (ParseException e) {
				e.printStackTrace();
				date.setVisibility(View.GONE);
			}
			if (dateDisplay != null) {
				date.setVisibility(View.VISIBLE);
				date.setText(dateDisplay);
			}

		} else {
			// A null match replaces the loader with the no-results state.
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

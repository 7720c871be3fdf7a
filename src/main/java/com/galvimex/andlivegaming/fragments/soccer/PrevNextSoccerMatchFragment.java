/*
 * Shows two match panels, the live event and the next event, from one layout. After the view is
 * created, setMatchData fills each included panel with a score, two team names and two team logos,
 * all fixed in the code. The two request callbacks from NetcoDataFragment are empty, so nothing
 * loaded from the service ever changes what is shown.
 */
package com.galvimex.andlivegaming.fragments.soccer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.asyncimageview.AsyncImageView;

public class PrevNextSoccerMatchFragment extends NetcoDataFragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fgt_lg_soccer_prev_next, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Both panels are filled the same way and get the same values, so they differ only in the
		// included view each id points to.
		setMatchData(R.id.liveEvent);
		setMatchData(R.id.nextEvent);
	}

	@Override
	public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE workerType, Bundle resultData) {
	}

	@Override
	public void onRequestFinishedError(LiveGamingService.WORKER_TYPE workerType, Bundle resultData) {
	}

	/**
	 * Looks up the included panel by id inside this fragment's view and sets its fields; it does
	 * nothing when the view is gone or the id is not found. The child views are cast without null
	 * checks, so each panel must hold score, name1, name2, logo1 and logo2.
	 */
	protected void setMatchData(int eventId) {
		if (getView() == null) {
			return;
		}
		final View includeEvent = findViewById(eventId);
		if (includeEvent != null) {
			// init Fields
			final TextView score = (TextView) includeEvent.findViewById(R.id.score);
			final TextView name1 = (TextView) includeEvent.findViewById(R.id.name1);
			final TextView name2 = (TextView) includeEvent.findViewById(R.id.name2);
			final AsyncImageView logo1 = (AsyncImageView) includeEvent.findViewById(R.id.logo1);
			final AsyncImageView logo2 = (AsyncImageView) includeEvent.findViewById(R.id.logo2);
			
			// Hardcoded sample data
			score.setText("1 - 0");
			logo1.setUrl("http://cdn.teams.example/data_externe_iphone/FIFA/teams/team_64/fra.png");
			logo2.setUrl("http://cdn.teams.example/data_externe_iphone/FIFA/teams/team_64/bra.png");
			name1.setText("FRANCE");
			name2.setText("BRAZIL");
		}
	}

}

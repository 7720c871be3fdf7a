/*
 * Shows one event as a ViewPager of question pages with a page indicator, plus a sliding drawer
 * that holds a child RankingEventFragment. refresh sends two requests, one for the gamer's rank
 * and score and one for the event's questions. It runs on every resume, and also when an
 * END_QUESTION push arrives for this event on a question the gamer has not answered. The results
 * fill the ranking header and the pager adapter. Opening and closing the drawer swaps the arrow
 * icon.
 */
package com.galvimex.andlivegaming.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.adapters.EventQuestionsResultsPagerAdapter;
import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.bo.Gamer;
import com.galvimex.andlivegaming.bo.Question;
import com.galvimex.andlivegaming.bo.Rank;
import com.galvimex.andlivegaming.data.LiveGamingService.WORKER_TYPE;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.FragmentHelper;
import com.galvimex.andlivegaming.utils.ZoomOutPageTransformer;
import com.viewpagerindicator.PageIndicator;

import java.util.ArrayList;

public class EventQuestionsResultsFragment extends NetcoDataFragment implements SlidingDrawer.OnDrawerOpenListener, SlidingDrawer.OnDrawerCloseListener {

	protected ViewPager							mViewPager;
	protected EventQuestionsResultsPagerAdapter	mAdapter;
	protected Event								mEvent;
	protected RankingEventFragment				mResults;
	protected ImageView							mArrow;
	private Rank 								rank = null;
	private Gamer    							gamer = null;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		FragmentHelper.setSlidingDrawer(this, this, this);
		mArrow = (ImageView) findViewById(R.id.arrowUp);
		// initialize must run before the adapter and the ranking fragment are created, because
		// both read mEvent.
		initialize(getArguments());
		Util.switchViewSwitcher(this);
		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mViewPager.setAdapter(createViewPagerAdapter());
		PageIndicator indicator = (PageIndicator) findViewById(R.id.indicator);
		indicator.setViewPager(mViewPager);
		ZoomOutPageTransformer.setTransformer(mViewPager);
		setRankingFragment();
	}

	/**
	 * replace keeps a single ranking child in the container even though each call builds a new
	 * one. The receiver is registered here so that onQuestionReceived gets pushes.
	 */
	protected void setRankingFragment() {
		FragmentTransaction ft = getChildFragmentManager().beginTransaction();
		mResults = new RankingEventFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("Events", mEvent);
		mResults.setArguments(bundle);
		ft.replace(R.id.resultsContainer, mResults);
		ft.commit();
		registerReceiver();
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	/**
	 * The adapter exists once onViewCreated has run, so the loader shows on each refresh after
	 * that. Both requests carry the same event bundle.
	 */
	private void refresh() {
		if(mAdapter != null)
			mAdapter.displayLoader();
		this.loadRequest(WORKER_TYPE.GET_MY_RANK_AND_SCORE_FOR_A_EVENT, RequestManagerHelper.getEventBundle(mEvent));
		this.loadRequest(WORKER_TYPE.GET_EVENT_QUESTIONS, RequestManagerHelper.getEventBundle(mEvent));
	}

	@Override
	protected void onQuestionReceived(String type, Question question) {
		if (mEvent != null && question != null && type != null) {
			// Only the end of a question in this event that the gamer did not answer triggers a
			// reload.
			if (type.equals("END_QUESTION") && question.event_id.equals(mEvent.id) && !question.hasAnswered()) refresh();
		}
	}
	
	protected void initialize(Bundle arguments) {
		if (arguments != null) {
			mEvent = arguments.getParcelable("Events");
		}

	}

	/**
	 * Built lazily once and reused afterwards.
	 */
	protected EventQuestionsResultsPagerAdapter createViewPagerAdapter() {
		if (mAdapter == null) mAdapter = new EventQuestionsResultsPagerAdapter(getActivity(), getChildFragmentManager(), mEvent);
		return mAdapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fgt_lg_questions_results, container, false);
	}

	@Override
	public void onRequestFinishedSuccess(WORKER_TYPE workerType, Bundle payload) {
		// A request that failed comes back without a result.
		if (payload == null) {
			onRequestFinishedError(workerType, payload);
			return;
		}
		switch (workerType) {
			case GET_MY_RANK_AND_SCORE_FOR_A_EVENT:
				rank = payload.getParcelable("rank");
				gamer = payload.getParcelable("gamer");
				FragmentHelper.setDataRankingGamer(this, gamer, rank);
			break;
			case GET_EVENT_QUESTIONS:
				// The two lists are passed to the adapter in "result1", "result2" order.
				ArrayList<Question> items1 = payload.getParcelableArrayList("result1");
				ArrayList<Question> items2 = payload.getParcelableArrayList("result2");
				mAdapter.setData(items1, items2);
			break;
		}
	}

	@Override
	public void onRequestFinishedError(WORKER_TYPE workerType, Bundle payload) {
		// Request errors leave the current data on screen, without the loader over it.
		workerType.ordinal();
		// Only a failed questions request hides the pager's loader; a failed rank request leaves
		// the header unchanged.
		if (workerType == WORKER_TYPE.GET_EVENT_QUESTIONS) mAdapter.hideLoader();
	}



	@Override
	public void onDrawerClosed() {
		// The arrow icon tracks the drawer state: the plain arrow when closed, the opened arrow
		// when open.
		mArrow.setImageResource(R.drawable.event_details_arrow_bottom);
	}

	@Override
	public void onDrawerOpened() {
		mArrow.setImageResource(R.drawable.event_details_arrow_bottom_opened);
	}

}

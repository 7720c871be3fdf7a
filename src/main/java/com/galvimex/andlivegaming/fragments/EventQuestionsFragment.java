/*
 * Lists the questions of one event and opens a question's detail screen or its stats screen when
 * tapped. onViewCreated takes the event from the "Events" argument, binds the list and the
 * empty-state text, and registers the receiver. The list is filled only through setData, which
 * reuses one QuestionsAdapter across calls. Both request callbacks do nothing here.
 */
package com.galvimex.andlivegaming.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.adapters.QuestionsAdapter;
import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.bo.Question;
import com.galvimex.andlivegaming.data.LiveGamingService.WORKER_TYPE;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

import java.util.ArrayList;

public class EventQuestionsFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener {

	protected ListView mList;
	protected TextView noResult;
	protected Event mEvent;
	protected QuestionsAdapter mAdapter;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initialize(getArguments());
		mList = (ListView) findViewById(R.id.list);
		mList.setOnItemClickListener(this);
		noResult = (TextView) findViewById(R.id.no_result);
		registerReceiver();
	}

	protected void initialize(Bundle arguments) {
		if (arguments != null) {
			mEvent = arguments.getParcelable("Events");
		}

	}

	/**
	 * Returns 0 until both the list and its adapter are set.
	 */
	protected int getItemCount() {
		return mList != null && mList.getAdapter() != null ? mList.getAdapter().getCount() : 0;
	}

	/**
	 * The first call builds the adapter; later calls swap in the new data through setQuestion, so
	 * the same instance stays attached to the list.
	 */
	protected BaseAdapter createAdapter(ArrayList<Question> events) {
		if (mAdapter == null) {
			mAdapter = new QuestionsAdapter(getActivity(), events);
		} else {
			mAdapter.setQuestion(events);
		}
		return mAdapter;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fgt_lg_event_questions, container, false);
	}

	/**
	 * displayLoader shows child 0 of the view switcher and hideLoader shows child 1.
	 */
	public void displayLoader() {
		Util.switchViewSwitcher(getView(), 0);
	}

	public void hideLoader() {
		Util.switchViewSwitcher(getView(), 1);
	}

	public void setData(ArrayList<Question> events) {
		// Skipped once the fragment is detached or being removed, so data that arrives late
		// doesn't touch dead views.
		if (getActivity() != null && !isRemoving()) {
			Util.switchViewSwitcher(getView(), 1);
			// A null or empty list hides the list and shows the no-questions message.
			if (events != null && events.size() > 0) {
				Util.switchViewSwitcher(this);
				mList.setAdapter(createAdapter(events));
				noResult.setVisibility(View.GONE);
				mList.setVisibility(View.VISIBLE);
			} else {
				mList.setVisibility(View.GONE);
				noResult.setVisibility(View.VISIBLE);
				noResult.setText(getResources().getString(R.string.gc_no_questions_available));
			}
		}
	}

	@Override
	public void onRequestFinishedSuccess(WORKER_TYPE workerType, Bundle payload) {
	}

	@Override
	public void onRequestFinishedError(WORKER_TYPE workerType, Bundle payload) {
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
		Question question = (Question) adapterView.getItemAtPosition(pos);
		if (question != null) {
			// A question not yet answered and not finished opens the detail screen under the
			// "question" key; any other question opens its stats.
			if ((!question.hasAnswered() && !question.isFinished())) {
				Bundle bundle = new Bundle();
				bundle.putParcelable("question", question);
				IntentActionHelper.startQuestionDetailActivity(getActivity(), bundle);
			} else {
				IntentActionHelper.startQuestionStatsActivity(getActivity(),IntentActionHelper.getQuestionBundle(question));
			}
		}
	}
}

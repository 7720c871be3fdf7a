/*
 * Lists the questions of an event and their results. onViewCreated reads the event argument, binds
 * a lazily created ResultsAdapter to the list and registers the receiver. Callers then pass
 * questions to setData, which fills that same adapter and chooses between showing the list and
 * showing a message. displayLoader and hideLoader flip the view switcher, and tapping a question
 * opens its statistics activity. The request callbacks are empty.
 */
package com.galvimex.andlivegaming.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.galvimex.andlivegaming.adapters.ResultsAdapter;
import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.bo.Question;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

import java.util.ArrayList;

public class EventResultsFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener {
	
	protected ListView mList;
	protected Event mEvent;
	protected ResultsAdapter mAdapter;
	protected TextView noResult;
	
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        
        initialize(getArguments());
        
        Util.switchViewSwitcher(this);
        
        mList = (ListView) findViewById(R.id.list);
        mList.setAdapter(createAdapter());
		mList.setOnItemClickListener(this);	
		
		noResult = (TextView) findViewById(R.id.no_result);
        
        registerReceiver();
    }
    
    protected void initialize(final Bundle arguments) {
        if (arguments != null) {
            mEvent = (Event) arguments.getParcelable("Events");
        }
    }
    
    /**
     * Returns 0 before the view exists or while the list has no adapter, so callers need no null
     * checks.
     */
    protected int getItemCount() {
        return (mList != null && mList.getAdapter() != null) ? mList.getAdapter().getCount() : 0;
    }
    
    /**
     * Creates the adapter once with no data and returns the same instance afterwards, so the
     * adapter bound to the list in onViewCreated is the one setData later fills.
     */
    protected BaseAdapter createAdapter() {
    	if (mAdapter == null) {
    		mAdapter = new ResultsAdapter(null);
    	}
        return mAdapter;
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.fgt_lg_event_results, container, false);
    }
    
    /**
     * Child 0 of the view switcher is shown here; hideLoader and every branch of setData select
     * child 1.
     */
    public void displayLoader() {
    	Util.switchViewSwitcher(this.getView(), 0);
    }
    
    public void hideLoader() {
    	Util.switchViewSwitcher(this.getView(), 1);
    }
    
    /**
     * A non-empty list replaces the adapter data and shows the list. For null or empty input the
     * adapter keeps what it held: if it still has rows, the empty result is reported as a
     * connection error; otherwise it is reported as no answers. For example, after 5 questions
     * were shown, setData(null) shows gc_connexion_error, while a first load with an empty list
     * shows gc_no_answer.
     */
    public void setData(ArrayList<Question> array){
    	if (array != null && array.size() > 0) {
	    	Util.switchViewSwitcher(this.getView(), 1);
	    	// Ensures mAdapter exists before setData is called on it.
	    	createAdapter();
	        mAdapter.setData(array);
	        mList.setVisibility(View.VISIBLE);
			noResult.setVisibility(View.GONE);
    	} else {
    		if (mAdapter != null && mAdapter.getCount() != 0) {
    			Util.switchViewSwitcher(this.getView(), 1);
    			noResult.setVisibility(View.VISIBLE);
    			mList.setVisibility(View.GONE);
    			// getResources needs the fragment to be attached to an activity; when it is
    			// detached the visibility still changes but the text is left as it was.
    			if (getActivity() != null) {
					noResult.setText(getResources().getString(R.string.gc_connexion_error));
    			}
    		} else {
    			Util.switchViewSwitcher(this.getView(), 1);
    			noResult.setVisibility(View.VISIBLE);
    			mList.setVisibility(View.GONE);
    			if (getActivity() != null) {
					noResult.setText(getResources().getString(R.string.gc_no_answer));
    			}
    		}
    	}
    }

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The item comes from the list's adapter; positions that yield no question start nothing.
		Question question = (Question)parent.getItemAtPosition(position);
		if (question != null) {
			FragmentActivity activity = getActivity();
			Bundle result = IntentActionHelper.getQuestionBundle(question);
			IntentActionHelper.startQuestionStatsActivity(activity, result);
		}
	}

	@Override
	public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE type, Bundle resultData) {
	}

	@Override
	public void onRequestFinishedError(LiveGamingService.WORKER_TYPE type, Bundle resultData) {
	}
}

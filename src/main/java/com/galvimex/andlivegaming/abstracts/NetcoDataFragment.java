/*
 * A DataFragment that sends service requests by worker type, re-runs chosen requests on a timer,
 * and turns FAYE push messages into typed callbacks. Each auto-refresh runnable is stored with its
 * period and also under its worker-type ordinal. When a request of that type finishes, with
 * success or error, its runnable is posted again one period later, so each refresh waits for the
 * previous response. onPause cancels pending runnables and onResume posts them again. onMessage
 * parses questions and events and posts the callbacks to mHandler, so subclasses receive them on
 * that handler's thread.
 */
package com.galvimex.andlivegaming.abstracts;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;

import com.foxykeep.datadroid.activity.DataFragment;
import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.bo.Question;
import com.galvimex.andlivegaming.data.DataInterface;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.helpers.ActivityHelper;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;
import com.galvimex.fayemanager.FAYEManager;
import com.galvimex.fayemanager.FAYEMessageInterface;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Fragment that loads requests from the service and receives FAYE messages.
 */
public abstract class NetcoDataFragment extends DataFragment
		implements DataInterface, FAYEMessageInterface, IntentActionHelper.RegisterNetcoAppReceiverInterface {

	/**
	 * JSON keys read from incoming FAYE messages.
	 */
	private static final String EVENT = "event";
	private static final String TYPE = "type";
	private static final String QUESTION = "question";

	/**
	 * Values of the message's "type" field that onMessage dispatches on.
	 */
	protected static final String START_QUESTION = "START_QUESTION";
	protected static final String END_QUESTION = "END_QUESTION";
	protected static final String STATS_QUESTION = "STATS_QUESTION";
	
	protected static final String QUESTION_SCORE = "QUESTION_SCORE";
	protected static final String EVENT_RANKING = "EVENT_RANKING";
	protected static final String EARNED_TROPHY = "EARNED_TROPHY";
	
	protected static final String START_EVENT = "START_EVENT";
	protected static final String END_EVENT = "END_EVENT";
	
	protected Handler mHandler;

	// auto refresh
	protected boolean mIsPaused = false;
	/**
	 * Maps each auto-refresh runnable to its delay in milliseconds.
	 */
	private HashMap<Runnable, Long> mRunnables;
    /**
     * Maps a worker-type ordinal to its runnable; adding a second runnable for the same type
     * replaces this entry, but the first stays in mRunnables.
     */
    private SparseArray<Runnable> mWorkerTypesRunnables;
	
	protected boolean mIsRegistered = false;
	
	@Override 
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);        
        
        // The handler runs posted work on the looper of the thread that ran onCreate.
        mHandler = new Handler();
        mRunnables = new HashMap<Runnable, Long>();
        mWorkerTypesRunnables = new SparseArray<Runnable>();
    }

    protected void addAutoRefresh(Runnable runnable, long period, final LiveGamingService.WORKER_TYPE WORKER_TYPE) {
    	// Only stores the runnable; it first runs after a request of that worker type finishes, or
    	// after a pause and resume.
    	mRunnables.put(runnable, Long.valueOf(period));
        mWorkerTypesRunnables.put(WORKER_TYPE.ordinal(), runnable);
    }
	
    protected void addAutoRefresh(final long period, final LiveGamingService.WORKER_TYPE WORKER_TYPE) {
    	// The cast chooses the Bundle overload, because a bare null would match both the Runnable
    	// and the Bundle versions.
    	addAutoRefresh((Bundle) null, period, WORKER_TYPE);
    }
    
    protected void addAutoRefresh(final Bundle bundle, final long period, final LiveGamingService.WORKER_TYPE WORKER_TYPE) {
    	Runnable runnable = new Runnable() {
			@Override
			public void run() {
				invalidateRequest(WORKER_TYPE);
    			// With a non-null bundle, the same Bundle object is reused on every run.
    			loadRequest(WORKER_TYPE, bundle);
			}
    	};
    	
    	addAutoRefresh(runnable, period, WORKER_TYPE);
    }
	
	@Override
	public void onResume() {
		super.onResume();
		
		// Runnables are posted again only after a real pause; the first onResume posts nothing
		// because mIsPaused starts false.
		if(mIsPaused && mRunnables != null && mRunnables.size() != 0) {
			for(Runnable runnable : mRunnables.keySet()) {
				mHandler.postDelayed(runnable, mRunnables.get(runnable));
			}
        } 
		mIsPaused = false;
	}     
	
	private void onRequestFinished(Runnable runnable) {
        // A runnable is posted again only while the fragment is not paused and the runnable is
        // registered. removeCallbacks first ensures at most one pending copy.
        if(!mIsPaused && mRunnables != null && mRunnables.size() != 0 && mRunnables.containsKey(runnable)) {
        		long period = mRunnables.get(runnable);
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, period);
        }
	}
	
	public void onPause() {
    	super.onPause();
    	
    	// Cancels every pending refresh so none runs while the fragment is paused.
    	if(mRunnables != null && mRunnables.size() != 0) {
			for(Runnable runnable : mRunnables.keySet()) {
				mHandler.removeCallbacks(runnable);
			}
		} 
		mIsPaused = true;
	} 
	
	@Override
	public void onRequestFinishedError(int WORKER_TYPE_ORDINAL, Bundle resultData) {
		// The shared helper handles the result first; the matching refresh is then posted again so
		// it runs once per period even after a failure.
		ActivityHelper.onRequestFinishedError(this, WORKER_TYPE_ORDINAL, resultData);
        
        if (mWorkerTypesRunnables != null && mWorkerTypesRunnables.size() != 0 && mWorkerTypesRunnables.get(WORKER_TYPE_ORDINAL) != null) {
            final Runnable runnable = mWorkerTypesRunnables.get(WORKER_TYPE_ORDINAL);
            onRequestFinished(runnable);
        }
	}
	
	@Override
	public void onRequestFinishedSuccess(int WORKER_TYPE_ORDINAL, Bundle resultData) {
		ActivityHelper.onRequestFinishedSuccess(this, WORKER_TYPE_ORDINAL, resultData);
        
        if (mWorkerTypesRunnables != null && mWorkerTypesRunnables.size() != 0 && mWorkerTypesRunnables.get(WORKER_TYPE_ORDINAL) != null) {
            final Runnable runnable = mWorkerTypesRunnables.get(WORKER_TYPE_ORDINAL);
            onRequestFinished(runnable);
        }
	}
	
	
	/**
	 * Returns null when the fragment has no view, before onCreateView or after the view is
	 * destroyed.
	 */
	public View findViewById(final int id) {
		final View root = getView();
		final View view;
		if(root != null) {
			view = root.findViewById(id);
		} else {
			view = null;
		}
		return view;
	}
	
	@Override
	public void loadRequest(LiveGamingService.WORKER_TYPE WORKER_TYPE, Bundle bundle) {
		loadRequest(WORKER_TYPE, bundle, false);
	}
	
	@Override
	public void loadRequest(LiveGamingService.WORKER_TYPE WORKER_TYPE, Bundle bundle, boolean isCallAlwaysFromDb) {
		// A null bundle is replaced, so callers may pass null.
		if(bundle == null) {
			bundle = new Bundle();
		}
		
		// This flag is written into the caller's own bundle, so a bundle that is reused carries it
		// from then on.
		bundle.putBoolean("com.foxykeep.datadroid.extras.LiveGamingService", true);
		
		loadRequest(WORKER_TYPE.ordinal(), bundle, isCallAlwaysFromDb);
	}

	@Override
	public void invalidateRequest(LiveGamingService.WORKER_TYPE WORKER_TYPE) {
		invalidateRequest(WORKER_TYPE.ordinal());
	}
	
	protected void displayNoResults() {
		
	}
	
    @Override
    public void onMessage(String channel, final JSONObject obj) {
		// A null message is ignored, as is any type not matched below.
		if(obj != null) {
			// optString gives an empty string when "type" is missing, so no branch matches.
			final String type = obj.optString(TYPE);
			if(START_QUESTION.equals(type) || END_QUESTION.equals(type) || STATS_QUESTION.equals(type)) {
				JSONObject questionObject = obj.optJSONObject(QUESTION);
				if(questionObject != null) {
					try {
						// Parsed on the calling thread. A message that fails to parse is logged
						// and dropped.
						final Question question = new Question(getActivity(), questionObject);
						// Only the already parsed Question is handed to the handler's thread.
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								onQuestionReceived(type, question);
							}
							
						});
						
					} catch(final Exception e) {
						Log.w("NSAPI", "Could not parse question message of type " + type, e);
					}
				}
			}
	
			else if(START_EVENT.equals(type) || END_EVENT.equals(type)) {
				JSONObject eventObject = obj.optJSONObject(EVENT);
				if(eventObject != null) {
					try {
						// An event that fails to parse is dropped without logging.
						final Event event = new Event(eventObject);
						mHandler.post(new Runnable() {

							@Override
							public void run() {
								onEventReceived(type, event);
							}
							
						});
						
					} catch(final Exception e) {}
				}
			}
			
			else if(QUESTION_SCORE.equals(type)){
				// Score, trophy and ranking messages are not parsed; the whole JSON object is
				// passed on.
				mHandler.post(new Runnable(){
					@Override
					public void run(){
						onGamerReceived(type, obj);
					}					
				});
			}
			else if(EARNED_TROPHY.equals(type)){
				mHandler.post(new Runnable(){
					@Override
					public void run(){
						
						onGamerReceived(type, obj);
					}					
				});
			}
			else if(EVENT_RANKING.equals(type)){
				mHandler.post(new Runnable(){
					@Override
					public void run(){
						onGamerReceived(type, obj);
					}					
				});
			}
		}
	}
    
	protected void onQuestionReceived(String type, Question question) {
		
	}
	
	protected void onEventReceived(String type, Event event) {

	}
	protected void onGamerReceived(String type, JSONObject json){
		
	}

	protected void registerReceiver() {
		Log.v("NSAPI", "registerReceiver");
		if(getActivity() != null) {
			// The flag is set before the registration result is known, so onDestroy tries to
			// unregister even if registration returned false.
			mIsRegistered = true;
			
			// registerNetcoApp runs only when FAYEManager reports that the receiver was
			// registered.
			if(FAYEManager.registerReceiver(getActivity(), this)) {
				registerNetcoApp();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		// Unregistering runs only if registerReceiver was called, and registerNetcoApp follows
		// only if it succeeds.
		if (mIsRegistered && FAYEManager.unregisterReceiver(getActivity(), this)) {
			registerNetcoApp();
		}
	}

	@Override
	public void registerNetcoApp() {
		// Sends the activity to IntentActionHelper's Netco app receiver registration.
		IntentActionHelper.registerNetcoAppReceiver(getActivity());
	}
}

/*
 * Abstract phone home screen that shows the stored gamer's profile data, with a sliding drawer and
 * an events fragment supplied by subclasses. onViewCreated lets the subclass add its events
 * fragment, wires the drawer callbacks to this fragment and registers the receiver. Every onResume
 * requests the profile for the stored gamer id. When the profile arrives, it fills the views and,
 * if channel registration for that gamer succeeds, registers the app receiver.
 */
package com.galvimex.andlivegaming.fragments;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SlidingDrawer;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.bo.Gamer;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.FragmentHelper;
import com.galvimex.andlivegaming.helpers.GCHelper;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;
import com.galvimex.andlivegaming.helpers.PrefsHelper;
import com.galvimex.fayemanager.FAYEManager;

public abstract class HomePhoneFragment extends NetcoDataFragment implements SlidingDrawer.OnDrawerOpenListener,
		SlidingDrawer.OnDrawerCloseListener {
	
	/**
	 * Arrow image swapped by the drawer callbacks to show whether the drawer is open.
	 */
	protected ImageView mArrow;
	/**
	 * Last profile returned by GET_GAMER_PROFILE; null until the first success, or when the result
	 * bundle held none.
	 */
	private Gamer gamer = null;
	
	@Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Add events fragment (provided by subclasses)
        addEventsFragment(getChildFragmentManager());
        
        // This fragment is both the open and the close listener; those callbacks use mArrow, so
        // they rely on it being assigned below before the drawer moves.
        FragmentHelper.setSlidingDrawer(this, this, this);
        
        mArrow = (ImageView) findViewById(R.id.arrowUp);
        
        registerReceiver();
    }
    
    @Override
	public void onResume() {
		super.onResume();
		// The profile is reloaded on every resume.
		refresh(true);
	}
    
    public void refresh(boolean manual) {
    	// The gamer id is read from preferences at call time, so the request targets whichever id
    	// is stored when the screen resumes.
    	loadRequest(LiveGamingService.WORKER_TYPE.GET_GAMER_PROFILE,
    			RequestManagerHelper.getGamerIdBundle(PrefsHelper.getGamerId(getActivity())));
    }
    
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    	return inflater.inflate(R.layout.fgt_lg_home_phone, container, false);
    }
    
    @Override
    public void onRequestFinishedSuccess(final LiveGamingService.WORKER_TYPE type, final Bundle resultData) {
        switch (type) {
            case GET_GAMER_PROFILE:
           		gamer = (Gamer) resultData.getParcelable("result");
           		
        		// The views are updated even when the gamer is null.
        		FragmentHelper.setDataGamer(this, gamer);
        		    		
        		// The app receiver is registered only when a gamer was returned and
        		// FAYEManager.registerChannel returns true for that gamer's channel.
        		if (gamer != null
        				&& FAYEManager.registerChannel(getActivity(), GCHelper.getGamerChannel(getActivity(), gamer))) {
           			IntentActionHelper.registerNetcoAppReceiver(getActivity());
           		}
           		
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
    
    /**
     * Adds the events fragment using the given child fragment manager.
     */
    protected abstract void addEventsFragment(FragmentManager fm);

	@Override
	public void onDrawerClosed() {
		// Both drawer callbacks only swap the arrow drawable.
		mArrow.setImageResource(R.drawable.event_details_arrow_bottom);
	}

	@Override
	public void onDrawerOpened() {
		mArrow.setImageResource(R.drawable.event_details_arrow_bottom_opened);
	}
}

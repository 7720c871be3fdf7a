/*
 * Base screen for game-connect activities that can all be closed by one broadcast. Unless a
 * subclass turns the receiver off, each instance listens for gameconnect.FINISH_ACTIVITIES from
 * onCreate to onDestroy and finishes itself when it arrives. It also clears the title and closes
 * on the up arrow. It answers the parent's hooks with fixed values: getShutFayeDown returns false
 * and getOnResumeGameConnectState returns 0. Data-service results are ignored, and
 * registerNetcoApp is forwarded to the application context.
 */
package com.galvimex.andbein.abstracts;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;

import com.galvimex.andbein.data.DataService;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

public abstract class LGGameConnectActivity extends NetcoDataUpActivity implements
        IntentActionHelper.RegisterNetcoAppReceiverInterface {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setTitle((String) null);

        // Register a filter on an intent
        if (getBroadcastReceiverEnable()) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("gameconnect.FINISH_ACTIVITIES");
            registerReceiver(receiver, filter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // getBroadcastReceiverEnable must answer the same here as in onCreate. Unregistering a
        // receiver that was never registered throws IllegalArgumentException.
        if (getBroadcastReceiverEnable()) {
            if(receiver != null){
                unregisterReceiver(receiver);
            }
        }
    }
    /** broadcast's receiver
     *
     *
     */
    BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            // A null intent or action is ignored, and only the finish action closes the screen.
            if(intent != null && intent.getAction() != null && intent.getAction().equals("gameconnect.FINISH_ACTIVITIES")){
                finish();
            }
        }
    };

    /**
     * Subclasses return false to opt out of the shared finish broadcast. It is read in both
     * onCreate and onDestroy.
     */
    protected boolean getBroadcastReceiverEnable() {

        return true;
    }

    @Override
    protected boolean getShutFayeDown() {

        return false;
    }

    @Override
    protected int getOnResumeGameConnectState() {

        return 0;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;
        switch (item.getItemId()) {

            case android.R.id.home:
                this.finish();
                handled = true;
                break;

            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle data) {

    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle data) {

    }
    
    /**
     * The application class must implement NetcoApplicationGC, or this cast throws
     * ClassCastException.
     */
    @Override
	public void registerNetcoApp() {
    	((NetcoApplicationGC) getApplicationContext()).registerNetcoApp();		
	}
}

package com.galvimex.andbein.abstracts;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.galvimex.andbein.bo.xtralive.TimeLine;
import com.galvimex.andbein.fragments.opta.foot.xtralive.XtraLiveLoginEventBusFragment;

/**
 * This class manage the event received for events. This class when this event
 * is received call
 * {@link BaseEventsFragment#onTimeLineUpdated(TimeLine)}.
 * 
 */
public abstract class BaseEventsFragment extends XtraLiveLoginEventBusFragment {

    /**
     * Sent through LocalBroadcastManager only, so it stays inside this process.
     */
    public static final String ACTION_EVENTS_UPDATED = "com.galvimex.andbein.ACTION_EVENTS_UPDATED";

    private EventsListener mEventsListener;

    private BroadcastReceiver mEventsReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(final Context context, final Intent intent) {

            // A TimeLine carried by the broadcast wins; without one the listener's copy is used,
            // and with no listener nothing is updated.
            if(intent.getParcelableExtra("time_line") != null && intent.getParcelableExtra("time_line") instanceof TimeLine) {
                onTimeLineUpdated((TimeLine) intent.getParcelableExtra("time_line"));
            } else if (mEventsListener != null){
                onTimeLineUpdated(mEventsListener.getTimeLine());
            }
        }
    };

    /**
     * Called every time we receives
     * {@link BaseEventsFragment#ACTION_EVENTS_UPDATED}. Update UI via this method.
     *
     * @param timeLine
     *            the new time line which was updated
     */
    protected void onTimeLineUpdated(TimeLine timeLine) {

    }

    /**
     * Get the time line from the attached {@link EventsListener}
     * 
     * @return the time line, or null if there is no listener
     */
    protected TimeLine getTimeLine() {

            return mEventsListener != null ? mEventsListener.getTimeLine() : null;
    }

    @Override
    public void onAttach(final Activity activity) {

        super.onAttach(activity);
        // A parent fragment takes precedence over the activity as listener.
        if (getParentFragment() != null && getParentFragment() instanceof EventsListener) {
            mEventsListener = (EventsListener) getParentFragment();
        } else if (activity instanceof EventsListener) {
            mEventsListener = (EventsListener) activity;
        }
    }

    @Override
    public void onDetach() {

        super.onDetach();
        // Dropped on detach so the activity or parent is not held; getTimeLine then returns null.
        mEventsListener = null;
    }

    @Override
    public void onStart() {

        super.onStart();
        // Listening only between onStart and onStop, so updates sent while stopped are missed;
        // keep paired with onStop.
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mEventsReceiver,
                new IntentFilter(ACTION_EVENTS_UPDATED));
    }

    @Override
    public void onStop() {

        super.onStop();
        LocalBroadcastManager.getInstance(getApplicationContext()).unregisterReceiver(mEventsReceiver);
    }

    /**
     * No time line attached, so receivers fetch it from their own listener.
     */
    public static void notifyEventChanged(final Context context) {

        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(ACTION_EVENTS_UPDATED));
    }

    public static void notifyEventChanged(final Context context, final TimeLine timeLine) {

        // The "time_line" key must match the one read by the receiver.
        Intent intent = new Intent(ACTION_EVENTS_UPDATED).putExtra("time_line", timeLine);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

}

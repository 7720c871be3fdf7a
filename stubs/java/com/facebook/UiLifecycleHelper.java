// Stand-in for the Facebook SDK 3 (com.facebook): a sign-in service answered by the stand-in server.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Follows the lifecycle of an activity or fragment: keeps an active {@link Session} and, while
 * resumed, lets its status callback hear the session's changes.
 */
public class UiLifecycleHelper {

    private final Activity activity;
    private final Session.StatusCallback callback;
    /**
     * The activity resumed last: a device pauses the activities it covers, whose callbacks then
     * hear no more (so here, too, when the host leaves them resumed).
     */
    private static Activity front;

    public UiLifecycleHelper(final Activity activity, final Session.StatusCallback callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void onCreate(final Bundle savedInstanceState) {
        // a session lives in its app's process: a new Application starts without one
        final Session session = Session.getActiveSession();
        if (session == null || session.application != activity.getApplicationContext()) {
            Session.setActiveSession(new Session(activity));
        }
    }

    public void onResume() {
        if (front != activity) {
            front = activity;
            Session.ACTIVE_CALLBACKS.clear();
        }
        if (callback != null && !Session.ACTIVE_CALLBACKS.contains(callback)) {
            Session.ACTIVE_CALLBACKS.add(callback);
        }
    }

    /** No Facebook login activity is ever started, so there is no result to take. */
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }

    public void onSaveInstanceState(final Bundle outState) {
    }

    public void onPause() {
        Session.ACTIVE_CALLBACKS.remove(callback);
    }

    public void onStop() {
    }

    public void onDestroy() {
        Session.ACTIVE_CALLBACKS.remove(callback);
    }
}

// Stand-in for the DataDroid fork (com.foxykeep.datadroid): an action-bar activity that loads data through the worker services.
package com.foxykeep.datadroid.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * An AppCompatActivity (action bar) whose requests run on the worker services; results come back on the main
 * thread in {@link #onRequestFinishedSuccess} / {@link #onRequestFinishedError} (not after
 * the activity is destroyed).
 */
public abstract class ActionBarCompatDataActivity extends AppCompatActivity {

    private final RequestHolder mRequests = new RequestHolder();
    private boolean mDestroyed;

    private final RequestHolder.Listener mListener = new RequestHolder.Listener() {
        @Override
        public boolean canDeliver() {
            return !mDestroyed;
        }

        @Override
        public void onRequestFinishedSuccess(final int type, final Bundle data) {
            ActionBarCompatDataActivity.this.onRequestFinishedSuccess(type, data);
        }

        @Override
        public void onRequestFinishedError(final int type, final Bundle data) {
            ActionBarCompatDataActivity.this.onRequestFinishedError(type, data);
        }
    };

    /** Loads the request of worker type {@code type} (an ordinal) with {@code extras} (may be null). */
    public void loadRequest(final int type, final Bundle extras) {
        loadRequest(type, extras, false);
    }

    /** Same, {@code fromDb} handed on to the service's handleIntent. */
    public void loadRequest(final int type, final Bundle extras, final boolean fromDb) {
        mRequests.load(this, type, extras, fromDb, mListener);
    }

    /** Forgets the pending request of this type, so loading it again runs it again. */
    public void invalidateRequest(final int type) {
        mRequests.invalidate(type);
    }

    public abstract void onRequestFinishedSuccess(int type, Bundle data);

    public abstract void onRequestFinishedError(int type, Bundle data);

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        super.onDestroy();
    }
}

// Stand-in for the DataDroid fork (com.foxykeep.datadroid): a fragment that loads data through the worker services.
package com.foxykeep.datadroid.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * A support Fragment whose requests run on the worker services; results come back on the main
 * thread in {@link #onRequestFinishedSuccess} / {@link #onRequestFinishedError} while the
 * fragment is attached (results arriving after it is detached are dropped).
 */
public abstract class DataFragment extends Fragment {

    private final RequestHolder mRequests = new RequestHolder();

    private final RequestHolder.Listener mListener = new RequestHolder.Listener() {
        @Override
        public boolean canDeliver() {
            return isAdded();
        }

        @Override
        public void onRequestFinishedSuccess(final int type, final Bundle data) {
            DataFragment.this.onRequestFinishedSuccess(type, data);
        }

        @Override
        public void onRequestFinishedError(final int type, final Bundle data) {
            DataFragment.this.onRequestFinishedError(type, data);
        }
    };

    /** Loads the request of worker type {@code type} (an ordinal) with {@code extras} (may be null). */
    public void loadRequest(final int type, final Bundle extras) {
        loadRequest(type, extras, false);
    }

    /** Same, {@code fromDb} handed on to the service's handleIntent; nothing runs while detached. */
    public void loadRequest(final int type, final Bundle extras, final boolean fromDb) {
        if (getActivity() != null) {
            mRequests.load(getActivity(), type, extras, fromDb, mListener);
        }
    }

    /** Forgets the pending request of this type, so loading it again runs it again. */
    public void invalidateRequest(final int type) {
        mRequests.invalidate(type);
    }

    public abstract void onRequestFinishedSuccess(int type, Bundle data);

    public abstract void onRequestFinishedError(int type, Bundle data);
}

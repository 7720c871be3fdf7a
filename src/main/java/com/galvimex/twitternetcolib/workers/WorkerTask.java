package com.galvimex.twitternetcolib.workers;

import android.os.AsyncTask;
import android.os.Bundle;

import com.foxykeep.datadroid.interfaces.Worker;

/**
 * Runs one of the library's workers off the main thread and hands its result (null on failure)
 * back on the main thread.
 */
public class WorkerTask extends AsyncTask<Void, Void, Bundle> {

    public interface Callback {
        void onWorkerFinished(Bundle result);
    }

    private final Worker mWorker;
    private final Bundle mParams;
    private final Callback mCallback;

    public WorkerTask(Worker worker, Bundle params, Callback callback) {
        mWorker = worker;
        mParams = params;
        mCallback = callback;
    }

    @Override
    protected Bundle doInBackground(Void... voids) {
        try {
            return mWorker.start(mParams);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Bundle result) {
        mCallback.onWorkerFinished(result);
    }
}

// Stand-in for the DataDroid fork (com.foxykeep.datadroid): the pending requests of one screen.
package com.foxykeep.datadroid.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;

import com.foxykeep.datadroid.service.WorkerService;

import java.util.HashMap;
import java.util.Map;

/**
 * Starts a screen's requests and brings their results back on the main thread. A request goes to
 * com.galvimex.andbein.data.DataService, or to com.galvimex.andlivegaming.data.LiveGamingService
 * when its extras hold {@link WorkerService#EXTRA_LIVE_GAMING} = true. While a request of the same
 * service and worker type is pending, loading it again starts nothing (the pending one answers);
 * {@link #invalidate(int)} forgets the pending ones of a type, so the next load runs again.
 */
final class RequestHolder {

    interface Listener {
        /** False when the screen can no longer take results (they are then dropped). */
        boolean canDeliver();

        void onRequestFinishedSuccess(int type, Bundle data);

        void onRequestFinishedError(int type, Bundle data);
    }

    private static final String DATA_SERVICE = "com.galvimex.andbein.data.DataService";
    private static final String LIVE_GAMING_SERVICE = "com.galvimex.andlivegaming.data.LiveGamingService";

    private final Map<String, ResultReceiver> mPending = new HashMap<String, ResultReceiver>();

    void load(final Context context, final int type, final Bundle extras, final boolean fromDb,
            final Listener listener) {
        final boolean liveGaming = extras != null && extras.getBoolean(WorkerService.EXTRA_LIVE_GAMING, false);
        final String serviceName = liveGaming ? LIVE_GAMING_SERVICE : DATA_SERVICE;
        final String key = serviceName + "#" + type;
        if (mPending.containsKey(key)) {
            return;
        }
        final ResultReceiver receiver = new ResultReceiver(new Handler(Looper.getMainLooper())) {
            private boolean mDelivered;

            @Override
            protected void onReceiveResult(final int resultCode, final Bundle resultData) {
                if (mDelivered) {
                    return;
                }
                mDelivered = true;
                if (mPending.get(key) == this) {
                    mPending.remove(key);
                }
                if (!listener.canDeliver()) {
                    return;
                }
                if (resultCode == WorkerService.RESULT_SUCCESS) {
                    listener.onRequestFinishedSuccess(type, resultData);
                } else {
                    listener.onRequestFinishedError(type, resultData);
                }
            }
        };
        mPending.put(key, receiver);
        final Intent intent = new Intent();
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(WorkerService.EXTRA_WORKER_TYPE, type);
        intent.putExtra(WorkerService.EXTRA_FROM_DB, fromDb);
        intent.putExtra(WorkerService.EXTRA_RECEIVER, receiver);
        try {
            WorkerService.execute(context, Class.forName(serviceName).asSubclass(WorkerService.class), intent);
        } catch (ClassNotFoundException e) {
            mPending.remove(key);
            throw new IllegalStateException("no service " + serviceName, e);
        }
    }

    void invalidate(final int type) {
        mPending.remove(DATA_SERVICE + "#" + type);
        mPending.remove(LIVE_GAMING_SERVICE + "#" + type);
    }
}

// Stand-in for the DataDroid fork (com.foxykeep.datadroid): the service that runs the workers.
package com.foxykeep.datadroid.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;

import com.foxykeep.datadroid.db.CacheHelper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs each request intent off the main thread, like an IntentService: {@link #execute} hands the
 * intent to {@link #handleIntent(Intent, boolean)} on a background thread, and the subclass answers
 * with {@link #sendSuccess(Intent, Bundle)} or {@link #sendFailure(Intent, Bundle)}, which reach
 * the ResultReceiver the intent carries (the screens create it on the main looper). The service
 * object works on the application context; it is not started through the system, so it needs no
 * manifest entry.
 */
public abstract class WorkerService extends Service {

    public static final String EXTRA_WORKER_TYPE = "com.foxykeep.datadroid.extras.workerType";
    public static final String EXTRA_LIVE_GAMING = "com.foxykeep.datadroid.extras.LiveGamingService";
    public static final String EXTRA_RECEIVER = "com.foxykeep.datadroid.extras.receiver";
    public static final String EXTRA_FROM_DB = "com.foxykeep.datadroid.extras.fromDb";

    public static final int RESULT_SUCCESS = 0;
    public static final int RESULT_FAILURE = -1;

    private static final String TAG = "DataDroid";
    private static final AtomicInteger THREAD_COUNT = new AtomicInteger();
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(final Runnable runnable) {
            final Thread thread = new Thread(runnable, "datadroid-worker-" + THREAD_COUNT.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * Runs the request {@code intent} (worker type and extras, the ResultReceiver under
     * {@link #EXTRA_RECEIVER}) in a new instance of {@code serviceClass} on a background thread.
     */
    public static void execute(final Context context, final Class<? extends WorkerService> serviceClass,
            final Intent intent) {
        final WorkerService service;
        try {
            service = serviceClass.newInstance();
        } catch (InstantiationException | IllegalAccessException e) {
            throw new IllegalArgumentException("cannot create " + serviceClass, e);
        }
        service.attachBaseContext(context.getApplicationContext());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    service.handleIntent(intent, intent.getBooleanExtra(EXTRA_FROM_DB, false));
                } catch (RuntimeException e) {
                    Log.e(TAG, "request failed", e);
                    service.sendFailure(intent, null);
                }
            }
        });
    }

    /** Handles one request on a background thread; must end with sendSuccess or sendFailure. */
    protected abstract void handleIntent(Intent intent, boolean fromDb);

    public void sendSuccess(final Intent intent, final Bundle data) {
        send(intent, RESULT_SUCCESS, data);
    }

    public void sendFailure(final Intent intent, final Bundle data) {
        send(intent, RESULT_FAILURE, data);
    }

    /** The answer last cached for {@code url} under "json", or null when there is none. */
    public Bundle getBundleFromUrl(final String url) {
        final String json = CacheHelper.getFromCache(this, url);
        if (json == null) {
            return null;
        }
        final Bundle bundle = new Bundle();
        bundle.putString("json", json);
        return bundle;
    }

    @Override
    public IBinder onBind(final Intent intent) {
        return null;
    }

    private static void send(final Intent intent, final int resultCode, final Bundle data) {
        final ResultReceiver receiver = intent.getParcelableExtra(EXTRA_RECEIVER);
        if (receiver != null) {
            // posted to the main looper here as well: a receiver may call back on the sending thread
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    receiver.send(resultCode, data);
                }
            });
        }
    }
}

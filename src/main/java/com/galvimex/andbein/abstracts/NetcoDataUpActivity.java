package com.galvimex.andbein.abstracts;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.NavUtils;
import android.util.SparseArray;
import android.view.Menu;
import android.view.MenuItem;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.libraries.cast.companionlibrary.widgets.MiniController;
import com.galvimex.andbein.chromecast.ChromeCastHelper;
import com.galvimex.andbein.chromecast.ChromeCastPlayerView;
import com.galvimex.andbein.data.DataInterface;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.fayemanager.FAYEManager;

import java.util.HashMap;

/**
 * NetcoDataUpActivity is the basic data Activity of the
 * application. It handle common things that
 * can be used in an Activity :
 * - Add refresh of data
 * - Set the content view
 * - Extends a NetcoAdActivity
 */
public abstract class NetcoDataUpActivity extends NetcoAdActivity
        implements DataInterface, NetcoActivityInterface {

    /**
     * The refresh handler using to make the refresh in time to time
     */
    protected Handler mHandler;
    /**
     * Contains the lauchable refreshers
     */
    private HashMap<Runnable, Long> mRunnables;
    private SparseArray<Runnable> mWorkerTypesRunnables;
    protected ChromeCastHelper mChromeCastHelper;

    public static final String NETCO_DATA_UP_ACTIVITY = "NetcoDataUpActivity";

    private OnActivityResultListener mActivityResultListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before the content view exists. The helper is built only after the two-argument
        // onCreate has called setContentView, so findViewById can see the layout.
        final boolean chromeCastIsEnable = getResources().getBoolean(R.bool.chromcast_is_enabled);
        onCreate(savedInstanceState, true);
        if (chromeCastIsEnable) {
            final MiniController miniController = (MiniController) findViewById(R.id.miniController1);
            mChromeCastHelper = new ChromeCastHelper(this, miniController);
        }
    }

    @Override
    public int getRibbonMenuId() {
        return 0;
    }

    /**
     * Does nothing when Chromecast is disabled by resource, since mChromeCastHelper is then never
     * created.
     */
    public void initChromeCast(final ChromeCastPlayerView playerView) {
        if (mChromeCastHelper != null) {
            mChromeCastHelper.setChromCastPlayerView(playerView);
        }
    }

    /**
     * The Handler is created here on the UI thread, so every refresher runs on the UI thread.
     * Subclasses calling this overload directly get no ChromeCastHelper.
     */
    protected void onCreate(final Bundle savedInstanceState, final boolean hasActionBar) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();
        // Instanciate the Runnable hashMap
        mRunnables = new HashMap<Runnable, Long>();
        mWorkerTypesRunnables = new SparseArray<Runnable>();
        // Set the content view first on Honeycomb and later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            setContentView();
        }
        // If has action bar remove the background for performance
        if (hasActionBar && getSupportActionBar() != null) {
            getWindow().setBackgroundDrawable(null);
        }
        // Set the content view last on versions before Honeycomb
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            setContentView();
        }
    }

    /**
     * Call to set the content view
     */
    protected abstract void setContentView();

    /**
     * Add a refresh to the Runnable hashmap
     * and bind it to its workerType
     *
     * @param runnable   a instance of Runnable that will be
     *                   launch in a refresh state
     * @param timeOfRefresh the time between two refresh in milliseconds
     * @param workerType the workerType that will be called when we are called the Runnable
     */
    protected void addAutoRefresh(final Runnable runnable, final long timeOfRefresh, final DataService.WORKER_TYPE workerType) {
        mRunnables.put(runnable, timeOfRefresh);
        mWorkerTypesRunnables.put(workerType.ordinal(), runnable);
    }

    /**
     * Add an auto refresher to the refresh method with no bundle
     *
     * @param timeOfRefresh the time between two refresh in milliseconds
     * @param workerType         the workerType that will be called when we invoke the refresh method
     */
    protected void addAutoRefresh(final long timeOfRefresh, final DataService.WORKER_TYPE workerType) {
        addAutoRefresh((Bundle) null, timeOfRefresh, workerType);
    }

    /**
     * Add an auto refresher to the refresh method
     *
     * @param bundle        the bundle that will be passed to the refresh method
     * @param timeOfRefresh the time between two refresh in milliseconds
     * @param workerType    the workerType that will be called when we invoke the refresh method
     */
    protected void addAutoRefresh(final Bundle bundle, final long timeOfRefresh, final DataService.WORKER_TYPE workerType) {
        // Invalidation runs before the load so each tick issues a new request for the same
        // workerType. The same bundle instance is reused on every run.
        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                invalidateRequest(workerType);
                loadRequest(workerType, bundle);
            }
        };
        addAutoRefresh(runnable, timeOfRefresh, workerType);
    }

    /**
     * Schedule the next run of the given refresher
     */
    private void onRequestFinished(final Runnable runnable) {
        if (!mIsPaused && mRunnables != null && mRunnables.size() != 0) {
            if (mRunnables.containsKey(runnable)) {
                final long timeOfRefresh = mRunnables.get(runnable);
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, timeOfRefresh);
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(final Menu menu) {
        super.onCreateOptionsMenu(menu);
        if (mChromeCastHelper != null) {
            mChromeCastHelper.onCreateOptionsMenu(getMenuInflater(), menu);
        }
        // Always returns true so the menu is shown.
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Remove the pending refreshers
        if (mRunnables != null && mRunnables.size() != 0) {
            for (Runnable runnable : mRunnables.keySet()) {
                mHandler.removeCallbacks(runnable);
            }
        }
        ((NetcoApplicationGC) getApplicationContext()).setGameConnectStatus(2);
        if (mChromeCastHelper != null) {
            mChromeCastHelper.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mChromeCastHelper != null) {
            mChromeCastHelper.onDestroy();
        }
    }

    public void setOnActivityResultListener(final OnActivityResultListener listener) {
        mActivityResultListener = listener;
    }

    /**
     * Only one listener is held; setting a new one replaces the previous one.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mActivityResultListener != null) {
            mActivityResultListener.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        final boolean result;
        // Up navigates to the parent activity and consumes the event. A null item goes to the
        // superclass.
        if (item != null && item.getItemId() == android.R.id.home) {
            NavUtils.navigateUpFromSameTask(this);
            result = true;
        } else {
            result =  super.onOptionsItemSelected(item);
        }
        return result;
    }

    /**
     * Errors reschedule the refresher too, so a failed request is retried after the same interval
     * as a successful one.
     */
    @Override
    public void onRequestFinishedError(final int requestType, final Bundle bundle) {
        ActivityHelper.onRequestFinishedError(this, requestType, bundle);
        if (mWorkerTypesRunnables != null && mWorkerTypesRunnables.size() != 0) {
            // requestType is the WORKER_TYPE ordinal, the same key used in addAutoRefresh.
            if (mWorkerTypesRunnables.get(requestType) != null) {
                final Runnable runnable = mWorkerTypesRunnables.get(requestType);
                onRequestFinished(runnable);
            }
        }
    }

    @Override
    public void onRequestFinishedSuccess(final int requestType, final Bundle bundle) {
        ActivityHelper.onRequestFinishedSuccess(this, requestType, bundle);
        if (mWorkerTypesRunnables != null && mWorkerTypesRunnables.size() != 0) {
            final Runnable runnable = mWorkerTypesRunnables.get(requestType);
            if (runnable != null) {
                onRequestFinished(runnable);
            }
        }
    }

    @Override
    public void loadRequest(final DataService.WORKER_TYPE requestType, final Bundle bundle) {
        loadRequest(requestType, bundle, false);
    }

    @Override
    public void loadRequest(final DataService.WORKER_TYPE requestType, final Bundle bundle, final boolean getFromDbOnly) {
        // The enum travels on as its ordinal. That is the int that comes back in the finish
        // callbacks and keys mWorkerTypesRunnables.
        loadRequest(requestType.ordinal(), bundle, getFromDbOnly);
    }

    @Override
    public void invalidateRequest(final DataService.WORKER_TYPE requestType) {
        invalidateRequest(requestType.ordinal());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each refresher restarts with its full interval. For example, a 60000 ms refresher first
        // fires one minute after resume, not immediately.
        if (mIsPaused && mRunnables != null && mRunnables.size() != 0) {
            for (Runnable runnable : mRunnables.keySet()) {
                mHandler.postDelayed(runnable, mRunnables.get(runnable));
            }
        }
        ((NetcoApplicationGC) getApplicationContext()).setGameConnectStatus(getOnResumeGameConnectState());
        // getShutFayeDown returns true by default. Subclasses override it to skip this call.
        if (getShutFayeDown()) {
            FAYEManager.shutDown(this);
        }
        if (mChromeCastHelper != null) {
            mChromeCastHelper.onResume();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A screen view named after the concrete subclass is sent on every onStart. This happens
        // only when GA is enabled by resource and the application implements
        // GoogleAnalyticsInterface.
        if (getResources().getBoolean(R.bool.enable_ga)) {
            if (getApplicationContext() instanceof GoogleAnalyticsInterface) {
                final GoogleAnalyticsInterface ga = (GoogleAnalyticsInterface) getApplicationContext();
                final Tracker tracker = ga.getTracker(getString(R.string.ga_trackingId));
                tracker.setScreenName(getClass().getName());
                tracker.send(new HitBuilders.AppViewBuilder().build());
            }
        }
    }

    private Runnable mRunnable;

    /**
     * The status is applied after 10000 ms, that is 10 seconds. Each call replaces mRunnable, so
     * removePostDelayedStatus cancels only the latest post. The Handler is created here if
     * onCreate has not run yet.
     */
    protected void postDelayedStatus(final int state) {
        if (mHandler == null) {
            mHandler = new Handler();
        }
        mRunnable = new Runnable() {
            @Override
            public void run() {
                ((NetcoApplicationGC) getApplicationContext()).setGameConnectStatus(state);
            }
        };
        mHandler.postDelayed(mRunnable, 10000);
    }

    protected void removePostDelayedStatus() {
        if (mHandler != null && mRunnable != null) {
            mHandler.removeCallbacks(mRunnable);
        }
    }

    /**
     * Value handed to setGameConnectStatus on every resume. onPause always sets 2.
     */
    protected int getOnResumeGameConnectState() {
        return 2;
    }

    protected boolean getShutFayeDown() {
        return true;
    }
}

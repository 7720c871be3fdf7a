package com.galvimex.andbein.abstracts;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;

import com.foxykeep.datadroid.activity.DataFragment;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.data.DataInterface;
import com.galvimex.andbein.data.DataService.WORKER_TYPE;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;

import java.util.HashMap;

/**
 * Base fragment with per-worker-type auto refresh paused with the fragment, plus action bar,
 * ribbon, ad and analytics setup for fragments that have no parent fragment.
 */
public abstract class NetcoDataFragment extends DataFragment implements DataInterface {
    public static final String TAG = "NetcoDataFragment";

    /** The m runnables. */
    private HashMap<Runnable, Long> mRunnables;

    /** The m worker types runnables. */
    private SparseArray<Runnable> mWorkerTypesRunnables;

    /** The m handler. */
    protected Handler mHandler;

    /**
     * Set by handlePause and cleared by onResume. mHasBeenPaused is never cleared once set.
     */
    protected boolean mIsPaused = false;
    protected boolean mHasBeenPaused = false;
    protected boolean mIsArabic = false;

    private Context mApplicationContext;

    /**
     * Gets the ribbon id.
     * 
     * @return the ribbon id
     */
    protected int getRibbonId() {
        // 0 means the activity ribbon selection is left unchanged.
        return 0;
    };

    /**
     * On create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mHandler = new Handler();
        mRunnables = new HashMap<Runnable, Long>();
        mWorkerTypesRunnables = new SparseArray<Runnable>();
    }

    /**
     * On attach.
     *
     * @param activity the activity
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mIsArabic = ActivityHelper.isArabic(activity);

        // Stored so getApplicationContext still works after the fragment is detached.
        mApplicationContext = activity.getApplicationContext();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Child fragments skip action bar, ribbon and ad setup; only the top-level fragment drives
        // them.
        if (getParentFragment() == null) {
            if (getActivity() instanceof AppCompatActivity) {
                ActionBar actionBar = ((AppCompatActivity)getActivity()).getSupportActionBar();
                if (actionBar != null) {
                    setActionBar(actionBar);
                }
            }

            // set the ribbon id if needed
            if (getActivity() instanceof NetcoDataActivity) {
                NetcoDataActivity activity = (NetcoDataActivity)getActivity();
                int id = getRibbonId();
                if (id != 0) {
                    activity.setRibbonId(id);
                }
            }
            loadAds();
        }
    }

    protected void setActionBar(ActionBar actionBar) {

    }

    /**
     * On resume.
     */
    @Override
    public void onResume() {
        super.onResume();

        // start autorefresh by resume if needed.
        if (mIsPaused && mRunnables != null && mRunnables.size() != 0) {
            for (Runnable runnable : mRunnables.keySet()) {
                Long value = mRunnables.get(runnable);
                // A delay of -1 keeps the runnable registered but stops it from being reposted on
                // resume.
                if (value != -1) {
                    mHandler.postDelayed(runnable, value);
                }
            }
        }
        // Cleared only after reposting, so the check above sees the paused state.
        mIsPaused = false;

        // Registers this fragment with the activity on every resume, for top-level fragments only.
        if (getParentFragment() == null) setCurrentFragment();
    }

    /**
     * On pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Pause and detach share handlePause, which does the same work no matter how often it
        // runs.
        handlePause();
    }

    /**
     * On detach.
     */
    @Override
    public void onDetach() {
        super.onDetach();
        handlePause();
    }

    /**
     * Handle pause.
     */
    private void handlePause() {
        // remove autorefresh by pause if needed.
        if (mRunnables != null && mRunnables.size() != 0) {
            for (Runnable runnable : mRunnables.keySet()) {
                mHandler.removeCallbacks(runnable);
            }
        }
        mHasBeenPaused = true;
        mIsPaused = true;
    }

    /**
     * Display no results.
     */
    protected void displayNoResults() {
    }

    /**
     * On request finished error.
     * 
     * @param type the type
     * @param data the data
     */
    @Override
    public void onRequestFinishedError(int type, Bundle data) {
        ActivityHelper.onRequestFinishedError(this, type, data);
        if (mWorkerTypesRunnables != null && mWorkerTypesRunnables.size() != 0 && mWorkerTypesRunnables.get(type) != null) {
            onRequestFinished(mWorkerTypesRunnables.get(type));
        }
    }

    /**
     * On request finished success.
     * 
     * @param type the type
     * @param data the data
     */
    @Override
    public void onRequestFinishedSuccess(int type, Bundle data) {
        ActivityHelper.onRequestFinishedSuccess(this, type, data);
        if (mWorkerTypesRunnables != null && mWorkerTypesRunnables.size() != 0 && mWorkerTypesRunnables.get(type) != null) {
            onRequestFinished(mWorkerTypesRunnables.get(type));
        }
    }

    /**
     * Find view by id.
     * 
     * @param id the id
     * @return the view
     */
    public View findViewById(int id) {
        // Returns null before the view is created or after it is destroyed.
        return getView() != null ? getView().findViewById(id) : null;
    }

    /**
     * On request finished.
     * 
     * @param runnable the runnable
     */
    private void onRequestFinished(Runnable runnable) {
        // Same rule as the activity: reposts only while resumed, and drops any pending post first.
        if (!mIsPaused && mRunnables != null && mRunnables.size() != 0) {
            if (mRunnables.containsKey(runnable)) {
                long delay = mRunnables.get(runnable);
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, delay);
            }
        }
    }

    /**
     * Load request.
     *
     * @param type the type
     * @param bundle the bundle
     */
    @Override
    public void loadRequest(WORKER_TYPE type, Bundle bundle) {
        loadRequest(type, bundle, false);
    }

    /**
     * Load request.
     *
     * @param type the type
     * @param bundle the bundle
     * @param force the force
     */
    @Override
    public void loadRequest(WORKER_TYPE type, Bundle bundle, boolean force) {
        loadRequest(type.ordinal(), bundle, force);
    }

    /**
     * Invalidate request.
     * 
     * @param type the type
     */
    @Override
    public void invalidateRequest(WORKER_TYPE type) {
        invalidateRequest(type.ordinal());
    }

    /**
     * Adds the auto refresh.
     * 
     * @param runnable the runnable
     * @param delay the delay
     * @param type the type
     */
    protected void addAutoRefresh(Runnable runnable, long delay, WORKER_TYPE type) {
        mRunnables.put(runnable, delay);
        mWorkerTypesRunnables.put(type.ordinal(), runnable);
    }

    /**
     * Adds the auto refresh.
     * 
     * @param delay the delay
     * @param type the type
     */
    protected void addAutoRefresh(long delay, final WORKER_TYPE type) {
        addAutoRefresh((Bundle)null, delay, type);
    }

    /**
     * Adds the auto refresh.
     *
     * @param bundle the bundle
     * @param delay the delay
     * @param type the type
     */
    protected void addAutoRefresh(final Bundle bundle, final long delay, final WORKER_TYPE type) {
        Runnable run = new Runnable() {

            @Override
            public void run() {
                invalidateRequest(type);
                loadRequest(type, bundle);
            }
        };
        addAutoRefresh(run, delay, type);
    }

    /**
     * Easy tracker.
     * 
     * @param league the league
     */
    protected void easyTracker(AppSettings.LEAGUES league) {
        // Sends nothing unless analytics is enabled and the application implements
        // GoogleAnalyticsInterface.
        if (getActivity() != null && getResources().getBoolean(R.bool.enable_ga)) {
            if (getActivity().getApplicationContext() instanceof GoogleAnalyticsInterface) {
                String leagueExt = "";
                if (league != null) {
                    leagueExt = "/" + league.getGATag(getActivity());
                }
                // Example: section tag "news" with a league gives "news/" followed by the league
                // GA tag. With the default empty tag and no league the path is empty and no hit is
                // sent.
                String gaPath = getEasyTrackerSectionTag() + leagueExt;
                if (!TextUtils.isEmpty(gaPath)) {
                    GoogleAnalyticsInterface gaApplication = (GoogleAnalyticsInterface)getActivity().getApplicationContext();
                    Tracker t = gaApplication.getTracker(getString(R.string.ga_trackingId));
                    t.setScreenName(gaPath);
                    t.send(new HitBuilders.AppViewBuilder().build());
                }
            }
        }
    }

    /**
     * Gets the easy tracker section tag.
     * 
     * @return the easy tracker section tag
     */
    protected String getEasyTrackerSectionTag() {
        return "";
    }

    protected void setCurrentFragment() {
        if (getActivity() instanceof NetcoDataActivity) {
            NetcoDataActivity activity = (NetcoDataActivity)getActivity();
            activity.setCurrentFragment(this);
        }

        // Runs on each resume, so the background and the screen hit follow the fragment that is
        // showing.
        ActivityHelper.setActivityBackground(getActivity(), getRibbonId());
        easyTracker(AppSettings.getLeagueFromRibbonid(getRibbonId()));
    }

    /**
     * Override this to get adId and display bottom ad
     * @return adId
     */
    protected String getAdId() {
        return null;
    }

    /**
     * Override this to get adId and display interstitial ad
     * @return adId
     */
    protected String getInterstitialAdId() {
        return null;
    }

    protected void loadAds() {
        boolean isAdEnabled = getResources().getBoolean(R.bool.is_ad_enable);
        // display ad if configurated
        if (getActivity() instanceof NetcoAdActivity && isAdEnabled) {
            NetcoAdActivity act = (NetcoAdActivity)getActivity();
            act.displayBottomAd(getAdId());
            act.displayInterstitialAd(getInterstitialAdId());
        }
    }

    public Context getApplicationContext() {
        return mApplicationContext;
    }
}

package com.galvimex.andbein.abstracts;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.google.android.libraries.cast.companionlibrary.widgets.MiniController;
import com.galvimex.andbein.chromecast.ChromeCastHelper;
import com.galvimex.andbein.data.DataInterface;
import com.galvimex.andbein.data.DataService.WORKER_TYPE;
import com.galvimex.andbein.fragments.SlidingExpandableListFragment;
import com.galvimex.andbein.fragments.TabletXtraLiveFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.PrefsHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.fayemanager.FAYEManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Set;

/**
 * Base activity that owns the navigation drawer, the home fragment container, per-worker-type auto
 * refresh and the optional Chromecast helper. Subclasses supply the fragments for ribbon menu ids.
 */
public abstract class NetcoDataActivity extends NetcoAdActivity implements DataInterface, NetcoActivityInterface,
        SlidingExpandableMenuCallback {

    public static final String TAG = NetcoDataActivity.class.getSimpleName();

    /** The Constant HOME. */
    public static final String HOME = "Home";

    /** The m drawer frag. */
    protected SlidingExpandableListFragment mDrawerFrag;

    /** The m drawer layout. */
    protected DrawerLayout mDrawerLayout;

    /** The m drawer toggle. */
    private ActionBarDrawerToggle mDrawerToggle;

    private ImageView mSportsLogo;

    /** The m runnables. */
    private HashMap<Runnable, Long> mRunnables;

    /** The m worker types runnables. */
    private SparseArray<Runnable> mWorkerTypesRunnables;

    private Runnable mRunnable;

    /** The m handler. */
    protected Handler mHandler;

    /** The m ribbon menu id. */
    protected int mRibbonMenuId = 0;

    protected Fragment mCurrentFrag;

    private OnActivityResultListener mActivityResultListener;
    protected ChromeCastHelper mChromeCastHelper;

    /**
     * Shows the stored user name in the drawer menu.
     */
    public void setUsernameInMenu() {
        String username = PrefsHelper.getUsername(this);
        mDrawerFrag.setUserName(username);
    }

    /**
     * Gets the ribbon menu id.
     * 
     * @return the ribbon menu id
     */
    @Override
    public int getRibbonMenuId() {
        return R.id.ribbon_menu_home;
    }

    /**
     * OnCreate.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setBackgroundDrawable(null);

        mHandler = new Handler();
        mRunnables = new HashMap<Runnable, Long>();
        mWorkerTypesRunnables = new SparseArray<Runnable>();
        // Must be set before setContentView, which uses it to pick the tag of the home fragment.
        mRibbonMenuId = getRibbonMenuId();

        // Has to run before the drawer toggle and the drawer fragment lookup, because it assigns
        // mDrawerLayout and inflates the left_drawer fragment.
        setContentView();

        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {

            @Override
            public void onDrawerClosed(View view) {

            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Reads the user name again on every open, since it can change after onCreate.
                setUsernameInMenu();
            }

        };
        mDrawerLayout.setDrawerListener(mDrawerToggle);

        mDrawerFrag = (SlidingExpandableListFragment) getSupportFragmentManager().findFragmentById(
                R.id.left_drawer);
        mDrawerFrag.setDisplayArrows(false);
        mDrawerFrag.setMenuClickCallback(this);
        mDrawerFrag.setMenuItems(R.menu.ribbon_menu);
        setUsernameInMenu();
        mDrawerFrag.setCurrentItem(getRibbonMenuId());

        // Runs after setContentView because it looks up the mini controller view.
        setupChromeCast();
    }

    /**
     * Sets the current fragment.
     *
     * @param fragment the new current fragment
     */
    public void setCurrentFragment(Fragment fragment) {
        mCurrentFrag = fragment;
    }

    /**
     * Sets the ribbon id.
     *
     * @param ribbonId the new ribbon id
     */
    public void setRibbonId(int ribbonId) {
        mRibbonMenuId = ribbonId;
        mDrawerFrag.setCurrentItem(ribbonId);
    }

    /**
     * On post create.
     *
     * @param savedInstanceState the saved instance state
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Done after state restore so the drawer indicator matches whether the drawer is open.
        mDrawerToggle.syncState();
    }

    /**
     * Enable or disable the navigation drawer
     *
     * @param isEnable
     */
    public void enabledNavigationDrawer(boolean isEnable) {
        if (isEnable) mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        else mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * On configuration changed.
     *
     * @param newConfig the new config
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mDrawerToggle.onConfigurationChanged(newConfig);
    }

    /**
     * Sets the content view.
     */
    public void setContentView() {
        setContentView(R.layout.layout_base_container);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mSportsLogo = (ImageView) findViewById(R.id.sportsLogo);
        // An existing fragment is found only if getTagForRibbonId returns HOME for the start id.
        // With the default null tag, the home fragment is replaced on every call.
        if (getSupportFragmentManager().findFragmentByTag(HOME) == null) {
            FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
            mCurrentFrag = getHomeFragment();
            tx.replace(R.id.baseContainer, mCurrentFrag, getTagForRibbonId(mRibbonMenuId));
            tx.commit();
        }
    }

    protected abstract Fragment getHomeFragment();

    /**
     * A positive resource id sets the logo background; zero or a negative id clears it.
     */
    public void setBackgroundResource(int resId) {
        if (resId > 0) {
            mSportsLogo.setBackgroundResource(resId);
        } else {
            mSportsLogo.setBackgroundDrawable(null);
        }
    }

    /**
     * Adds the auto refresh.
     * 
     * @param runnable the runnable
     * @param delay the delay
     * @param type the type
     */
    protected void addAutoRefresh(Runnable runnable, long delay, WORKER_TYPE type) {
        // Only registers the refresh. Nothing is posted until a request of this type finishes or
        // the activity resumes after a pause.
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
        // Each tick invalidates the type and then loads it again with the bundle captured at
        // registration.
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
     * On request finished.
     * 
     * @param runnable the runnable
     */
    private void onRequestFinished(Runnable runnable) {
        // Reposts only while not paused. removeCallbacks first keeps at most one pending post per
        // runnable when several requests of the same type finish.
        if (!mIsPaused && mRunnables != null && mRunnables.size() != 0) {
            if (mRunnables.containsKey(runnable)) {
                long delay = mRunnables.get(runnable);
                mHandler.removeCallbacks(runnable);
                mHandler.postDelayed(runnable, delay);
            }
        }
    }

    /**
     * On pause.
     */
    @Override
    protected void onPause() {
        // Pending refreshes are removed but their delays are kept, so onResume can restart them.
        if (mChromeCastHelper != null) mChromeCastHelper.onPause();
        super.onPause();

        // remove autorefresh by pause if needed.
        if (mRunnables != null && mRunnables.size() != 0) {
            for (Runnable runnable : mRunnables.keySet()) {
                mHandler.removeCallbacks(runnable);
            }
        }

        // update the game connect status
        ((NetcoApplicationGC)getApplicationContext()).setGameConnectStatus(2);
    }

    /**
     * On destroy.
     */
    @Override
    protected void onDestroy() {
      if (mChromeCastHelper != null) mChromeCastHelper.onDestroy();
      super.onDestroy();
    }

    /**
     * On create options menu.
     * 
     * @param menu the menu
     * @return true, if successful
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        if (mChromeCastHelper != null) {
            boolean shouldHandAnim = true;
            // Passes false only when the current fragment is a resumed TabletXtraLiveFragment.
            // Always returns true, so the menu is shown even without Chromecast.
            if (mCurrentFrag != null && mCurrentFrag instanceof TabletXtraLiveFragment) {
                shouldHandAnim = !mCurrentFrag.isResumed();
            }
            mChromeCastHelper.onCreateOptionsMenu(getMenuInflater(), menu, shouldHandAnim);
        }
    	return true;
    }

    public void setOnActivityResultListener(OnActivityResultListener listener) {
    	// Holds a single listener; setting another replaces it.
    	mActivityResultListener = listener;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	if (mActivityResultListener != null) mActivityResultListener.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * On options item selected.
     * 
     * @param item the item
     * @return true, if successful
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
    	// The static helper always returns false, so super always runs as well.
    	return onOptionsItemSelected(mDrawerToggle, mDrawerLayout, item) ? true : super.onOptionsItemSelected(item);
    }

    // ACTIVITYHELPER
    /**
     * On request finished error.
     * 
     * @param type the type
     * @param data the data
     */
    @Override
    public void onRequestFinishedError(int type, Bundle data) {
        ActivityHelper.onRequestFinishedError(this, type, data);
        // type is the WORKER_TYPE ordinal used as key in addAutoRefresh; types never registered
        // are ignored.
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

    // DATAINTERFACE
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
     * On resume.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // start autorefresh by resume if needed.
        if (mIsPaused && mRunnables != null && mRunnables.size() != 0) {
            for (Runnable runnable : mRunnables.keySet()) {
            	mHandler.postDelayed(runnable, mRunnables.get(runnable));
            }
        }

        // set the game connect status for resume
        ((NetcoApplicationGC)getApplicationContext()).setGameConnectStatus(getOnResumeGameConnectState());

        // destroy faye if needed.
        if (getShutFayeDown()) FAYEManager.shutDown(this);

        if (mChromeCastHelper != null) mChromeCastHelper.onResume();

        // close drawer on resume
        closeDrawer();
    }

    /**
     * Returning null makes the click fall back to ActivityHelper.RibbonMenuItemClick.
     */
    public abstract Fragment getFragmentForRibbonId(int menu_id, boolean fromSlidingMenu);

    public abstract Fragment getFragmentForRibbonId(int parentId, int item_id, boolean fromSlidingMenu);

    public String getTagForRibbonId(int menu_id) {
        return null;
    }

    /**
     * Sliding menu item click.
     * 
     * @param itemId the item id
     * @return true, if successful
     */
    @Override
    public boolean SlidingMenuItemClick(int itemId) {
    	// Any exception while switching fragments is logged and reported as not handled.
    	boolean val = false;
    	try {
    		val = SlidingMenuItemClick(itemId, true);
    	} catch (Exception e) {
    		Log.e(TAG, "SlidingMenuItemClick: itemId = " + itemId, e);
    	}
        return val;
    }

	/**
	 * Sliding dynamic menu item click.
	 *
	 * @param parentItemId the parent item id
	 * @param childItemId the child item id
	 * @return true, if successful
	 */
	@Override
	public boolean SlidingDynamicMenuItemClick(int parentItemId, int childItemId) {
		try {
			return SlidingDynamicMenuItemClick(parentItemId, childItemId, true);
		} catch (Exception e) {
			Log.e(NetcoDataActivity.class.getSimpleName(), String.valueOf(e.getMessage()));
			return false;
		}
	}

    /**
     * Opens the fragment for a child item of the dynamic menu.
     */
	public boolean SlidingDynamicMenuItemClick(int parentItemId, int childItemId, boolean fromSlidingMenu) {
   	 boolean val = true;
        if (isFinishing()) return false;
        // Choosing the item that is already open only closes the drawer and still returns true.
        if (parentItemId == childItemId) {
            closeDrawer();
        } else {
            Fragment frag = getFragmentForRibbonId(parentItemId, childItemId, fromSlidingMenu);
        	if (frag != null) {
        		FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
        		tx.replace(R.id.baseContainer, frag, getTagForRibbonId(childItemId));
                // The entry is named after the outgoing fragment so SlidingMenuItemClick can later
                // pop back to that fragment by name. mCurrentFrag must be non-null here.
                tx.addToBackStack(getBackStackNameFrom(mCurrentFrag));
        		tx.commit();
        		mCurrentFrag = frag;
        		closeDrawer();
                // Here the bottom ad is hidden only after a fragment swap; SlidingMenuItemClick
                // hides it before the null check.
                mBottomAdView.hideCurrentAdIfExist();
        	} else {
	            val = ActivityHelper.RibbonMenuItemClick(this, parentItemId);
	            if (val) {
	                closeDrawer();
	            }
        	}
        }
        return val;
	}

    /**
     * Opens the fragment for a menu item, reusing the back stack entry if one exists.
     */
    public boolean SlidingMenuItemClick(int itemId, boolean fromSlidingMenu) {
        boolean val = true;
        if (isFinishing()) return false;
        // Comparing with mRibbonMenuId makes a click on the current section only close the drawer.
        if (itemId == mRibbonMenuId) {
            closeDrawer();
        } else {
        	Fragment frag = getFragmentForRibbonId(itemId, fromSlidingMenu);
            mBottomAdView.hideCurrentAdIfExist();
        	if (frag != null) {

        	    // If a back stack entry was recorded when an equal fragment (same class and
        	    // argument hashes) was left, popping it inclusive restores that fragment instead
        	    // of stacking a new one.
        	    if (!getSupportFragmentManager().popBackStackImmediate(getBackStackNameFrom(frag),
                        FragmentManager.POP_BACK_STACK_INCLUSIVE)) {
                    FragmentTransaction tx = getSupportFragmentManager().beginTransaction();
                    tx.replace(R.id.baseContainer, frag, getTagForRibbonId(itemId));
                    tx.addToBackStack(getBackStackNameFrom(mCurrentFrag));
                    tx.commit();
        	    } else {
        	        frag = getSupportFragmentManager().findFragmentById(R.id.baseContainer);
        	    }
        		
        		mCurrentFrag = frag;
        		closeDrawer();
        	} else {
	            val = ActivityHelper.RibbonMenuItemClick(this, itemId);
	            if (val) {
	                closeDrawer();
	            }
        	}
        }
        return val;
    }

    protected void closeDrawer() {
        // close the drawer
        if (mDrawerLayout != null && mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawers();
        }
    }

    protected String getBackStackNameFrom(Fragment f) {
        // Name is "From", then the hashCode of each non-null argument value in sorted key order,
        // then the class name. Example: arguments {"id": 5, "a": "x"} give "From1205" followed by
        // the class name, since "x" hashes to 120. Sorting makes the name independent of Bundle
        // order. f must be non-null.
        StringBuilder backStackName = new StringBuilder();
        backStackName.append("From");

        Bundle args = f.getArguments();
        if (args != null) {
            Set<String> keys = args.keySet();
            ArrayList<String> sortedKeys = new ArrayList<String>();
            for (String key : keys) {
                sortedKeys.add(key);
            }
            Collections.sort(sortedKeys);
            for (String key : sortedKeys) {
                Object value = args.get(key);
                if (value != null) backStackName.append(value.hashCode());
            }
        }

        backStackName.append(f.getClass().getName());
        return backStackName.toString();
    }
    
    public static boolean onOptionsItemSelected(ActionBarDrawerToggle drawerToggle, DrawerLayout drawerLayout, MenuItem item) {

        // Only the home button toggles the drawer, and only while the indicator is shown.
        if (item != null && item.getItemId() == android.R.id.home && drawerToggle.isDrawerIndicatorEnabled()) {
            if (drawerLayout.isDrawerVisible(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            } else {
                drawerLayout.openDrawer(GravityCompat.START);
            }
        }

        return false;
    }

    /**
     * post Delayed status
     *
     * @param status
     */
    protected void postDelayedStatus(final int status) {
    	// Creates the handler if missing so this works even before onCreate.
    	if (mHandler == null) mHandler = new Handler();
    	// Only the latest runnable is kept; removePostDelayedStatus cancels only that one.
    	mRunnable = new Runnable() {
			@Override
			public void run() {
				((NetcoApplicationGC)getApplicationContext()).setGameConnectStatus(status);
			}
    	};
    	// 10 * 1000 = 10,000 ms.
    	mHandler.postDelayed(mRunnable, 10 * 1000); // postDelayed 10 seconds later
    }

    /**
     * remove post Delayed status
     */
    protected void removePostDelayedStatus() {
    	if (mHandler != null && mRunnable != null) mHandler.removeCallbacks(mRunnable);
    }

    /**
     * Returns the game connect status set on resume; override this if needed.
     * @return
     */
    protected int getOnResumeGameConnectState() {
        // Defaults to the same status that onPause sets.
        return 2;
    }

    /**
     * return true if Activity needs to shut Faye down onResume.
     * @return
     */
    protected boolean getShutFayeDown() {
        return true;
    }

    private void setupChromeCast() {
        // When the flag is false, mChromeCastHelper stays null and every lifecycle forward to it
        // is skipped.
        boolean isChromCastEnabled = getResources().getBoolean(R.bool.chromcast_is_enabled);

        if (isChromCastEnabled) {
            MiniController mini = (MiniController) findViewById(R.id.miniController1);
            mChromeCastHelper = new ChromeCastHelper(this, mini);
        }
    }

}

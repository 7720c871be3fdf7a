/*
 * Shows Twitter content in a ViewPager with a circle indicator inside a ViewSwitcher, showing
 * child 0 when not connected and child 1 after successful authentication. Sign-in runs through a
 * connection activity started for result; an account change broadcasts a connected intent and
 * verifies credentials, and that result switches the view and sets the username menu item. While
 * connected, refresh broadcasts a refresh intent and reschedules itself every minute on a Handler;
 * onPause cancels it and onResume restarts it. A receiver registered in onCreate and removed in
 * onDestroy returns to child 0 on a disconnection broadcast.
 */
package com.galvimex.andbein.fragments;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.TwitterFragmentAdapter;
import com.galvimex.twitternetcolib.TwitterConnexionActivity;
import com.galvimex.twitternetcolib.TwitterConnexionInterface;
import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.bo.TwitterUser;
import com.galvimex.twitternetcolib.db.TwitterCacheHelper;
import com.galvimex.twitternetcolib.fragments.SendTweetFragment;
import com.galvimex.twitternetcolib.fragments.TwitterMultiAccountFragment;
import com.viewpagerindicator.CirclePageIndicator;

public class TwitterFragment extends NetcoDataFragment implements TwitterConnexionInterface,
        OnClickListener, ViewPager.OnPageChangeListener {

    public static final String AROBASE = "@";
    /**
     * Size of each radio indicator in density-independent pixels, converted to pixels in
     * addIndicators.
     */
    private static final float INDICATOR_HEIGHT_DIP = 16;
    /**
     * Request codes for startActivityForResult; onActivityResult treats both alike.
     */
    public static final int REQUEST_CODE_TWITTER = 42;
    public static final int REQUEST_CODE_TWEET_DETAILS = 43;
    /**
     * Delay between automatic refreshes while connected, in milliseconds: one minute.
     */
    private static final long RELOAD_FREQUENCY_CONNECTED = 60000;
    private static final String SEND_TWEET = "SendTweet";
    private static final String MULTI_ACCOUNT = "MULTI_ACCOUNT";

    /**
     * None of these items is assigned in this class, so mTwitterUsername is null-checked before
     * use.
     */
    protected MenuItem mTwitterUsername;
    protected MenuItem mRefresh;
    protected MenuItem mPostTweet;
    protected MenuItem mConnectTwitter;

    /**
     * Decides whether refresh reschedules itself; set on account change and auth success, cleared
     * on auth failure, account removal and disconnection broadcasts.
     */
    protected boolean mIsConnected = false;

    /**
     * Created in onCreate, so it posts to the main thread; it carries the reload loop.
     */
    private Handler mHandler;

    private CirclePageIndicator mIndicator;
    protected ViewPager mPager;
    protected ViewSwitcher mSwitcher;
    private View mLoginButton;

    public static Fragment newInstance() {
        return new TwitterFragment();
    }

    /**
     * Each run calls refresh, which reposts this runnable while connected, forming a
     * self-repeating loop.
     */
    private Runnable reloadRunnable = new Runnable() {
        @Override
        public void run() {
            refresh();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mHandler = new Handler();

        // register for disconnection
        getActivity().registerReceiver(mUserDisconnected, new IntentFilter
                ("com.galvimex.andcanal.TwitterUserDisconnected"));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Layout inflated by this fragment; subclasses may override it.
     */
    protected int getLayoutId() {
        return R.layout.fgt_twitter_tablet;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
        mSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
        mPager = (ViewPager) findViewById(R.id.twitterViewPager);
        mPager.setAdapter(getFragmentAdapter());

        mIndicator.setViewPager(mPager);
        mLoginButton = findViewById(R.id.twitter_login);
        // The indicator receives the page-change listener, as it takes over the pager's listener
        // when attached.
        mIndicator.setOnPageChangeListener(this);

        // The login button is optional in the layout; an override of getLayoutId may omit it.
        if (mLoginButton != null) {
            mLoginButton.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    launchConnection();
                }
            });
        }
    }

    /**
     * A new adapter on each view creation, built on the child fragment manager so the pages are
     * nested under this fragment.
     */
    protected TwitterFragmentAdapter getFragmentAdapter() {
        return new TwitterFragmentAdapter(getChildFragmentManager(), getActivity());
    }

    private void checkRadio(RadioGroup radioGroup, int pageIndex) {
        // getChildAt returns null for an index outside the group, and getId then throws, so
        // pageIndex must be below the child count.
        View view = radioGroup.getChildAt(pageIndex);
        radioGroup.check(view.getId());
    }

    public static void addIndicators(Context context, ViewPager pager, RadioGroup group,
                                     OnClickListener onClickListener, int pagerIndicatorDrawableId,
                                     int count) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Converts dip to pixels with rounding: density 1.5 gives 16 * 1.5 + 0.5 = 24.5, truncated
        // to 24.
        int indicatorHeight = (int) (INDICATOR_HEIGHT_DIP * scale + 0.5f);

        // Rebuilds only when the button count differs from the adapter's page count; the number of
        // new buttons comes from count.
        if (group.getChildCount() != pager.getAdapter().getCount()) {
            group.removeAllViews();
            // A single page or none leaves the group empty.
            if (count > 1) {
                RadioButton radioButton;
                for (int i = 0; i < count; i++) {
                    final int currentItem = i;
                    radioButton = new RadioButton(context);
                    radioButton.setButtonDrawable(pagerIndicatorDrawableId);
                    radioButton.setPadding(0, 0, 0, 0);
                    // The page index is stored as the tag so the shared click listener can tell
                    // which button was pressed.
                    radioButton.setTag(currentItem);
                    radioButton.setOnClickListener(onClickListener);
                    group.addView(radioButton, indicatorHeight, indicatorHeight);
                }
            }
        }

        group.invalidate();
        group.requestLayout();
    }

    /**
     * reDrawOptionMenu is not read; a call only updates the username item and shows the content.
     */
    protected void onTwitterAuthSuccess(String screenName, boolean reDrawOptionMenu) {
        if (mTwitterUsername != null) {
            mTwitterUsername.setTitle(AROBASE + screenName);
            mTwitterUsername.setVisible(true);
        }
        mIsConnected = true;
        if (mSwitcher != null) {
            mSwitcher.setDisplayedChild(1);
        }
    }

    public void refresh() {
        Intent intent = new Intent("com.galvimex.andcanal.RefreshClicked");
        getActivity().sendBroadcast(intent);
        // Removing pending runs first keeps at most one queued reload, however often refresh is
        // called.
        mHandler.removeCallbacks(reloadRunnable);
        if (mIsConnected) {
            mHandler.postDelayed(reloadRunnable, RELOAD_FREQUENCY_CONNECTED);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the reload loop at once if onPause stopped it.
        if (mIsPaused) {
            mHandler.post(reloadRunnable);
            mIsPaused = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an account change reported by the connection activity leads to re-verification;
        // other results are ignored.
        if ((requestCode == REQUEST_CODE_TWITTER ||
                requestCode == REQUEST_CODE_TWEET_DETAILS) && resultCode == TwitterConnexionActivity.RESULT_ACCOUNT_CHANGED) {
            accountChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Marks the pause so onResume restarts the loop, and stops the pending reload.
        mIsPaused = true;
        mHandler.removeCallbacks(reloadRunnable);
    }

    /**
     * Hook for subclasses, called after a disconnection broadcast has reset the state.
     */
    protected void onDisconnected() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; the receiver stays registered from creation to
        // destruction.
        getActivity().unregisterReceiver(mUserDisconnected);
    }

    /**
     * Also receives this fragment's own disconnection broadcast from accountsRemoved.
     */
    private BroadcastReceiver mUserDisconnected = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            mIsConnected = false;
            if (mSwitcher != null) {
                mSwitcher.setDisplayedChild(0);
            }
            onDisconnected();
        }
    };

    private void launchConnection() {
        startAuthentication();
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case VERIFY_TWITTER_CREDS:
                TwitterUser user = payload.getParcelable("result");
                // A missing user in the payload counts as failed authentication.
                if (user == null) {
                    onTwitterAuthFailed();
                } else {
                    // Caches the verified user before updating the screen with its screen name.
                    TwitterCacheHelper.saveTwitterUser(getActivity(), user);
                    onTwitterAuthSuccess(user.screen_name, true);
                }
                break;
            default:
                break;
        }
    }

    private void onTwitterAuthFailed() {
        Toast.makeText(getActivity(),
                R.string.sorry_twitter_authentication_failed,
                Toast.LENGTH_LONG).show();
        mIsConnected = false;
        if (mSwitcher != null) {
            mSwitcher.setDisplayedChild(0);
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case VERIFY_TWITTER_CREDS:
                onTwitterAuthFailed();
                break;
        }
    }

    @Override
    public void startAuthentication() {
        Intent intent = IntentActionHelper.getTwitterConnexionIntent(getActivity());
        startActivityForResult(intent, REQUEST_CODE_TWITTER);
    }

    @Override
    public void accountChanged() {
        // Connection is announced and mIsConnected set before verification ends; a failed check
        // clears the flag again.
        Intent intent = new Intent("com.galvimex.andcanal.TwitterUserConnected");
        getActivity().sendBroadcast(intent);
        mIsConnected = true;
        // The credentials check takes no parameters, hence the null bundle.
        loadRequest(DataService.WORKER_TYPE.VERIFY_TWITTER_CREDS, null);
    }

    @Override
    public void accountsRemoved() {
        Intent intent = new Intent("com.galvimex.andcanal.TwitterUserDisconnected");
        getActivity().sendBroadcast(intent);
        mIsConnected = false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.menu_refresh) {
            refresh();
        } else if (id == R.id.menu_post_tweet) {
            SharedPreferences settings = PreferenceManager
                    .getDefaultSharedPreferences(getActivity());
            // Posting requires stored credentials; otherwise the connection activity is launched
            // instead.
            if (TwitterUtils.isAuthenticated(settings)) {
                SendTweetFragment fragment = SendTweetFragment.newInstance(null);
                fragment.show(getChildFragmentManager(), SEND_TWEET);
            } else {
                launchConnection();
            }
        } else if (id == R.id.menu_connect_tweet) {
            launchConnection();
        } else if (id == R.id.menu_username) {
            // Opens the account-selection dialog when the username item is clicked.
            TwitterMultiAccountFragment fragment = TwitterMultiAccountFragment.newInstance();
            fragment.show(getChildFragmentManager(), MULTI_ACCOUNT);
        }
    }

    /**
     * Page callbacks are required by the listener interface but do nothing here.
     */
    @Override
    public void onPageScrolled(int i, float v, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }
}

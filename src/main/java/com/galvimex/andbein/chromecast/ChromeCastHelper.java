/*
 * Connects one Activity to the app-wide VideoCastManager. It registers an optional mini
 * controller, listens for cast events, and passes connection and playback state on to an optional
 * ChromeCastPlayerView. While a view is set, it polls the position every second to report
 * progress. The Activity must forward onResume, onPause, onDestroy and onCreateOptionsMenu. Cast
 * callbacks only arrive between onResume and onPause, and the one-time introduction needs the
 * route button that onCreateOptionsMenu adds.
 */
package com.galvimex.andbein.chromecast;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.support.v7.app.MediaRouteButton;
import android.support.v7.media.MediaRouter;
import android.util.Log;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.cast.ApplicationMetadata;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumer;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumerImpl;
import com.google.android.libraries.cast.companionlibrary.widgets.MiniController;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.settings.CastPreference;

import java.util.Timer;
import java.util.TimerTask;

import uk.co.deanwild.materialshowcaseview.MaterialShowcaseView;

public class ChromeCastHelper {

    public final static String TAG = ChromeCastHelper.class.getSimpleName();

    /**
     * The application context, which must implement ChromeCastApplicationInterface or the cast in
     * the constructor throws ClassCastException.
     */
    private Context mContext;

    private Activity mActivity;

    private ChromeCastPlayerView mChromeCastPlayerView;

    /**
     * Timer for progress polling; it is created only while a player view is set and is cancelled
     * in onPause.
     */
    private Timer mSeekbarTimer;

    /**
     * Bound to the Looper of the thread that builds the helper, so timer ticks, which run on the
     * Timer's own thread, are posted back to that thread.
     */
    private Handler mHandler = new Handler();

    private MiniController mMini;

    private VideoCastManager mCastManager;

    private VideoCastConsumer mCastConsumer;

    private Menu mMenu;
    /**
     * Null until onCreateOptionsMenu runs with isMenuShow true; until then the introduction in
     * onCastDeviceDetected is skipped.
     */
    private MenuItem mediaRouteMenuItem;

    public ChromeCastHelper(final Activity me) {
        this(me, null);
    }

    public ChromeCastHelper(final Activity me, final MiniController miniController) {
        mActivity = me;
        mContext = me.getApplicationContext();
        mCastManager = ((ChromeCastApplicationInterface) mContext).getCastManager();
        mMini = miniController;
        // mMini is null when the one-argument constructor is used.
        mCastManager.addMiniController(mMini);

        // Created here but registered only in onResume and removed in onPause, so these callbacks
        // fire only while the Activity is resumed.
        mCastConsumer = new VideoCastConsumerImpl() {

            @Override
            public void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched) {
                super.onApplicationConnected(appMetadata, sessionId, wasLaunched);
                if (mChromeCastPlayerView != null) {
                    mChromeCastPlayerView.onApplicationConnected();
                }
            }

            @Override
            public void onApplicationDisconnected(int errorCode) {
                super.onApplicationDisconnected(errorCode);
                if (mChromeCastPlayerView != null) {
                    mChromeCastPlayerView.onApplicationDisconnected();
                }
            }

            @Override
            public void onDisconnected() {
                super.onDisconnected();
                if (mChromeCastPlayerView != null) {
                    mChromeCastPlayerView.onDisconnected();
                }
            }

            @Override
            public void onCastDeviceDetected(MediaRouter.RouteInfo info) {
                super.onCastDeviceDetected(info);
                // The shown flag is set before the icon check, so if the route icon is hidden or
                // not yet added on first detection, the introduction never appears later.
                if (!CastPreference.isFtuShown(mContext)) {
                    CastPreference.setFtuShown(mContext);
                    Log.d(TAG, "Route is visible: " + info);
                    if (mediaRouteMenuItem != null && mediaRouteMenuItem.isVisible()) {
                        Log.d(TAG, "Cast Icon is visible:  " + info.getName());
                        showFtu();
                    }
                }

            }

            @Override
            public void onRemoteMediaPlayerStatusUpdated() {
                super.onRemoteMediaPlayerStatusUpdated();
                // Maps the player state to one forwarder: playing, paused and buffering each map
                // to their own forwarder, idle counts only with reason finished, and every other
                // state, such as idle after a cancel, does nothing.
                MediaStatus mediaStatus = mCastManager.getRemoteMediaPlayer().getMediaStatus();
                int mState = mediaStatus.getPlayerState();
                int mIdleReason = mediaStatus.getIdleReason();

                switch (mState) {
                    case MediaStatus.PLAYER_STATE_PLAYING: {
                        onVideoPlay();
                        break;

                    }
                    case MediaStatus.PLAYER_STATE_PAUSED: {
                        onVideoPause();
                        break;

                    }
                    case MediaStatus.PLAYER_STATE_BUFFERING: {
                        onVideoBuffering();
                        break;
                    }
                    case MediaStatus.PLAYER_STATE_IDLE:
                        if (mIdleReason == MediaStatus.IDLE_REASON_FINISHED) {
                            onVideoFinished();
                        }
                        break;
                    default: {
                        break;
                    }
                }
            }

            @Override
            public void onConnectionSuspended(int cause) {
                super.onConnectionSuspended(cause);
                // 2: connection lost because the network was lost
                if (2 == cause) {
                    Toast.makeText(mContext, mContext.getString(R.string.chromecast_wifi_error), Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Tries to resume an earlier cast session when the helper is created, before any consumer
        // is registered.
        mCastManager.reconnectSessionIfPossible(20);
    }

    public void onResume() {
        // The manager is fetched again on each resume. incrementUiCounter must stay balanced with
        // decrementUiCounter in onPause.
        mCastManager = ((ChromeCastApplicationInterface) mContext).getCastManager();
        mCastManager.addVideoCastConsumer(mCastConsumer);
        mCastManager.incrementUiCounter();
        // Starts polling again after a pause, but only if a player view is set.
        initTimer();
    }

    private void initTimer() {
        if (mChromeCastPlayerView != null) {
            // A cancelled Timer cannot be scheduled again, so the old one is cancelled and
            // replaced; this keeps repeated calls from leaving two timers posting updates.
            if (mSeekbarTimer != null) {
                mSeekbarTimer.cancel();
            }
            mSeekbarTimer = new Timer();
            // First tick after 100 ms, then one every 1000 ms.
            mSeekbarTimer.scheduleAtFixedRate(new UpdateSeekbarTask(), 100, 1000);
        }

    }

    public void onPause() {
        mCastManager.decrementUiCounter();
        mCastManager.removeVideoCastConsumer(mCastConsumer);
        // Null when no player view was ever set, because initTimer creates the timer only in that
        // case.
        if (mSeekbarTimer != null) {
            mSeekbarTimer.cancel();
        }
    }

    /**
     * Detaches the mini controller from the manager; with the one-argument constructor mMini is
     * null and only removeMiniController is called.
     */
    public void onDestroy() {
        if (null != mCastManager) {
            if (mMini != null) {
                mMini.removeOnMiniControllerChangedListener(mCastManager);
            }
            mCastManager.removeMiniController(mMini);
        }
    }

    public void onCreateOptionsMenu(MenuInflater menuInflater, Menu menu) {
        onCreateOptionsMenu(menuInflater, menu, true);
    }

    public void onCreateOptionsMenu(MenuInflater menuInflater, Menu menu, boolean isMenuShow) {
        Log.i("zzz", "showMediaRoute: " + isMenuShow);
        // When false, no route button is added and mMenu and mediaRouteMenuItem keep their earlier
        // values.
        if (isMenuShow) {
            menuInflater.inflate(R.menu.cast_player_menu, menu);
            mediaRouteMenuItem = mCastManager.addMediaRouterButton(menu, R.id.media_route_menu_item);
            mMenu = menu;
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void showFtu() {
        if (null != mMenu) {
            // The introduction is drawn over the route button only when its action view is a
            // MediaRouteButton; it appears after an 800 ms delay and closes on touch.
            View view = mMenu.findItem(R.id.media_route_menu_item).getActionView();
            if (view != null && view instanceof MediaRouteButton) {
                new MaterialShowcaseView.Builder(mActivity)
                        .setTarget(view)
                        .setMaskColour(mActivity.getResources().getColor(R.color.app_gray_transparent))
                        .setContentText(R.string.chromecast_introduction)
                        .setDelay(800)
                        .setDismissOnTouch(true)
                        .show();
            }
        }
    }

    /**
     * Passing a view starts or restarts polling at once; passing null stops forwarding, but a
     * running timer keeps ticking and skips the view call.
     */
    public void setChromCastPlayerView(ChromeCastPlayerView chromCastPlayerView) {
        mChromeCastPlayerView = chromCastPlayerView;
        if (mChromeCastPlayerView != null) {
            initTimer();
        }
    }

    /**
     * Each of these forwarders does nothing while no player view is set; outside code can call
     * them too, since they are public.
     */
    public void onVideoPlay() {
        if (mChromeCastPlayerView != null) {
            mChromeCastPlayerView.onVideoPlaying();
        }
    }

    public void onVideoPause() {
        if (mChromeCastPlayerView != null) {
            mChromeCastPlayerView.onVideoPaused();
        }
    }

    public void onVideoFinished() {
        if (mChromeCastPlayerView != null) {
            mChromeCastPlayerView.onVideoFinished();
        }
    }

    public void onVideoBuffering() {
        if (mChromeCastPlayerView != null) {
            mChromeCastPlayerView.onVideoBuffering();
        }
    }

    /**
     * Runs on the Timer thread and posts the work to mHandler, so the cast manager and the view
     * are used on the handler's thread.
     */
    private class UpdateSeekbarTask extends TimerTask {
        @Override
        public void run() {
            mHandler.post(new Runnable() {

                @Override
                public void run() {
                    // Both queries below can throw when the connection drops, so each failure is
                    // logged and only that tick is skipped.
                    if (mCastManager.isConnected()) {
                        try {
                            // The long values are narrowed to int before they reach the view.
                            int duration = (int) mCastManager.getMediaDuration();
                            try {
                                int currentPos = (int) mCastManager.getCurrentMediaPosition();

                                // update view
                                if (mChromeCastPlayerView != null) {
                                    mChromeCastPlayerView.onRemoteProgressChanged(currentPos, duration);
                                }
                            } catch (Exception e) {
                                Log.e(TAG, "Failed to get current media position", e);
                            }
                        } catch (Exception e) {
                            Log.e(TAG, "Failed to update the progress bar due to network issues", e);
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks up the system dimen by name, using the landscape name for any orientation other than
     * portrait; it returns 0 when the resource id is 0 or the lookup throws.
     */
    private int getNavigationBarHeight(int orientation) {
        int result = 0;
        try {
            Resources resources = mContext.getResources();

            int resourceId = resources.getIdentifier(
                    orientation == Configuration.ORIENTATION_PORTRAIT ? "navigation_bar_height"
                            : "navigation_bar_height_landscape",
                    "dimen", "android");
            if (resourceId > 0) {
                result = resources.getDimensionPixelSize(resourceId);
            }
        } catch (NullPointerException | IllegalArgumentException | Resources.NotFoundException exception) {
            result = 0;
        }

        return result;
    }

    /**
     * Builds params that pin a view to the parent's bottom-right corner with 12 dp margins on
     * three sides and a bottom margin equal to the navigation bar height.
     */
    public RelativeLayout.LayoutParams getRightParam(Resources res) {
        RelativeLayout.LayoutParams lps = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        lps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        lps.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        // intValue truncates: density 1.5 gives 18.0 and so 18 px, and density 1.33 gives 15.96
        // and so 15 px.
        int v = Float.valueOf(12 * res.getDisplayMetrics().density).intValue();
        lps.setMargins(v, v, v, getNavigationBarHeight(res.getConfiguration().orientation));

        return lps;
    }
}

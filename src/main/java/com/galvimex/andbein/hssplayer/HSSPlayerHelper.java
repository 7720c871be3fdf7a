/*
 * Coordinates an HSSPlayerView with its host Activity for fullscreen playback, driven by the
 * Activity's lifecycle calls. onCreate attaches the player to its anchor view and, unless rotation
 * is disabled, locks the screen to portrait and builds a sensor listener; onResume enables that
 * listener and registers a receiver for the fullscreen-click broadcast, and onPause undoes both.
 * With rotation allowed, a fullscreen toggle locks the screen to landscape or portrait, the
 * resulting configuration change arrives through onConfigurationChanged, and changeConfiguration
 * applies the layout; the sensor listener later lifts the lock once the device is physically
 * turned. With rotation disabled, toggleFullscreen applies the layout itself.
 */
package com.galvimex.andbein.hssplayer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.hardware.SensorManager;
import android.support.v7.app.AppCompatActivity;
import android.view.OrientationEventListener;
import android.view.View;

import com.galvimex.andbein.abstracts.NetcoDataActivity;

public class HSSPlayerHelper {

    /**
     * Tolerance in degrees around 0, 90, 180 and 270 within which a sensor reading counts as a
     * portrait or landscape pose; readings between bands, such as 45, match neither.
     */
    private static final int THRESHOLD = 10;

    private Activity mActivity;
    private View mPlayerAnchor;

    private HSSPlayerView mPlayerView;

    private OrientationEventListener myOrientationEventListener;
    /**
     * Record which band the first matching sensor reading fell in after the listener was enabled;
     * both false means no band has been seen yet.
     */
    private boolean isPortrait = false;
    private boolean isLandscape = false;

    /**
     * When true the requested screen orientation is never changed here and the sensor listener is
     * never created, so fullscreen is applied by layout alone.
     */
    private boolean mDisableRotation = false;

    private ToggleFullscreenListener mListener;

    public static final String CONNECTION_AVAILABLE_BROADCAST_ACTION = "com.galvimex.andbein.hssplayer.connection_available_broadcast_action";

    public interface ToggleFullscreenListener {
        void toggleFullscreen(boolean isFullscreen);
    }

    public HSSPlayerHelper(Activity mainActivity, HSSPlayerView player, View anchor) {
        mActivity = mainActivity;
        mPlayerView = player;
        mPlayerAnchor = anchor;
    }

    public HSSPlayerHelper(Activity mainActivity, HSSPlayerView player, View anchor, boolean disableRotationChanges, ToggleFullscreenListener listener) {
        mActivity = mainActivity;
        mPlayerView = player;
        mPlayerAnchor = anchor;
        mDisableRotation = disableRotationChanges;
        mListener = listener;
    }

    /**
     * With THRESHOLD 10 this accepts 80 to 100 and 260 to 280; ORIENTATION_UNKNOWN (-1) matches
     * neither band.
     */
    private static boolean isLandscape(int orientation) {
        return (orientation >= 90 - THRESHOLD && orientation <= 90 + THRESHOLD)
                || (orientation >= 270 - THRESHOLD && orientation <= 270 + THRESHOLD);
    }

    /**
     * Accepts 0 to 10, 350 to 360 and 170 to 190, so holding the device upside down also counts as
     * portrait.
     */
    private static boolean isPortrait(int orientation) {
        return (orientation >= 0 && orientation <= 0 + THRESHOLD) || orientation >= 360 - THRESHOLD && orientation <= 360
                || orientation >= 180 - THRESHOLD && orientation <= 180 + THRESHOLD;
    }

    /**
     * The player view flips its own state and returns true when it is now fullscreen; with
     * rotation allowed only the orientation lock and drawer change here and the layout follows
     * through changeConfiguration. Requires onCreate to have run first, since the sensor listener
     * enabled below is created there.
     */
    private void toggleFullscreen() {
        if (!mDisableRotation) {
            if (mPlayerView.toggleFullscreen()) {
                if (mListener != null) {
                    mListener.toggleFullscreen(true);
                }
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                enableNavigationDrawer(false);
            } else {
                if (mListener != null) {
                    mListener.toggleFullscreen(false);
                }
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                enableNavigationDrawer(true);
            }
            // Re-arms the sensor listener so the lock just set is lifted once the user physically
            // turns the device to the other pose.
            myOrientationEventListener.enable();
        } else {
            if (mPlayerView.toggleFullscreen()) {
                if (mListener != null) {
                    mListener.toggleFullscreen(true);
                }
                enableNavigationDrawer(false);
                displayActionBar(false);
                // No configuration change follows in this mode, so the fullscreen layout and
                // anchor removal must be done here directly.
                mPlayerView.setFullscreen();
                mPlayerView.removeAnchorView();
            } else {
                if (mListener != null) {
                    mListener.toggleFullscreen(false);
                }
                enableNavigationDrawer(true);
                displayActionBar(true);
                mPlayerView.setNotFullscreen();
                mPlayerView.setAnchorView(mPlayerAnchor);
            }
        }
    }

    private void displayActionBar(boolean isVisible) {
        if (mActivity != null && mActivity instanceof AppCompatActivity) {
            AppCompatActivity appCompatActivity = (AppCompatActivity) mActivity;

            if (appCompatActivity.getSupportActionBar() != null) {
                if (isVisible) {
                    appCompatActivity.getSupportActionBar().show();
                } else {
                    appCompatActivity.getSupportActionBar().hide();
                }
            }
        }
    }

    /**
     * Lets another component request a fullscreen toggle by broadcasting
     * FULLSCREEN_CLICKED_ACTION; it receives only between onResume and onPause.
     */
    private BroadcastReceiver fullscreenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("FULLSCREEN_CLICKED_ACTION")) {
                toggleFullscreen();
            }
        }
    };

    /**
     * Does nothing when rotation is disabled, and ignores values other than landscape and
     * portrait, such as ORIENTATION_UNDEFINED.
     */
    public void changeConfiguration(int orientation) {
        if (!mDisableRotation) {
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                if (mListener != null) {
                    mListener.toggleFullscreen(true);
                }
                displayActionBar(false);
                mPlayerView.setFullscreen();
                mPlayerView.removeAnchorView();
                enableNavigationDrawer(false);
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (mListener != null) {
                    mListener.toggleFullscreen(false);
                }
                displayActionBar(true);
                mPlayerView.setNotFullscreen();
                mPlayerView.setAnchorView(mPlayerAnchor);
                enableNavigationDrawer(true);
            }
        }
    }

    private void enableNavigationDrawer(boolean isEnable) {
        // Only NetcoDataActivity hosts have a drawer toggled; any other activity is left
        // unchanged.
        if (mActivity instanceof NetcoDataActivity) {
            ((NetcoDataActivity) mActivity).enabledNavigationDrawer(isEnable);
        }
    }

    public void onCreate() {
        mPlayerView.setAnchorView(mPlayerAnchor);

        if (!mDisableRotation) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Created here but not enabled; onResume and toggleFullscreen turn it on.
            myOrientationEventListener = new OrientationEventListener(mActivity, SensorManager.SENSOR_DELAY_NORMAL) {

                @Override
                public void onOrientationChanged(int orientation) {

                    // Monitors orientation values to determine the target screen orientation
                    if ((!isPortrait) && (!isLandscape)) {
                        // First phase: take the pose of the first in-band reading, e.g. 5 sets
                        // isPortrait; readings outside both bands leave the flags false.
                        isPortrait = isPortrait(orientation);
                        if (!isPortrait) {
                            isLandscape = isLandscape(orientation);
                        }
                    } else {
                        // Checks for Portrait to Landscape screen change
                        if (((isPortrait) && (isLandscape(orientation)))
                                || ((isLandscape) && (isPortrait(orientation)))) {

                            // Reached only on a reading in the opposite band from the recorded
                            // one, e.g. 92 after a portrait start.
                            if (mActivity == null) {
                                // stop the orientation listener
                                this.disable();
                            } else {

                                // Unspecified hands orientation back to the sensor, so the ongoing
                                // rotation produces a configuration change that
                                // changeConfiguration turns into the matching layout.
                                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                                // reset the booleans
                                isPortrait = false;
                                // Clearing both flags lets the next enable start again from the
                                // first phase.
                                isLandscape = false;

                                // stop the orientation listener
                                this.disable();

                            }
                        }
                    }
                }
            };
        }

        mPlayerView.onCreate();
    }

    public void onPause() {
        if (!mDisableRotation && myOrientationEventListener != null) {
            myOrientationEventListener.disable();
        }

        if (mPlayerView != null) {
            mPlayerView.onPause();
        }

        // unregisterReceiver throws when the receiver is not registered, for example on a pause
        // with no preceding resume; that exception is swallowed.
        try {
            mActivity.unregisterReceiver(fullscreenReceiver);
        } catch (Exception e) {
        }
    }

    public void onDestroy() {
        if (mPlayerView != null) {
            mPlayerView.onDestroy();
        }
    }

    public void onResume() {
        // Skipped once the lock has been lifted to unspecified, and on devices without an
        // orientation sensor.
        if (!mDisableRotation && myOrientationEventListener != null && myOrientationEventListener.canDetectOrientation() && mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            myOrientationEventListener.enable();
        }

        if (mPlayerView != null) {
            mPlayerView.onResume();
        }

        // Registered on every resume and unregistered on every pause, so the two calls must stay
        // paired.
        mActivity.registerReceiver(fullscreenReceiver, new IntentFilter("FULLSCREEN_CLICKED_ACTION"));
    }

    public boolean onBackPressed() {
        boolean hasHandled = false;
        // Returns true when Back was consumed to leave fullscreen, so the caller should not handle
        // it further.
        if (mPlayerView != null && mPlayerView.isFullscreen()) {
            toggleFullscreen();
            hasHandled = true;
        }
        return hasHandled;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        changeConfiguration(newConfig.orientation);
    }
}

/*
 * Coordinates a PlayerView with its host Activity for fullscreen playback, driven by the
 * Activity's lifecycle calls. onCreate attaches the player to its anchor and, unless rotation is
 * disabled, locks portrait and builds a sensor listener that onResume enables and onPause
 * disables; the same pair registers and unregisters a receiver for the fullscreen-click broadcast.
 * With rotation allowed, a toggle only changes the orientation lock, and the layout follows
 * through onConfigurationChanged and changeConfiguration until the listener lifts the lock; with
 * rotation disabled, toggleFullscreen switches the layout and action bar itself.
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

import com.galvimex.videoplayer.PlayerView;

public class PlayerHelper {

    /**
     * Degrees of tolerance around each right angle; a reading of 95 counts as landscape, 45 as
     * neither pose.
     */
    private static final int THRESHOLD = 10;

    private Activity mActivity;
    private View mPlayerAnchor;

    private PlayerView mPlayerView;

    private OrientationEventListener myOrientationEventListener;
    private boolean isPortrait = false;
    private boolean isLandscape = false;

    /**
     * When true no orientation is ever requested and the sensor listener stays null.
     */
    private boolean mDisableRotation = false;

    private ToggleFullscreenListener mListener;

    public interface ToggleFullscreenListener {
        void toggleFullscreen(boolean isFullscreen);
    }

    public PlayerHelper(Activity mainActivity, PlayerView player, View anchor) {
        mActivity = mainActivity;
        mPlayerView = player;
        mPlayerAnchor = anchor;
    }

    public PlayerHelper(Activity mainActivity, PlayerView player, View anchor, boolean disableRotationChanges, ToggleFullscreenListener listener) {
        mActivity = mainActivity;
        mPlayerView = player;
        mPlayerAnchor = anchor;
        mDisableRotation = disableRotationChanges;
        mListener = listener;
    }

    /**
     * Accepts 80 to 100 and 260 to 280; ORIENTATION_UNKNOWN (-1) falls outside both.
     */
    private static boolean isLandscape(int orientation) {
        return (orientation >= 90 - THRESHOLD && orientation <= 90 + THRESHOLD)
                || (orientation >= 270 - THRESHOLD && orientation <= 270 + THRESHOLD);
    }

    /**
     * Accepts 0 to 10, 350 to 360 and 170 to 190.
     */
    private static boolean isPortrait(int orientation) {
        return (orientation >= 0 && orientation <= 0 + THRESHOLD) || orientation >= 360 - THRESHOLD && orientation <= 360
                || orientation >= 180 - THRESHOLD && orientation <= 180 + THRESHOLD;
    }

    /**
     * Needs onCreate to have run when rotation is allowed, because the listener enabled below is
     * only created there.
     */
    private void toggleFullscreen() {
        if (!mDisableRotation) {
            if (mPlayerView.toggleFullscreen()) {
                if (mListener != null) {
                    mListener.toggleFullscreen(true);
                }
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            } else {
                if (mListener != null) {
                    mListener.toggleFullscreen(false);
                }
                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            // Re-arms the listener so the lock set above is released once the device is turned to
            // the other pose.
            myOrientationEventListener.enable();
        } else {
            if (mPlayerView.toggleFullscreen()) {
                if (mListener != null) {
                    mListener.toggleFullscreen(true);
                }
                displayActionBar(false);
                // Without a rotation no configuration change arrives, so the layout switch happens
                // here.
                mPlayerView.setFullscreen();
                mPlayerView.removeAnchorView();
            } else {
                if (mListener != null) {
                    mListener.toggleFullscreen(false);
                }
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
     * Receives only while registered, between onResume and onPause.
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
     * A no-op when rotation is disabled; only landscape and portrait values change the layout.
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
            } else if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                if (mListener != null) {
                    mListener.toggleFullscreen(false);
                }
                displayActionBar(true);
                mPlayerView.setNotFullscreen();
                mPlayerView.setAnchorView(mPlayerAnchor);
            }
        }
    }

    public void onCreate() {
        mPlayerView.setAnchorView(mPlayerAnchor);

        if (!mDisableRotation) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            // Not enabled here; onResume and toggleFullscreen enable it.
            myOrientationEventListener = new OrientationEventListener(mActivity, SensorManager.SENSOR_DELAY_NORMAL) {

                @Override
                public void onOrientationChanged(int orientation) {

                    // Monitors orientation values to determine the target screen orientation
                    if ((!isPortrait) && (!isLandscape)) {
                        // Records the first in-band reading, e.g. 185 sets isPortrait; out-of-band
                        // readings leave both flags false.
                        isPortrait = isPortrait(orientation);
                        if (!isPortrait) {
                            isLandscape = isLandscape(orientation);
                        }
                    } else {
                        // Checks for Portrait to Landscape screen change
                        if (((isPortrait) && (isLandscape(orientation)))
                                || ((isLandscape) && (isPortrait(orientation)))) {

                            // Reached only when a reading lands in the band opposite the recorded
                            // one.
                            if (mActivity == null) {
                                // stop the orientation listener
                                this.disable();
                            } else {

                                // Returns orientation to the sensor so the rotation in progress
                                // triggers a configuration change and the matching layout.
                                mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);

                                // reset the booleans
                                isPortrait = false;
                                // Both flags cleared so a later enable starts over from the first
                                // reading.
                                isLandscape = false;

                                // stop the orientation listener
                                this.disable();

                            }
                        }
                    }
                }
            };
        }
    }

    public void onPause() {
        if (!mDisableRotation && myOrientationEventListener != null) {
            myOrientationEventListener.disable();
        }

        if (mPlayerView != null) {
            mPlayerView.pause();
        }

        try {
            // Throws when the receiver was never registered, for example on a pause with no
            // preceding resume; the exception is discarded.
            mActivity.unregisterReceiver(fullscreenReceiver);
        } catch (Exception e) {
        }
    }

    /**
     * Releases the player view; call once, after the last pause.
     */
    public void onDestroy() {
        if (mPlayerView != null) {
            mPlayerView.release();
        }
    }

    public void onResume() {
        // Skipped once the lock has been lifted to unspecified, and on devices that cannot report
        // orientation.
        if (!mDisableRotation && myOrientationEventListener != null && myOrientationEventListener.canDetectOrientation() && mActivity.getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) {
            myOrientationEventListener.enable();
        }

        // Must stay paired with the unregister in onPause.
        mActivity.registerReceiver(fullscreenReceiver, new IntentFilter("FULLSCREEN_CLICKED_ACTION"));
    }

    public boolean onBackPressed() {
        boolean hasHandled = false;
        // True means Back was consumed to leave fullscreen.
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

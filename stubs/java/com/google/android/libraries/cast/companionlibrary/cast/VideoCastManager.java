// Stand-in for the Cast Companion Library (VideoCastManager): a cast manager whose device discovery
// never finds a device. It keeps the app's consumers, mini controllers and settings, reports itself
// not connected, hides the cast button and mini controllers, and calls that need a connection throw
// NoConnectionException.
package com.google.android.libraries.cast.companionlibrary.cast;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.RemoteMediaPlayer;
import com.google.android.libraries.cast.companionlibrary.cast.callbacks.VideoCastConsumer;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.android.libraries.cast.companionlibrary.widgets.MiniController;

import org.json.JSONObject;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class VideoCastManager implements MiniController.OnMiniControllerChangedListener {

    private static VideoCastManager sInstance;

    private final Context mContext;
    private final String mApplicationId;
    private final Class<?> mTargetActivity;
    private final String mDataNamespace;
    private final RemoteMediaPlayer mRemoteMediaPlayer = new RemoteMediaPlayer();
    private final Set<VideoCastConsumer> mConsumers = new CopyOnWriteArraySet<VideoCastConsumer>();
    private final Set<MiniController> mMiniControllers = new CopyOnWriteArraySet<MiniController>();

    private double mVolumeStep;
    private int mFeatures;
    private boolean mStopOnDisconnect = true;
    private int mUiCounter;

    private VideoCastManager(Context context, String applicationId, Class<?> targetActivity, String dataNamespace) {
        mContext = context;
        mApplicationId = applicationId;
        mTargetActivity = targetActivity;
        mDataNamespace = dataNamespace;
    }

    public static synchronized VideoCastManager initialize(Context context, String applicationId,
            Class<?> targetActivity, String dataNamespace) {
        if (sInstance == null) {
            sInstance = new VideoCastManager(context.getApplicationContext(), applicationId, targetActivity,
                    dataNamespace);
        }
        return sInstance;
    }

    public void setVolumeStep(double volumeStep) {
        mVolumeStep = volumeStep;
    }

    public void enableFeatures(int features) {
        // Only stored here; in the Cast Companion Library these flags switch on features such as
        // its notification, lock screen and Wi-Fi reconnection support.
        mFeatures = features;
    }

    public void setStopOnDisconnect(boolean stopOnDisconnect) {
        mStopOnDisconnect = stopOnDisconnect;
    }

    public void addVideoCastConsumer(VideoCastConsumer consumer) {
        if (consumer != null) {
            mConsumers.add(consumer);
        }
    }

    public void removeVideoCastConsumer(VideoCastConsumer consumer) {
        if (consumer != null) {
            mConsumers.remove(consumer);
        }
    }

    /** Not connected, so the bar is hidden. */
    public void addMiniController(MiniController mini) {
        if (mini != null && mMiniControllers.add(mini)) {
            mini.setOnMiniControllerChangedListener(this);
            mini.setVisibility(View.GONE);
        }
    }

    public void removeMiniController(MiniController mini) {
        if (mini != null) {
            mMiniControllers.remove(mini);
        }
    }

    /**
     * Only counts here; the Cast Companion Library starts device discovery when the count rises
     * from zero and stops it when the count drops back.
     */
    public synchronized void incrementUiCounter() {
        mUiCounter++;
    }

    public synchronized void decrementUiCounter() {
        if (mUiCounter > 0) {
            mUiCounter--;
        }
    }

    /** There is no earlier session to go back to. */
    public void reconnectSessionIfPossible(int timeoutInSeconds) {
    }

    /** Returns the menu's cast item, hidden since no device is found. */
    public MenuItem addMediaRouterButton(Menu menu, int menuResourceId) {
        // The Cast Companion Library instead gives this item a media route action provider, so the
        // button appears once a device is found.
        final MenuItem item = menu.findItem(menuResourceId);
        if (item != null) {
            item.setVisible(false);
        }
        return item;
    }

    /**
     * Fixed false here, while the Cast Companion Library reports the live session state.
     */
    public boolean isConnected() {
        return false;
    }

    public boolean isConnecting() {
        return false;
    }

    /** Null when not connected. */
    public String getDeviceName() {
        return null;
    }

    public RemoteMediaPlayer getRemoteMediaPlayer() {
        return mRemoteMediaPlayer;
    }

    /**
     * Fixed IDLE here; the library returns the last player state the receiver sent.
     */
    public int getPlaybackStatus() {
        return MediaStatus.PLAYER_STATE_IDLE;
    }

    public int getIdleReason() {
        return MediaStatus.IDLE_REASON_NONE;
    }

    public MediaInfo getRemoteMediaInformation() throws TransientNetworkDisconnectionException,
            NoConnectionException {
        throw new NoConnectionException();
    }

    public long getMediaDuration() throws TransientNetworkDisconnectionException, NoConnectionException {
        throw new NoConnectionException();
    }

    public long getCurrentMediaPosition() throws TransientNetworkDisconnectionException, NoConnectionException {
        throw new NoConnectionException();
    }

    public void loadMedia(MediaInfo media, boolean autoPlay, int position)
            throws TransientNetworkDisconnectionException, NoConnectionException {
        loadMedia(media, autoPlay, position, null);
    }

    public void loadMedia(MediaInfo media, boolean autoPlay, int position, JSONObject customData)
            throws TransientNetworkDisconnectionException, NoConnectionException {
        throw new NoConnectionException();
    }

    public void togglePlayback() throws TransientNetworkDisconnectionException, NoConnectionException {
        throw new NoConnectionException();
    }

    public void seek(int position) throws TransientNetworkDisconnectionException, NoConnectionException {
        throw new NoConnectionException();
    }

    /** Nothing plays remotely, so there is no track to switch. */
    public void setActiveTrackIds(long[] trackIds) {
    }

    @Override
    public void onPlayPauseClicked(View view) {
        try {
            togglePlayback();
        } catch (Exception e) {
            // Not connected: nothing to toggle.
        }
    }
}

// Stand-in for the Cast Companion Library (VideoCastConsumer): the cast events an app listens to.
package com.google.android.libraries.cast.companionlibrary.cast.callbacks;

import android.support.v7.media.MediaRouter;

import com.google.android.gms.cast.ApplicationMetadata;

public interface VideoCastConsumer {

    void onApplicationConnected(ApplicationMetadata appMetadata, String sessionId, boolean wasLaunched);

    void onApplicationDisconnected(int errorCode);

    void onDisconnected();

    void onCastDeviceDetected(MediaRouter.RouteInfo info);

    void onRemoteMediaPlayerStatusUpdated();

    void onConnectionSuspended(int cause);
}

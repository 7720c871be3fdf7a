/*
 * Callbacks a screen implements to receive the cast connection, playback state and progress that
 * ChromeCastHelper forwards to it.
 */
package com.galvimex.andbein.chromecast;

public interface ChromeCastPlayerView {

    public void onApplicationConnected();

    public void onApplicationDisconnected();

    public void onDisconnected();

    public void onRemoteProgressChanged(int currentPos, int duration);

    public void onVideoPlaying();

    public void onVideoPaused();

    public void onVideoFinished();

    public void onVideoBuffering();
}

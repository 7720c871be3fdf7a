// Stand-in for the SDK's native SDRM player (liblgysplayer): loads no library, creates no DRM
// context (0) and opens nothing, so the callers meet their failure paths.
package com.cytavex.splayer;

import android.content.Context;
import android.view.SurfaceHolder;

import com.cytavex.player.LgyTrack;

public class LgySDRMPlayer {

    public LgySDRMPlayer(Context context, int drmContext) {
    }

    /** @return 0: no DRM context can be created */
    public static int createStandaloneSDRMContext(String path, byte[] deviceKey, Context context) {
        return 0;
    }

    public static void setCustomDRMCredentialsHandler(int drmContext, DRMCredentialsHandler handler) {
    }

    /** @return 0: no native handle */
    public static int retrieveDRMContext(int drmContext) {
        return 0;
    }

    /** @return -1: not applied */
    public int setParam(String key, String value) {
        return -1;
    }

    /** @return -1: nothing can be opened */
    public int open(String path, String licenseUrl, byte[] customData) {
        return -1;
    }

    public void release() {
    }

    public void setDisplay(SurfaceHolder holder, int width, int height, int color) {
    }

    public void start() {
    }

    public void pause() {
    }

    public void stop() {
    }

    public boolean isPlaying() {
        return false;
    }

    public long getPosition() {
        return 0;
    }

    public long getDuration() {
        return 0;
    }

    public boolean setPosition(long milliseconds) {
        return false;
    }

    public LgyTrack[] getTracks() {
        return null;
    }

    public boolean selectTrack(LgyTrack.TrackType type, int index) {
        return false;
    }

    public int getSelectedTrackIndex(LgyTrack.TrackType type) {
        return -1;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public double getSampleAspectRatio() {
        return 1.0;
    }
}

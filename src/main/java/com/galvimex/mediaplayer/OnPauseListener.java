package com.galvimex.mediaplayer;

/**
 * Told when the user pauses or resumes playback from a CustomMediaController.
 */
public interface OnPauseListener {
    void onMediaPause();

    void onMediaResume();
}

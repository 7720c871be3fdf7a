package com.galvimex.mediaplayer;

import android.content.Context;
import android.view.View;
import android.widget.MediaController;

/**
 * Lets a VideoView drive a CustomMediaController: VideoView only takes a MediaController, so
 * this one hands every call on to the custom bar and never opens its own floating window.
 */
public class MediaControllerWrapper extends MediaController {

    private final CustomMediaController mController;

    public MediaControllerWrapper(final Context context, final CustomMediaController controller) {
        super(context);
        mController = controller;
    }

    @Override
    public void setMediaPlayer(final MediaPlayerControl player) {
        if (mController != null) {
            mController.setMediaPlayer(player);
        }
    }

    /**
     * The custom bar already sits in the player's layout, so there is nothing to anchor.
     */
    @Override
    public void setAnchorView(final View view) {
    }

    @Override
    public void show() {
        if (mController != null) {
            mController.show();
        }
    }

    @Override
    public void show(final int timeout) {
        if (mController != null) {
            mController.show(timeout);
        }
    }

    @Override
    public void hide() {
        if (mController != null) {
            mController.hide();
        }
    }

    @Override
    public boolean isShowing() {
        return mController != null && mController.isShowing();
    }

    @Override
    public void setEnabled(final boolean enabled) {
        if (mController != null) {
            mController.setEnabled(enabled);
        }
    }
}

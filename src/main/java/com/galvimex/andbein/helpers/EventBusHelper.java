package com.galvimex.andbein.helpers;

import com.galvimex.andbein.bo.xtralive.BaseEvent;
import com.galvimex.andbein.bo.xtralive.Camera;
import com.galvimex.andbein.bo.xtralive.LiveEvent;

/**
 * The messages posted on the EventBus between the Xtra Live screens.
 */
public class EventBusHelper {

    /**
     * A live event (with its cameras) picked in a timeline.
     */
    public static class LiveEventMessage {
        private final LiveEvent mLiveEvent;

        public LiveEventMessage(LiveEvent liveEvent) {
            mLiveEvent = liveEvent;
        }

        public LiveEvent getLiveEvent() {
            return mLiveEvent;
        }
    }

    /**
     * A player state change: 1 plays the camera (with its preview image), 2 stops and shows the
     * splash.
     */
    public static class CameraClickEventMessage {
        public static final int STATE_PLAY_CAMERA = 1;
        public static final int STATE_STOP = 2;

        private final int mCurrentPlayerState;
        private final Camera mCamera;
        private final String mPreviewUrl;

        public CameraClickEventMessage(int currentPlayerState, Camera camera, String previewUrl) {
            mCurrentPlayerState = currentPlayerState;
            mCamera = camera;
            mPreviewUrl = previewUrl;
        }

        /**
         * A camera picked by the user: plays it, without a preview image.
         */
        public CameraClickEventMessage(Camera camera) {
            this(STATE_PLAY_CAMERA, camera, null);
        }

        public CameraClickEventMessage(int currentPlayerState) {
            this(currentPlayerState, null, null);
        }

        public int getCurrentPlayerState() {
            return mCurrentPlayerState;
        }

        public Camera getCamera() {
            return mCamera;
        }

        public String getPreviewUrl() {
            return mPreviewUrl;
        }
    }

    public static class LoginEventMessage {
        private final boolean mIsLogin;

        public LoginEventMessage(boolean isLogin) {
            mIsLogin = isLogin;
        }

        public boolean isLogin() {
            return mIsLogin;
        }
    }

    /**
     * A timeline event tapped in the match bar.
     */
    public static class EventMessage {
        private final BaseEvent mEvent;

        public EventMessage(BaseEvent event) {
            mEvent = event;
        }

        public BaseEvent getEvent() {
            return mEvent;
        }
    }
}

package com.galvimex.andbein.views;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.widget.VideoView;

import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * VideoView that reports its playback to the ad player callbacks (play, pause, resume, end) and to
 * a completion callback, so that the ads SDK can follow the video it plays in.
 */
public class TextureTrackingVideoView extends VideoView {

    /**
     * Told when the video reaches its end.
     */
    public interface CompleteCallback {
        void onComplete();
    }

    private final List<VideoAdPlayerCallback> mAdCallbacks = new ArrayList<VideoAdPlayerCallback>();

    private CompleteCallback mCompleteCallback;

    private MediaPlayer.OnCompletionListener mOnCompletionListener;

    public TextureTrackingVideoView(Context context) {
        super(context);
        init();
    }

    public TextureTrackingVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextureTrackingVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                for (VideoAdPlayerCallback callback : new ArrayList<VideoAdPlayerCallback>(mAdCallbacks)) {
                    callback.onEnded();
                }
                if (mCompleteCallback != null) {
                    mCompleteCallback.onComplete();
                }
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            }
        });
    }

    /**
     * The listener is called after the ad callbacks and the completion callback.
     */
    @Override
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    public void setCompleteCallback(CompleteCallback callback) {
        mCompleteCallback = callback;
    }

    public void addCallback(VideoAdPlayerCallback callback) {
        if (callback != null && !mAdCallbacks.contains(callback)) {
            mAdCallbacks.add(callback);
        }
    }

    public void removeCallback(VideoAdPlayerCallback callback) {
        mAdCallbacks.remove(callback);
    }

    public List<VideoAdPlayerCallback> getAdCallbacks() {
        return mAdCallbacks;
    }

    @Override
    public void start() {
        super.start();
        for (VideoAdPlayerCallback callback : new ArrayList<VideoAdPlayerCallback>(mAdCallbacks)) {
            callback.onPlay();
        }
    }

    /**
     * Starts again after a pause and reports it as a resume rather than a new play.
     */
    public void startVideoAndTrackResume() {
        super.start();
        for (VideoAdPlayerCallback callback : new ArrayList<VideoAdPlayerCallback>(mAdCallbacks)) {
            callback.onResume();
        }
    }

    @Override
    public void pause() {
        super.pause();
        for (VideoAdPlayerCallback callback : new ArrayList<VideoAdPlayerCallback>(mAdCallbacks)) {
            callback.onPause();
        }
    }

    /**
     * Pauses a playing video, resumes a paused one.
     */
    public void togglePlayback() {
        if (isPlaying()) {
            pause();
        } else {
            startVideoAndTrackResume();
        }
    }
}

package com.galvimex.videoplayer;

import android.content.Context;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.galvimex.andbein.master.R;
import com.squareup.picasso.Picasso;

/**
 * Base video player: a VideoView with a media controller, a preview image with a play button, a
 * loader shown until the picture moves, and fullscreen handling. The view floats over an anchor
 * view (it follows the anchor's position and size) and fills its parent when fullscreen.
 * Subclasses give the layout, which holds R.id.video_view (a VideoView), and optionally
 * R.id.player_image (preview ImageView), R.id.relative_play (play button) and
 * R.id.loader_progress (loader).
 */
public abstract class PlayerView extends RelativeLayout implements View.OnClickListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener {

    public enum VIDEO_STATE {
        IDLE,
        PREPARING,
        PREPARED
    }

    /**
     * Delay between two checks of whether the picture has started moving.
     */
    protected static final long CHECK_LOADER_DELAY_MS = 250;

    protected VideoView mVideoView;
    protected ImageView mImage;
    protected View mPlayButton;
    protected View mLoader;
    protected View mAnchorView;

    protected String mUrl;
    protected boolean mStartPlaying;
    protected boolean mErrorPlaying;
    protected boolean mFullscreen;
    protected VIDEO_STATE mState = VIDEO_STATE.IDLE;

    protected final Handler mHandler = new Handler();

    /**
     * Keeps the loader up until playback has really started (position past 0), then clears the
     * preview so the picture shows.
     */
    protected final Runnable checkLoaderRunnable = new Runnable() {
        @Override
        public void run() {
            if (mVideoView != null && mVideoView.isPlaying() && mVideoView.getCurrentPosition() > 0) {
                hideImagePlay();
            } else {
                mHandler.postDelayed(this, CHECK_LOADER_DELAY_MS);
            }
        }
    };

    /**
     * Follows the anchor on every layout change of it, or fills the parent in fullscreen. Posted
     * so the new bounds apply after the current layout pass.
     */
    private final View.OnLayoutChangeListener mAnchorLayoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(final View v, final int left, final int top, final int right, final int bottom,
                                   final int oldLeft, final int oldTop, final int oldRight, final int oldBottom) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (isFullscreen()) {
                        fillParent();
                    } else {
                        followAnchor();
                    }
                }
            });
        }
    };

    public PlayerView(final Context context) {
        super(context);
        init(context);
    }

    public PlayerView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayerView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    protected abstract int getLayoutId();

    /**
     * Inflates the layout and wires the video view; runs from the constructors.
     */
    protected void init(final Context context) {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true);
        mVideoView = (VideoView) findViewById(R.id.video_view);
        mImage = (ImageView) findViewById(R.id.player_image);
        mPlayButton = findViewById(R.id.relative_play);
        mLoader = findViewById(R.id.loader_progress);
        if (mPlayButton != null) {
            mPlayButton.setOnClickListener(this);
        }
        if (mVideoView != null) {
            mVideoView.setOnPreparedListener(this);
            mVideoView.setOnCompletionListener(this);
            mVideoView.setOnErrorListener(this);
            mVideoView.setMediaController(getMediaController(this));
        }
        showImagePlay(false);
    }

    /**
     * The controller given to the video view; parent is this player view.
     */
    protected MediaController getMediaController(final View parent) {
        return new MediaController(getContext());
    }

    //--------------------------------------------------------------------------
    // Sources
    //--------------------------------------------------------------------------

    public void setVideoAndImageUrl(final String videoUrl, final String imageUrl, final boolean startPlaying) {
        setImageUrl(imageUrl);
        setVideoUrl(videoUrl, startPlaying);
    }

    /**
     * Shows imageUrl as the preview; null or empty clears it.
     */
    public void setImageUrl(final String imageUrl) {
        if (mImage == null) {
            return;
        }
        if (TextUtils.isEmpty(imageUrl)) {
            Picasso.with(getContext()).cancelRequest(mImage);
            mImage.setImageDrawable(null);
        } else {
            Picasso.with(getContext()).load(imageUrl).into(mImage);
        }
    }

    /**
     * Loads url; it starts once prepared when startPlaying, otherwise the play button shows.
     */
    protected void setVideoUrl(final String url, final boolean startPlaying) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        mUrl = url;
        mStartPlaying = startPlaying;
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.stopPlayback();
            onVideoStopping();
        }
        setVideoUrl();
        showImagePlay(startPlaying);
    }

    /**
     * Hands the current URL to the video view, which starts preparing it.
     */
    protected void setVideoUrl() {
        if (mVideoView != null && !TextUtils.isEmpty(mUrl)) {
            mErrorPlaying = false;
            mState = VIDEO_STATE.PREPARING;
            mVideoView.setVideoURI(Uri.parse(mUrl));
        }
    }

    //--------------------------------------------------------------------------
    // Playback
    //--------------------------------------------------------------------------

    /**
     * After an error this reloads the URL instead, without starting it.
     */
    public void startPlaying() {
        if (!mErrorPlaying) {
            mStartPlaying = true;
            mVideoView.start();
            onVideoStarting();
            showImagePlay(true);
            mHandler.removeCallbacks(checkLoaderRunnable);
            mHandler.post(checkLoaderRunnable);
        } else {
            mErrorPlaying = false;
            setVideoUrl(mUrl, false);
        }
    }

    public void pause() {
        mStartPlaying = false;
        if (mVideoView != null) {
            mVideoView.pause();
        }
        onVideoPausing();
    }

    public boolean isPlaying() {
        return mVideoView != null && mVideoView.isPlaying();
    }

    /**
     * Stops playback and frees the media player; a later setVideoUrl starts over.
     */
    public void release() {
        mHandler.removeCallbacks(checkLoaderRunnable);
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        mState = VIDEO_STATE.IDLE;
        onVideoStopping();
    }

    /**
     * Hooks for subclasses; the base keeps the screen on while playing.
     */
    protected void onVideoStarting() {
        setKeepScreenOn(true);
    }

    protected void onVideoPausing() {
        setKeepScreenOn(false);
    }

    protected void onVideoStopping() {
        setKeepScreenOn(false);
    }

    //--------------------------------------------------------------------------
    // Preview image, play button and loader
    //--------------------------------------------------------------------------

    /**
     * Shows the preview image with the loader (toLoad) or with the play button.
     */
    public void showImagePlay(final boolean toLoad) {
        setVisible(mImage, true);
        setVisible(mLoader, toLoad);
        setVisible(mPlayButton, !toLoad);
    }

    protected void hideImagePlay() {
        setVisible(mImage, false);
        setVisible(mLoader, false);
        setVisible(mPlayButton, false);
    }

    private static void setVisible(final View view, final boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(final View view) {
        // the play button loads the video if nothing is loading or playing yet
        if (view == mPlayButton && mState != VIDEO_STATE.PREPARING && !isPlaying()) {
            if (mState == VIDEO_STATE.PREPARED && !mErrorPlaying) {
                startPlaying();
            } else {
                setVideoUrl(mUrl, true);
            }
        }
    }

    //--------------------------------------------------------------------------
    // MediaPlayer listeners
    //--------------------------------------------------------------------------

    @Override
    public void onPrepared(final MediaPlayer mp) {
        mState = VIDEO_STATE.PREPARED;
        if (mStartPlaying) {
            if (!mVideoView.isPlaying()) {
                startPlaying();
            }
        } else {
            showImagePlay(false);
        }
    }

    @Override
    public void onCompletion(final MediaPlayer mp) {
        mHandler.removeCallbacks(checkLoaderRunnable);
        onVideoStopping();
        showImagePlay(false);
    }

    /**
     * Handled here (no framework dialog): the next startPlaying reloads the URL.
     */
    @Override
    public boolean onError(final MediaPlayer mp, final int what, final int extra) {
        mHandler.removeCallbacks(checkLoaderRunnable);
        onVideoStopping();
        mErrorPlaying = true;
        mState = VIDEO_STATE.PREPARED;
        showImagePlay(false);
        return true;
    }

    //--------------------------------------------------------------------------
    // Fullscreen and anchor
    //--------------------------------------------------------------------------

    public boolean isFullscreen() {
        return mFullscreen;
    }

    /**
     * Returns the new state.
     */
    public boolean toggleFullscreen() {
        if (mFullscreen) {
            setNotFullscreen();
        } else {
            setFullscreen();
        }
        return mFullscreen;
    }

    public void setFullscreen() {
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        mFullscreen = true;
    }

    public void setNotFullscreen() {
        setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        mFullscreen = false;
    }

    /**
     * Places the view over anchor now (once the anchor is measured) and after each of its layout
     * changes.
     */
    public void setAnchorView(final View anchorView) {
        if (anchorView == null) {
            return;
        }
        if (mAnchorView != null) {
            mAnchorView.removeOnLayoutChangeListener(mAnchorLayoutListener);
        }
        mAnchorView = anchorView;
        anchorView.post(new Runnable() {
            @Override
            public void run() {
                setVisibility(View.VISIBLE);
                followAnchor();
            }
        });
        anchorView.addOnLayoutChangeListener(mAnchorLayoutListener);
    }

    /**
     * Fills the parent (for fullscreen).
     */
    public void removeAnchorView() {
        fillParent();
    }

    private void fillParent() {
        final ViewGroup.LayoutParams lp = getLayoutParams();
        if (lp == null) {
            return;
        }
        setX(0f);
        setY(0f);
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        requestLayout();
    }

    private void followAnchor() {
        final ViewGroup.LayoutParams lp = getLayoutParams();
        if (mAnchorView == null || lp == null) {
            return;
        }
        final PointF p = getAnchorPosition((View) getParent(), mAnchorView, new PointF());
        setX(p.x);
        setY(p.y);
        lp.width = mAnchorView.getMeasuredWidth();
        lp.height = mAnchorView.getMeasuredHeight();
        requestLayout();
    }

    /**
     * The anchor's position relative to parent, adding up the offsets of the views between them.
     */
    private static PointF getAnchorPosition(final View parent, final View it, final PointF output) {
        if (parent != null && it != null && parent != it) {
            output.set(output.x + it.getX(), output.y + it.getY());
            return getAnchorPosition(parent, it.getParent() instanceof View ? (View) it.getParent() : null, output);
        }
        return output;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAnchorView != null) {
            mAnchorView.addOnLayoutChangeListener(mAnchorLayoutListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(checkLoaderRunnable);
        if (mAnchorView != null) {
            mAnchorView.removeOnLayoutChangeListener(mAnchorLayoutListener);
        }
        super.onDetachedFromWindow();
    }
}

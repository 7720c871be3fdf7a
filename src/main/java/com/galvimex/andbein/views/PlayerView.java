/*
 * Plays article videos and IMA ads in a tracking texture video view, and shows a Cast
 * remote-control panel in place of local playback while a Cast device is connected. setVideo
 * stores the article metadata and the Cast URL, then hands the local URL to the base player; the
 * setVideoUrl override either loads the Cast URL on the device or prepares the local view. Ad SDK
 * calls (loadAd, playAd, pauseContent, resumeContent) flip playingContent and mResuming, which
 * startPlaying, the touch handler and onError read. Cast callbacks update the remote panel and
 * record mPosition, and a disconnect restarts local playback at that position. Local broadcasts
 * report an empty Cast URL, remote playback of an article, and ad completion.
 */
package com.galvimex.andbein.views;

import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.galvimex.andbein.bo.fr.articles.Articles;
import com.galvimex.andbein.bo.smile.VideoStream;
import com.galvimex.andbein.chromecast.ChromeCastApplicationInterface;
import com.galvimex.andbein.chromecast.ChromeCastPlayerView;
import com.galvimex.andbein.chromecast.MediaInfoUtils;
import com.galvimex.andbein.master.R;
import com.galvimex.mediaplayer.CustomMediaController;
import com.galvimex.mediaplayer.MediaControllerWrapper;
import com.galvimex.mediaplayer.OnPauseListener;
import com.squareup.picasso.Picasso;

import it.moondroid.seekbarhint.library.SeekBarHint;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

public class PlayerView extends com.galvimex.videoplayer.PlayerView implements VideoAdPlayer, OnPauseListener, ChromeCastPlayerView {
    public static final String TAG = "PlayerView";
    /**
     * Sent through LocalBroadcastManager by startChromeCastPlay when there is no Cast URL to load,
     * so receivers must register with the local manager.
     */
    public static final String ACTION_URL_IS_EMPTRY = "com.galvimex.bein.URL_IS_EMPTY";
    /**
     * Sent from onVideoPlaying with EXTRA_ARTICLE holding the Articles rebuilt from the remote
     * media's custom data.
     */
    public static final String ACTION_CHROMECAST_PLAYING = "com.galvimex.bein.CHROMECAST_PLAYING";
    /**
     * Sent by onChromeCastAppDisconnected on every disconnect, whether or not remote playback had
     * started.
     */
    public static final String ACTION_COMPLETE_AD = "com.galvimex.bein.COMPLETE_AD";
    public static final String EXTRA_ARTICLE = "extra_article";
    protected ImageView mPlayPauseButton;
    protected TextView mLeftTextView;
    protected TextView mRightTextView;
    protected View mSeekBarContainer;
    protected TextView mChromeCastStatusView;
    /**
     * Pending local seek in milliseconds that startPlaying applies after starting; -1 means no
     * seek is pending.
     */
    private int mCurrentSeek = -1;
    protected ViewSwitcher mChromeCastViewSwitcher;
    protected ViewSwitcher mChromeCastPlayPauseLoadingSwitcher;
    protected ImageView mChromeCastViewBg;
    protected String mTitle;
    protected String mDescription;
    protected String mImageUrl;
    protected JSONObject mArticleJson;
    protected SeekBarHint mChromeCastSeekBar;
    protected boolean mFromChromeCast;
    private String mAdUrl;
    private VideoCastManager mCastManager;
    private LocalBroadcastManager mLocalBroadcastManager;
    /**
     * URL sent to the Cast device, kept apart from the local mUrl; setVideo resets mPosition to 0
     * when this value changes.
     */
    private String mChromeCastUrl = null;

    /**
     * False while an ad is loaded or playing. Only then does a touch on the video toggle playback,
     * and onError shows its toast only while this is true.
     */
    private boolean playingContent = true;
    /**
     * Filled by savePosition when content pauses for an ad; resetAds sets it back to -1.
     */
    private int contentPosition = -1;
    public boolean contentPaused = false;
    public boolean resumingContent = false;
    /**
     * Once true, onApplicationConnected casts from the current local position rather than from 0.
     */
    private boolean adsCompleted = false;
    /**
     * Set by resume() after an ad so the next startPlaying calls startVideoAndTrackResume;
     * startPlaying, loadContent and loadAd clear it.
     */
    protected boolean mResuming = false;

    protected volatile boolean mForceStart = false;
    /**
     * True from the remote onVideoPlaying until the video finishes or Cast disconnects; it decides
     * whether a disconnect restarts local playback automatically.
     */
    private volatile boolean mChromeCastVideoStarted = false;

    /**
     * While the user drags the Cast seek bar, remote progress updates leave the thumb where it is.
     */
    private boolean mSeekBarIsDragged = false;

    private OnSeekBarChangeListenerImplementation mOnSeekBarChangeListener = new OnSeekBarChangeListenerImplementation();

    /**
     * True once media was loaded on the Cast device, or when the video came from it; only then are
     * remote positions copied into mPosition.
     */
    private boolean mVideoStarted = false;

    @Override
    public boolean isFullscreen() {
        return mFullscreen;
    }

    /**
     * Drives the Cast seek bar: it tracks drag state, seeks the remote player on release, and
     * supplies the hint text.
     */
    private class OnSeekBarChangeListenerImplementation implements SeekBar.OnSeekBarChangeListener, SeekBarHint.OnSeekBarHintProgressChangeListener {

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mSeekBarIsDragged = true;
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // A seek is sent only on release, not on every progress step. Progress is in
            // milliseconds because onRemoteProgressChanged sets the bar's max to the remote
            // duration. A failed seek is printed and the drag flag is still cleared.
            try {
                mCastManager.seek(seekBar.getProgress());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSeekBarIsDragged = false;
        }

        @Override
        public String onHintTextChanged(SeekBarHint seekBarHint, int progress) {
            // The hint shows the dragged position as mm:ss; for example, progress 75000 gives
            // "01:15".
            return getTimeText(progress);
        }
    }

    /**
     * Last remote position in milliseconds. setVideoUrl uses it as the start offset when loading
     * to Cast, and a disconnect seeks the local video to it.
     */
    private int mPosition;

    public enum PlaybackLocation {
        LOCAL,
        REMOTE
    }

    /**
     * Each constructor calls initAdPlayer before initChromeCast. Both read views such as
     * mVideoView that must already exist when the super constructor returns.
     */
    public PlayerView(Context context) {
        super(context);

        initAdPlayer();
        initChromeCast();
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initAdPlayer();
        initChromeCast();
    }

    public PlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAdPlayer();
        initChromeCast();
    }

    private void initChromeCast() {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        // The application context must implement ChromeCastApplicationInterface, or this cast
        // throws ClassCastException.
        mCastManager = ((ChromeCastApplicationInterface) getContext().getApplicationContext()).getCastManager();

        mChromeCastViewSwitcher = (ViewSwitcher) findViewById(R.id.chrome_cast_view_switcher);

        // The Cast panel is optional in the layout; without it, its view fields stay null.
        if (mChromeCastViewSwitcher != null) {
            mChromeCastViewBg = (ImageView) mChromeCastViewSwitcher.findViewById(R.id.chrome_cast_bg);
            mChromeCastPlayPauseLoadingSwitcher = (ViewSwitcher) mChromeCastViewSwitcher.findViewById(R.id.chrome_cast_play_pause_loading_switcher);
            mPlayPauseButton = (ImageView) mChromeCastViewSwitcher.findViewById(R.id.chrome_cast_play_pause);
            mPlayPauseButton.setOnClickListener(this);
            mChromeCastSeekBar = (SeekBarHint) mChromeCastViewSwitcher.findViewById(R.id.chrome_case_seek_bar);
            mChromeCastSeekBar.setOnProgressChangeListener(mOnSeekBarChangeListener);
            mChromeCastSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
            mLeftTextView = (TextView) mChromeCastViewSwitcher.findViewById(R.id.chrome_cast_left_text);
            mRightTextView = (TextView) mChromeCastViewSwitcher.findViewById(R.id.chrome_cast_right_text);

            mSeekBarContainer = mChromeCastViewSwitcher.findViewById(R.id.seek_bar_container);
            mChromeCastStatusView = (TextView) mChromeCastViewSwitcher.findViewById(R.id.chrome_cast_state);
        }

        // Shows the panel that matches the current connection: child 1 is the Cast panel and child
        // 0 is local playback.
        switchChromeCast(mCastManager.isConnected());
    }

    private TextureTrackingVideoView mTrackingVideoView;
    private ContentProgressProvider mContentProgressProvider;
    private FrameLayout adUiContainer;

    //--------------------------------------------------------------------------
    // Ad init
    //--------------------------------------------------------------------------

    private void initAdPlayer() {
        // The base class's video view must be a TextureTrackingVideoView, because ad callbacks and
        // resume tracking go through it.
        mTrackingVideoView = (TextureTrackingVideoView)mVideoView;
        mTrackingVideoView.setOnErrorListener(this);
        mTrackingVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.i("zzz","onTouch: "+playingContent);
                // During an ad, a touch pauses or resumes the ad. Returning false lets the touch
                // continue to other handlers.
                if(!playingContent){
                    mTrackingVideoView.togglePlayback();
                }
                return false;
            }
        });

        // Container for the UI components used in the ad.
        adUiContainer = new FrameLayout(getContext());
        // Overlay handed to the ad SDK through getUiContainer; removeAdControls empties it
        // whenever content takes over.
        addView(adUiContainer, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

        // Reports content progress to the ad SDK. A duration of 0 or less means the video is not
        // prepared yet, so VIDEO_TIME_NOT_READY is returned instead of a position.
        mContentProgressProvider = new ContentProgressProvider() {
            @Override
            public VideoProgressUpdate getContentProgress() {
                int i = mVideoView.getDuration();
                if(i <= 0) {
                    return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
                }
                return new VideoProgressUpdate(mVideoView.getCurrentPosition(), i);
            }
        };

    }

    public ViewGroup getUiContainer() {
        return adUiContainer;
    }


    @Override
    protected MediaController getMediaController(View parent){

        // The layout must hold a CustomMediaController with id mediaControl. Registering this view
        // as its pause listener routes its pause and resume to onMediaPause and onMediaResume.
        CustomMediaController controller = (CustomMediaController)parent.findViewById(R.id.mediaControl);

        final MediaControllerWrapper mController = new MediaControllerWrapper(getContext(), controller);

        controller.setOnPauseListener(this);

        return mController;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.chrome_cast_player_view;
    }

    //--------------------------------------------------------------------------
    // Setters to Player
    //--------------------------------------------------------------------------
    @Override
    public void startPlaying() {
        // After a playback error, the next start request reloads mUrl without autostarting instead
        // of starting the failed player; the call after that plays normally.
        if (!mErrorPlaying) {
            if(mResuming){
                mTrackingVideoView.startVideoAndTrackResume();
            }
            else {
                mTrackingVideoView.start();
            }
            // A pending seek is applied only after start and then cleared, so it runs at most
            // once.
            if (mCurrentSeek != -1) {
                mVideoView.seekTo(mCurrentSeek);
            }
            mCurrentSeek = -1;
            showImagePlay(true);
            mHandler.post(checkLoaderRunnable);
        } else {
            mErrorPlaying = false;
            setVideoUrl(mUrl, false);
        }
        // Cleared on both branches, so resume tracking is used for one start only after each
        // resumeContent.
        mResuming = false;
    }

    /**
     * The seek takes effect only while the video is playing; otherwise it is dropped, because
     * mCurrentSeek is reset to -1 straight away.
     */
    public void seekTo(int mseconds) {
        mCurrentSeek = mseconds;
        if (mVideoView != null && mVideoView.isPlaying()) {
            mVideoView.seekTo(mseconds);
        }
        mCurrentSeek = -1;
    }

    @Override
    public void setImageUrl(String imageUrl) {
        mImageUrl = imageUrl;
        super.setImageUrl(imageUrl);
        // The Cast panel background is fitted and center-cropped with Picasso; this is skipped
        // when the panel is absent or the URL is empty.
        if (mChromeCastViewBg != null && !TextUtils.isEmpty(imageUrl)) {
            Picasso.with(getContext()).load(imageUrl).fit().centerCrop().into(mChromeCastViewBg);
        }
    }


    //--------------------------------------------------------------------------
    // MediaPlayer.OnErrorListener
    //--------------------------------------------------------------------------
    @Override
    public boolean onError(MediaPlayer mp, int framework_err, int impl_err) {

        // Every registered ad callback is told first, so the ad SDK can give up on a failing ad
        // before the player is stopped.
        if (mTrackingVideoView != null) {
            List<VideoAdPlayerCallback> callbacks = mTrackingVideoView.getAdCallbacks();

            if(callbacks != null && callbacks.size() != 0) {
                for (int i = 0; i < callbacks.size(); i++) {
                    VideoAdPlayerCallback videoAdPlayerCallback = callbacks.get(i);
                    if(videoAdPlayerCallback != null) {
                        videoAdPlayerCallback.onError();
                    }
                }
            }
        }

        // A toast appears only for content errors while the view is still attached (it has a
        // window token). The progressive-playback error gets its own message and every other error
        // gets a generic one.
        if (isContentPlaying()) {
            if (mVideoView != null) {
                if (mVideoView.getWindowToken() != null) {

                    onVideoStopping();
                    int messageId;

                    if (framework_err == MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK) {
                        messageId = R.string.VideoView_error_text_invalid_progressive_playback;
                    } else {
                        messageId = R.string.VideoView_error_text_unknown;
                    }
                    Toast.makeText(getContext(), getContext().getString(messageId), Toast.LENGTH_LONG)
                            .show();
                }
            }
        }

        // Fullscreen is left through a global broadcast on the context, not through the local
        // broadcast manager.
        if(mFullscreen && getContext() != null) {
            getContext().sendBroadcast(new Intent("FULLSCREEN_CLICKED_ACTION"));
        }
        if (mVideoView != null) {
            mVideoView.stopPlayback();
        }
        showImagePlay(false);
        mHandler.removeCallbacks(checkLoaderRunnable);
        // mErrorPlaying makes the next startPlaying reload the URL. Returning true tells
        // MediaPlayer the error was handled, so its completion listener is not called.
        mErrorPlaying = true;
        mState = VIDEO_STATE.PREPARED;
        return true;
    }

    private String getTimeText(long timeMs) {

        // Negative times clamp to 0, and minutes are not capped at 59; for example, 3723000 ms is
        // 62 minutes and 3 seconds, giving "62:03".
        timeMs = (timeMs < 0) ? 0 : timeMs;

        int minutes = (int) (timeMs / DateUtils.MINUTE_IN_MILLIS);
        int seconds = (int) ((timeMs % DateUtils.MINUTE_IN_MILLIS) / DateUtils.SECOND_IN_MILLIS);
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, seconds);
    }

    /**
     * Prepares for a new ad cycle: it pauses, forgets the saved content position, enters ad mode
     * and detaches the media controller so user controls cannot act on the ad.
     */
    public void resetAds() {
        pause();
        contentPosition = -1;
        playingContent = false;
        adsCompleted = false;
        mVideoView.setMediaController(null);
    }

    public boolean isContentPlaying() {
        return playingContent;
    }

    //--------------------------------------------------------------------------
    // Setters
    //--------------------------------------------------------------------------
    @Override
    protected void setVideoUrl(String url, boolean startPlaying) {
        // An empty URL is ignored and leaves all state unchanged. Otherwise any local playback is
        // stopped before the new source is chosen.
        if (!TextUtils.isEmpty(url)) {
            mUrl = url;
            mStartPlaying = startPlaying;
            if (mVideoView != null) {
                if (mVideoView.isPlaying()) {
                    mVideoView.stopPlayback();
                    onVideoStopping();
                }

                // For a video picked up from Cast, the UI copies the remote state; buffering and
                // idle states leave it unchanged.
                if(mCastManager.isConnected() && mFromChromeCast) {
                    int playbackState = mCastManager.getPlaybackStatus();
                    switch (playbackState) {
                        case MediaStatus.PLAYER_STATE_PLAYING:
                            onVideoPlaying();
                            break;
                        case MediaStatus.PLAYER_STATE_PAUSED:
                            onVideoPaused();
                            break;
                        default:
                            break;

                    }
                }
                // The else branch runs when Cast is disconnected and also when the video came from
                // Cast, so the local view is prepared in both cases.
                if (mCastManager.isConnected() && !mFromChromeCast) {
                    mForceStart = false;
                    try {
                        MediaInfo mediaInfo = MediaInfoUtils.buildMediaInfo(mChromeCastUrl, mTitle, mDescription, mImageUrl, mArticleJson);
                        // Loads on the device with autoplay, starting at mPosition.
                        mCastManager.loadMedia(mediaInfo, true, mPosition);
                        mVideoStarted = true;

                    } catch (Exception e) {
                        Log.e("ttt", "error ", e);
                    }
                } else {
                    setVideoUrl();
                    if (startPlaying) {
                        startPlaying();
                    } else {
                        showImagePlay(false);
                    }
                    mVideoView.setVisibility(View.VISIBLE);

                }
            }
            playingContent = true;
        }
    }

    /**
     * A different Cast URL resets mPosition so the new video does not start at the old offset. An
     * empty local URL only raises a toast and setup continues. mVideoStarted starts equal to
     * fromChromeCast, so a video picked up from Cast records remote positions at once.
     */
    public void setVideo(Articles article, VideoStream videoStream, boolean fromChromeCast, boolean forceStart) {
        String chromeCastUrl = videoStream.getChromeCastVideoUrl();
        if (!TextUtils.equals(chromeCastUrl, mChromeCastUrl)) {
            mPosition = 0;
        }
        mChromeCastUrl = chromeCastUrl;
        if (TextUtils.isEmpty(videoStream.getVideoUrl())) {
            Toast.makeText(getContext(), R.string.toast_impossible_d_ouvrir_cet_url, Toast.LENGTH_LONG).show();
        }
        mForceStart = forceStart;

        mArticleJson = article.toJson(getContext());
        mTitle = article.headline;
        mDescription = article.teaser;

        mFromChromeCast = fromChromeCast;
        mVideoStarted = mFromChromeCast;

        super.setVideoAndImageUrl(videoStream.getVideoUrl(), article.getDailyMotionThumbnaillUrl(getContext()), true);
    }

    @Override
    public void onMediaPause() {
        onVideoPausing();
    }

    @Override
    public void onMediaResume() {
        onVideoStarting();
    }

    //--------------------------------------------------------------------------
    // Implementation of VideoAdPlayer
    //--------------------------------------------------------------------------
    public void loadContent() {
        // Returns to content mode; the local URL is reloaded only when Cast is not connected.
        playingContent = true;
        mResuming = false;
        if(!mCastManager.isConnected()) {
            setVideoUrl();
        }
    }

    @Override
    public void playAd() {
        // Starts whatever source loadAd set on the local view, and does not check the Cast
        // connection.
        playingContent = false;
        mVideoView.start();
        mHandler.post(checkLoaderRunnable);
    }

    @Override
    public void loadAd(String mediaUrl) {
        mAdUrl = mediaUrl;
        playingContent = false;
        mResuming = false;
        mVideoView.setMediaController(null);
        showImagePlay(true);
        mForceStart = false;

        if (mCastManager.isConnected()) {
            mVideoView.pause();
            startChromeCastPlay(0);
        } else {
            mVideoView.setVideoPath(mediaUrl);
        }
    }

    /**
     * Does nothing when the video came from Cast. An empty Cast URL is only broadcast. Otherwise
     * ads are marked complete before loading, so a later reconnect resumes from the local
     * position, and load errors are logged.
     */
    private void startChromeCastPlay(int startPostion) {
        mVideoView.pause();
        if (!mFromChromeCast) {
            try {
                if (TextUtils.isEmpty(mChromeCastUrl)) {
                    mLocalBroadcastManager.sendBroadcast(new Intent(ACTION_URL_IS_EMPTRY));
                } else {
                    String url = mChromeCastUrl;
                    allAdsCompleted();
                    MediaInfo mediaInfo = MediaInfoUtils.buildMediaInfo(url, mTitle, mDescription, mImageUrl, mArticleJson);
                    mCastManager.loadMedia(mediaInfo, true, startPostion);
                    mVideoStarted = true;
                }
            } catch (Exception e) {
                Log.e("ttt", "error start play ", e);
            }
        }
    }

    @Override
    public void stopAd() {
    }


    /**
     * Called before an ad plays: it saves the position, pauses without hiding the loader and
     * detaches the controller.
     */
    public void pauseContent() {
        savePosition();
        pause(false);
        contentPaused = true;
        resumingContent = false;
        mVideoView.setMediaController(null);
    }

    @Override
    public void pauseAd() {
        pause();
    }

    @Override
    public void pause() {
        // Unlike pause(false), this hides the loader and cancels any pending automatic start.
        pause(true /* hideLoader */);
        mStartPlaying = false;
    }

    public void pause(boolean hideLoader) {
        mVideoView.pause();
        onVideoPausing();

        // The loader is hidden only if visible; removing checkLoaderRunnable stops the loader
        // check that startPlaying and playAd post.
        if (hideLoader) {
            if (mLoader != null && mLoader.getVisibility() == View.VISIBLE) {
                showImagePlay(false);
                mHandler.removeCallbacks(checkLoaderRunnable);
            }
        }
    }

    public void allAdsCompleted() {
        adsCompleted = true;
    }

    /**
     * Repeat calls are ignored until pauseContent clears resumingContent. It reloads content,
     * attaches a fresh controller and clears the ad overlay. resume() only sets flags; playback
     * starts on the next startPlaying.
     */
    public void resumeContent() {
        if (!resumingContent) {
            resumingContent = true;
            contentPaused = false;
            loadContent();
            if (mVideoView != null) {
                mVideoView.setMediaController(getMediaController(this));
            }
            removeAdControls();
            resume();
        }

    }

    @Override
    public void showImagePlay(boolean toLoad) {
        // Every change of the loader or play image also empties the ad overlay.
        super.showImagePlay(toLoad);
        removeAdControls();
    }

    private void removeAdControls() {
        if (adUiContainer != null) {
            adUiContainer.removeAllViews();
        }
    }

    @Override
    public void resumeAd() {
        // Restarts the ad through the same resume-tracking start that content uses after an ad.
        mTrackingVideoView.startVideoAndTrackResume();
    }

    private void resume() {
        mStartPlaying = true;
        mResuming = true;
    }


    //--------------------------------------------------------------------------
    // Position
    //--------------------------------------------------------------------------

    public void savePosition() {
        contentPosition = mVideoView.getCurrentPosition();
    }

    public void restorePosition() {
        // Seeks to the value stored by the last savePosition.
        mVideoView.seekTo(contentPosition);
    }

    //--------------------------------------------------------------------------
    // Ads' callbacks and related methods
    //--------------------------------------------------------------------------
    @Override
    public void addCallback(VideoAdPlayerCallback callback) {
        mTrackingVideoView.addCallback(callback);
    }

    @Override
    public void removeCallback(VideoAdPlayerCallback callback) {
        mTrackingVideoView.removeCallback(callback);
    }

    @Override
    public VideoProgressUpdate getAdProgress() {
        // Uses the same rule as the content progress provider, because ads and content share
        // mVideoView.
        int i = mVideoView.getDuration();
        if(i <= 0) {
            return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
        }
        return new VideoProgressUpdate(mVideoView.getCurrentPosition(), i);
    }

    public void setCompletionCallback(TextureTrackingVideoView.CompleteCallback callback) {
        mTrackingVideoView.setCompleteCallback(callback);
    }

    @Override
    public void onApplicationConnected() {
        // When ads are complete, casting continues from the local position; otherwise it starts
        // from 0.
        switchChromeCast(true);
        startChromeCastPlay(adsCompleted ? mVideoView.getCurrentPosition() : 0);
    }

    @Override
    public void onApplicationDisconnected() {
        onChromeCastAppDisconnected();
    }

    @Override
    public void onDisconnected() {
        onChromeCastAppDisconnected();
    }

    @Override
    public void onRemoteProgressChanged(int position, int duration) {
        // A duration of 0 or less hides the seek bar. For example, position 90000 with duration
        // 600000 shows "01:30" on the left and "10:00" on the right.
        if (duration <= 0) {
            mSeekBarContainer.setVisibility(View.INVISIBLE);
        } else {
            if (mVideoStarted) {
                mPosition = position;
            }
            if (!mSeekBarIsDragged && mChromeCastSeekBar != null) {
                mChromeCastSeekBar.setProgress(position);
                mChromeCastSeekBar.setMax(duration);
            }
            if (mLeftTextView != null) {
                mLeftTextView.setText(getTimeText(position));
            }
            if (mRightTextView != null) {
                mRightTextView.setText(getTimeText(duration));
            }
        }
    }

    @Override
    public void onVideoPaused() {
        setControlsVisibilty(View.VISIBLE);
        mSeekBarContainer.setVisibility(View.VISIBLE);
        // Child 1 of the switcher shows the button rather than the loading indicator. The status
        // line formats the device name into a string resource.
        mChromeCastPlayPauseLoadingSwitcher.setDisplayedChild(1);
        mPlayPauseButton.setImageResource(getPlayIcon());

        String casting = String.format(Locale.ENGLISH, getContext().getString(R.string.chromecast_casting_to_android), mCastManager.getDeviceName());
        mChromeCastStatusView.setText(casting);
    }

    @Override
    public void onVideoFinished() {
        // Cleared so that a later disconnect does not restart local playback; the seek bar goes
        // back to 0.
        mChromeCastVideoStarted = false;
        setControlsVisibilty(View.VISIBLE);
        mSeekBarContainer.setVisibility(View.VISIBLE);
        mPlayPauseButton.setImageResource(getPlayIcon());
        mChromeCastSeekBar.setProgress(0);
        mChromeCastPlayPauseLoadingSwitcher.setDisplayedChild(1);
        String casting = String.format(Locale.ENGLISH, getContext().getString(R.string.chromecast_casting_to_android), mCastManager.getDeviceName());
        mChromeCastStatusView.setText(casting);
    }

    @Override
    public void onVideoBuffering() {
        // Child 0 shows the loading indicator.
        mChromeCastPlayPauseLoadingSwitcher.setDisplayedChild(0);
        mChromeCastStatusView.setText(R.string.ccl_loading);

    }

    @Override
    public void onVideoPlaying() {
        try {
            // The remote custom data is rebuilt into an Articles object, broadcast and used as the
            // panel background. Any failure here, such as missing media info, is ignored and the
            // UI still updates.
            MediaInfo info = mCastManager.getRemoteMediaInformation();
            Articles article = new Articles(getContext(), info.getCustomData());
            Intent intent = new Intent(ACTION_CHROMECAST_PLAYING).putExtra(EXTRA_ARTICLE, article);
            mLocalBroadcastManager.sendBroadcast(intent);
            setImageUrl(article.imageThumbnail);
        } catch (Exception e) {
        }
        mChromeCastVideoStarted = true;
        setControlsVisibilty(View.VISIBLE);
        mSeekBarContainer.setVisibility(View.VISIBLE);
        mChromeCastPlayPauseLoadingSwitcher.setDisplayedChild(1);
        mPlayPauseButton.setImageResource(getPauseIcon());
        String casting = String.format(Locale.ENGLISH,getContext().getString(R.string.chromecast_casting_to_android), mCastManager.getDeviceName());
        mChromeCastStatusView.setText(casting);
    }

    private void setControlsVisibilty(int visibilty) {
    }

    private void switchChromeCast(boolean showChromeCast) {
        if (mChromeCastViewSwitcher != null) {
            mChromeCastViewSwitcher.setDisplayedChild(showChromeCast ? 1 : 0);
        }
    }

    protected int getPlayIcon() {
        return android.R.drawable.ic_media_play;
    }

    protected int getPauseIcon() {
        return android.R.drawable.ic_media_pause;
    }

    @Override
    public void onClick(View view) {
        // The Cast button toggles remote playback, and relative_play reloads mUrl with autoplay;
        // super.onClick runs for every view afterwards.
        if (view.getId() == R.id.chrome_cast_play_pause) {
            try {
                mCastManager.togglePlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (view.getId() == R.id.relative_play) {
            setVideoUrl(mUrl, true);
        }
        super.onClick(view);
    }

    private void onChromeCastAppDisconnected() {
        switchChromeCast(false);
        mLocalBroadcastManager.sendBroadcast(new Intent(ACTION_COMPLETE_AD));

        // If remote playback had begun, local playback resumes. The work is posted to run after
        // the current callback: the controller is reattached, mUrl autoplays and the video seeks
        // to mPosition. Otherwise the URL is loaded without playing.
        if (mChromeCastVideoStarted) {
            resetAds();
            post(new Runnable() {

                @Override
                public void run() {
                    removeAdControls();
                    mVideoView.setMediaController(getMediaController(PlayerView.this));
                    setVideoUrl(mUrl, true);
                    mVideoView.seekTo(mPosition);
                }
            });

        } else {
            setVideoUrl(mUrl, false);
            showImagePlay(false);
        }
        // Cleared so that when both disconnect callbacks arrive, the second one takes the
        // non-resuming branch.
        mChromeCastVideoStarted = false;
    }

    /**
     * The host calls this to catch a disconnect that happened in the background, or a remote video
     * that finished with an idle reason of FINISHED, and updates the UI to match.
     */
    public void onResume() {
        boolean chromeCastConnected = mCastManager.isConnected();
        if (!chromeCastConnected && mChromeCastVideoStarted) {
            onChromeCastAppDisconnected();
        } else if (chromeCastConnected) {
            int playbackStatus = mCastManager.getPlaybackStatus();
            if (playbackStatus == MediaStatus.PLAYER_STATE_IDLE) {
                int idleReason = mCastManager.getIdleReason();
                if (idleReason == MediaStatus.IDLE_REASON_FINISHED) {
                    onVideoFinished();
                }
            }
        }
    }

    public ContentProgressProvider getContentProgressProvider() {
        return mContentProgressProvider;
    }

}

/*
 * A RelativeLayout that plays one stream either locally, through an HSSPlayer drawing on an inner
 * SurfaceView, or remotely on a Cast receiver through VideoCastManager, and uses a ViewSwitcher to
 * show the panel for the active path. Callers pass a stream to play(...), and
 * playDeviceOrChromeCast picks the path: it starts local playback at once, defers it until
 * surfaceCreated sets mSurfaceCreated, or pauses the local player and loads a MediaInfo on the
 * connected receiver. Player callbacks for prepared, error, info, buffering, size, subtitles and
 * bitrate update the status text, the track buttons and the surface size, mostly by posting to the
 * UI thread. A Handler drives the local controller overlay: SHOW_PROGRESS refreshes the position
 * about once a second while the overlay is shown and playing, and FADE_OUT hides it after a
 * timeout. The view can also track the position and size of an anchor view, or fill its parent
 * when the fullscreen flag is set.
 */
package com.galvimex.andbein.hssplayer;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PointF;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.google.android.gms.cast.MediaInfo;
import com.google.android.gms.cast.MediaStatus;
import com.google.android.gms.cast.MediaTrack;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.NoConnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.exceptions.TransientNetworkDisconnectionException;
import com.google.android.libraries.cast.companionlibrary.cast.tracks.OnTracksSelectedListener;
import com.google.android.libraries.cast.companionlibrary.cast.tracks.ui.TracksChooserDialog;
import com.cytavex.hss.HSSAgent;
import com.cytavex.hss.HSSPlayer;
import com.cytavex.hss.HSSPlayer.HSSPlayerType;
import com.cytavex.player.LgyPlayer;
import com.cytavex.player.LgySubtitle;
import com.cytavex.player.LgyTrack;
import com.cytavex.player.LgyTrack.TrackType;
import com.cytavex.splayer.LgySDRMPlayer;
import com.galvimex.andbein.bo.ssofr.Channel;
import com.galvimex.andbein.chromecast.ChromeCastApplicationInterface;
import com.galvimex.andbein.chromecast.ChromeCastPlayerView;
import com.galvimex.andbein.chromecast.MediaInfoUtils;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.videoplayer.PlayerView.VIDEO_STATE;

import it.moondroid.seekbarhint.library.SeekBarHint;

import java.net.URLDecoder;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

import org.json.JSONObject;

/**
 * Implements the player, surface, Cast and track-chooser callbacks itself, so one object owns both
 * playback paths; every listener that play() registers on mPlayer points back to this instance.
 */
public class HSSPlayerView extends RelativeLayout implements ChromeCastPlayerView, SurfaceHolder.Callback, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnVideoSizeChangedListener, MediaPlayer.OnBufferingUpdateListener,
        HSSPlayer.OnPlayerCreatedListener, LgyPlayer.OnSubtitleEventListener,
        LgyPlayer.AdaptiveStreamingListener, MediaPlayer.OnInfoListener, OnTracksSelectedListener {
    /**
     * Broadcast through LocalBroadcastManager by onApplicationConnected and
     * onChromeCastApplicationDisconnected, so only receivers registered with the local manager get
     * them.
     */
    public static final String ACTION_APPLICATION_CONNECTED = "com.galvimex.bein.APPLICATION_CONNECTED";
    public static final String ACTION_APPLICATION_DISCONNECTED = "com.galvimex.bein.APPLICATION_DISCONNECTED";
    /**
     * Null until the first play(). It is set back to null when the surface is destroyed, when
     * onDestroy runs, or when creating or opening the stream throws, which is why most methods
     * check it first.
     */
    private HSSPlayer mPlayer = null;
    /**
     * Last known local position in ms. setProgress, doPauseResume and a seek refresh it, and
     * playDeviceOrChromeCast passes it as the start offset when it loads the stream on the
     * receiver.
     */
    private long mCurrentPosition = 0;
    /**
     * Duration in ms as reported by the player; the local seek bar maps its 0..1000 scale onto
     * this value.
     */
    private long mDuration = 0;

    /**
     * These three are passed to openStreamURL; the custom data string is sent as its bytes in the
     * platform default charset, or as null when it is absent.
     */
    private String mStreamUrl = null;
    private String mStreamLicenseUrl = null;
    private String mStreamCustomData = null;
    /**
     * Put into the Cast custom data only for channels whose isFta is false.
     */
    private JSONObject mHeartbeatData = null;
    /**
     * Opened through openToken only when mStreamUrl is null at the time play() runs.
     */
    private String mToken = null;
    /**
     * In ms, from the bonustime parameter (seconds × 1000). It is handed to setBonusDRMTime only
     * when the player is first created and AppHelper.isUsa() is false.
     */
    private long mBonusTime = 0;
    /**
     * In ms, from the starttime parameter; onPrepared seeks here before starting when it is above
     * zero.
     */
    private long mStartPosition = 0;

    private ImageButton mPauseButton;
    private ImageButton mSubtitleButton;
    private ImageButton mLanguageButton;
    /**
     * Cycles through the audio tracks. setProgress shows it only when there are at least two audio
     * tracks and AppHelper.isMena() is true, and sets its icon from the selected track's language.
     */
    private ImageView mLangButton;
    /**
     * mFormatter writes into mFormatBuilder; stringForTime empties the builder before each format,
     * otherwise results would pile up in one string.
     */
    private Formatter mFormatter;
    private StringBuilder mFormatBuilder;
    /**
     * Local seek bar on a fixed 0..1000 scale, so progress = 1000 × position / duration.
     */
    private SeekBarHint mProgress;
    /**
     * Notified right after openStreamURL returns without throwing; the token path of play() does
     * not notify it.
     */
    private OnStartListener mOnStartListener;

    public void setmOnStartListener(OnStartListener mOnStartListener) {
        this.mOnStartListener = mOnStartListener;
    }

    /**
     * Receives text in onShowSubtitle; onResume scales its text size to the screen height, and
     * every use checks it for null.
     */
    private TextView mSubtitle;
    /**
     * Metadata key read from an LgyTrack by getLangresId to pick the language icon.
     */
    public static final String KEY_META_LANG = "language";
    private TextView mCurrentTime;
    private TextView mEndTime;
    /**
     * Single status line reused for the opening notice, buffering percentage, info messages and
     * error text.
     */
    private TextView mStatus;
    private TextView mVideoResolution;
    private TextView mVideoBitrate;
    private ProgressBar mSubtProgress;
    private ProgressBar mLangProgress;
    private TextView mProtectionInfo;
    /**
     * While set, and unless fullscreen, this view copies the anchor's on-screen offset and
     * measured size on each of the anchor's layout changes.
     */
    private View mAnchorView;
    private ImageButton mFullscreenButton;
    private LinearLayout mVideoInfos;
    private SurfaceView mSurface;
    private SurfaceHolder mHolder;
    /**
     * Video size from onPrepared or onVideoSizeChanged; updateSurfaceSize does nothing while
     * either value is zero.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    private static final String TAG = "HSSPlayerView";
    /**
     * Message ids for mHandler: FADE_OUT hides the controller, SHOW_PROGRESS refreshes the
     * position in a loop, UPDATE_POSITION polls the player position.
     */
    private static final int FADE_OUT = 1;
    private static final int SHOW_PROGRESS = 2;
    private static final int UPDATE_POSITION = 3;
    /**
     * Milliseconds the controller stays visible after show() before FADE_OUT hides it.
     */
    private static final int DEFAULT_TIMEOUT = 3000;
    /**
     * Bandwidth of the last video level chosen by adaptive streaming; getStreamRate returns it as
     * text.
     */
    private int mBandwidth = 0;
    /**
     * From the useragent parameter; OnPlayerCreated forwards it to an LgySDRMPlayer when it is
     * non-empty.
     */
    private String mUserAgent;
    /**
     * When true, the next playDeviceOrChromeCast mirrors the receiver's current state instead of
     * loading media; each call resets it to false at the end.
     */
    protected boolean mIsFromChromecast;
    /**
     * Both lists are rebuilt by updateLanguages on every prepare.
     */
    private ArrayList<LgyTrack> mAudioTracks = new ArrayList<LgyTrack>();
    private ArrayList<LgyTrack> mSubtitleTracks = new ArrayList<LgyTrack>();
    /**
     * Toggles playback and restarts the fade timer, so the controller stays up for another
     * DEFAULT_TIMEOUT after a tap.
     */
    private View.OnClickListener mPauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            doPauseResume();
            show(DEFAULT_TIMEOUT);
        }
    };
    /**
     * Uses Context.sendBroadcast, not mLocalBroadcastManager, so only receivers registered on a
     * Context for this plain action string get it.
     */
    private View.OnClickListener mFullscreenListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            getContext().sendBroadcast(new Intent("FULLSCREEN_CLICKED_ACTION"));
        }
    };
    /**
     * to retreive all the layout changes
     */
    private View.OnLayoutChangeListener onLayoutChangeListener = new View.OnLayoutChangeListener() {
        // Registered on the anchor view. The resize is posted so it runs after the current layout
        // pass, once the anchor's measured size is final.
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                                   int oldRight, int oldBottom) {
            // In fullscreen the view moves to the parent's origin and fills it; otherwise it
            // copies the anchor's offset and measured size. Both branches then refit the video
            // surface.
            if (isFullscreen()) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        setY(0);
                        setX(0);
                        getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                        getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                        updateSurfaceSize();
                        requestLayout();
                    }
                });
            } else {
                post(new Runnable() {
                    @Override
                    public void run() {
                        // The offset is summed up through the anchor's ancestors until this view's
                        // parent is reached; see getAnchorPosition.
                        PointF p = getAnchorPosition();
                        setX(p.x);
                        setY(p.y);
                        getLayoutParams().width = mAnchorView.getMeasuredWidth();
                        getLayoutParams().height = mAnchorView.getMeasuredHeight();
                        updateSurfaceSize();
                        requestLayout();
                    }
                });
            }
        }
    };
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * constructs the view, and every runnable posted to it runs there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FADE_OUT:
                    hide();
                    break;
                case SHOW_PROGRESS:
                    // setProgress returns the current position in ms, and the next tick is timed
                    // to land on the next whole second of playback: at pos 12,340 the delay is
                    // 1000 − 340 = 660 ms. The loop stops once the controller is hidden or
                    // playback stops, and hide() also removes pending ticks.
                    int pos = setProgress();
                    if (mShowing && mPlayer != null && mPlayer.isPlaying()) {
                        msg = obtainMessage(SHOW_PROGRESS);
                        sendMessageDelayed(msg, 1000 - (pos % 1000));
                    }
                    break;
                // Re-posts itself every second while it keeps running, and updates
                // mCurrentPosition only while the player is playing.
                case UPDATE_POSITION:
                    if (mPlayer.isPlaying()) mCurrentPosition = mPlayer.getPosition();
                    msg = obtainMessage(UPDATE_POSITION);
                    sendMessageDelayed(msg, 1000);
                    break;
            }
        }
    };
    /**
     * Set through setOnErrorListener; it receives the errors from onError and the player-creation
     * failure in play().
     */
    private MediaPlayer.OnErrorListener mListener;
    /**
     * Each flag records that a touch sequence began over the seek bar area, so the closing up,
     * cancel or outside event is passed to mProgress as ACTION_UP even after the finger leaves
     * that area.
     */
    private boolean fromBottom;
    private boolean fromTop;
    protected ViewSwitcher mChromeCastViewSwitcher;
    protected ImageView mChromeCastViewBg;
    protected TextView mChromeCastStatusView;
    private LocalBroadcastManager mLocalBroadcastManager;
    private VideoCastManager mCastManager;
    /**
     * Set by info code 515 in onInfo, cleared at every play(), and read by onPrepared to pick the
     * protection label.
     */
    private boolean mProtectionInfoReceived = false;
    /**
     * A play request that arrives before surfaceCreated is stored in mShouldPlayWhenSurfaceCreated
     * and carried out once the surface exists; stop() drops a pending request.
     */
    private boolean mSurfaceCreated = false;
    private boolean mShouldPlayWhenSurfaceCreated = false;
    /**
     * Set by release() while mState is PREPARING; onPrepared then releases the player instead of
     * starting it.
     */
    private boolean mHaveToRelease = false;

    /**
     * All three constructors call init, so inflation and wiring are the same whether the view is
     * built in code or from XML.
     */
    public HSSPlayerView(Context context) {
        super(context);
        init(context);
    }

    public HSSPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HSSPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the layout into this view, takes the cast manager from the Application, wires the
     * Cast controls when the layout has them, then sets up the surface and the local controller.
     */
    private void init(Context context) {
        mLocalBroadcastManager = LocalBroadcastManager.getInstance(getContext());
        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.chrome_cast_hss_player, this, true);
        // The application context must implement ChromeCastApplicationInterface; otherwise this
        // cast throws ClassCastException while the view is being built.
        mCastManager = ((ChromeCastApplicationInterface) getContext().getApplicationContext()).getCastManager();
        mChromeCastViewSwitcher = (ViewSwitcher) findViewById(R.id.chrome_cast_view_switcher);
        // The Cast panel's children are looked up and wired only when the layout contains the
        // switcher.
        if (mChromeCastViewSwitcher != null) {
            mChromeCastViewBg = (ImageView) mChromeCastViewSwitcher.findViewById(R.id.chrome_cast_bg);
            mChromeCastViewBg.setImageResource(R.drawable.beinsports);
            mChromeCastPlayPauseLoadingSwitcher = (ViewSwitcher) mChromeCastViewSwitcher.findViewById(R.id.chrome_cast_play_pause_loading_switcher);
            mPlayPauseButton = (ImageView) mChromeCastViewSwitcher.findViewById(R.id.chrome_cast_play_pause);
            mPlayPauseButton.setOnClickListener(onPlayPauseClickListener);
            mChromeCastSeekBar = (SeekBarHint) mChromeCastViewSwitcher.findViewById(R.id.chrome_case_seek_bar);
            mChromeCastSeekBar.setOnSeekBarChangeListener(mOnSeekBarChangeListener);
            mChromeCastSeekBar.setOnProgressChangeListener(mOnSeekBarChangeListener);
            mLeftTextView = (TextView) mChromeCastViewSwitcher.findViewById(R.id.chrome_cast_left_text);
            mChromeCastStatusView = (TextView) mChromeCastViewSwitcher.findViewById(R.id.chrome_cast_state);
            mChromecastLangView = mChromeCastViewSwitcher.findViewById(R.id.chrome_cast_lang);
            mChromecastLangView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The chooser throws the checked Cast exceptions when there is no connection;
                    // they are printed and the tap is ignored.
                    try {
                        showTracksChooserDialog();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        initSurface();
        initViews(v);
        // And I set the visibility state
        mShowing = true;
        hide();
    }

    /**
     * Registers this view as the SurfaceHolder callback, so surfaceCreated and surfaceDestroyed
     * control when local playback may start and when it is torn down.
     */
    private void initSurface() {
        mSurface = (SurfaceView) findViewById(R.id.surfaceView);
        mHolder = mSurface.getHolder();
        mHolder.addCallback(this);
    }

    /**
     * True when the position is at least TIMESHIFTING_OFFSET behind the reported duration: with a
     * duration of 600,000 ms, any position up to 570,000 counts. It is false when there is no
     * player.
     */
    public boolean isTimeShifting() {
        return mPlayer != null ? mPlayer.getPosition() <= mPlayer.getDuration() - TIMESHIFTING_OFFSET : false;
    }

    public boolean isPlaying() {
        return mPlayer != null ? mPlayer.isPlaying() : false;
    }

    /**
     * The Cast seek bar is not moved by progress reports; onVideoPlaying sets it when the receiver
     * enters the playing state.
     */
    @Override
    public void onRemoteProgressChanged(int progress, int duration) {
    }

    /**
     * Child 1 of the loading switcher is the play/pause button, shown here with the play icon and
     * a status naming the Cast device.
     */
    @Override
    public void onVideoPaused() {
        mChromeCastPlayPauseLoadingSwitcher.setDisplayedChild(1);
        mPlayPauseButton.setImageResource(getPlayIcon());
        String state = String.format(Locale.ENGLISH, getContext().getString(R.string.chromecast_casting_to_android), mCastManager.getDeviceName());
        mChromeCastStatusView.setText(state);
    }

    @Override
    public void onVideoFinished() {
        String state = String.format(Locale.ENGLISH, getContext().getString(R.string.chromecast_casting_to_android), mCastManager.getDeviceName());
        mChromeCastStatusView.setText(state);
    }

    /**
     * Child 0 of the loading switcher is the loading indicator, shown while the receiver buffers.
     */
    @Override
    public void onVideoBuffering() {
        mChromeCastPlayPauseLoadingSwitcher.setDisplayedChild(0);
        mChromeCastStatusView.setText(R.string.ccl_loading);
    }

    /**
     * Formats a negative offset in ms as -H:MM:SS, or -MM:SS under an hour. Positive input is
     * clamped to zero first and gives "00:00". Example: -3,725,000 → hours 1, minutes 2, seconds 5
     * → "-1:02:05".
     */
    private String getTimeText(long diff) {
        if (diff > 0) {
            diff = 0;
        }
        String str = (diff < 0) ? "-" : "";
        diff = Math.abs(diff);
        int hourTemp = (int) (diff / 3600000);
        int minuteTemp = (int) ((diff % 3600000) / 60000);
        int secondeTemp = (int) ((diff % 60000) / 1000);

        if (hourTemp > 0) {
            str += String.format(Locale.ENGLISH, "%d:%02d:%02d", hourTemp, minuteTemp, secondeTemp);
        } else {
            str += String.format(Locale.ENGLISH, "%02d:%02d", minuteTemp, secondeTemp);
        }
        return str;
    }

    @Override
    public void onVideoPlaying() {
        mChromeCastPlayPauseLoadingSwitcher.setDisplayedChild(1);
        mPlayPauseButton.setImageResource(getPauseIcon());
        try {
            // The Cast seek bar uses a fixed 7,200,000 ms (two-hour) window instead of a receiver
            // duration, and progress is capped 20 s short of its end: a position of 7,190,000
            // becomes 7,180,000. The left label always reads "-2:00:00".
            int progress = (int) mCastManager.getCurrentMediaPosition();
            int duration = 7200000;
            progress = Math.min(7200000 - 20 * 1000, progress);
            if (mChromeCastSeekBar != null) {
                mChromeCastSeekBar.setMax(duration);
                mChromeCastSeekBar.setProgress(progress);
            }
            if (mLeftTextView != null) {
                mLeftTextView.setText(getTimeText(-duration));
            }
            // The language view appears only when the remote media has more than one audio track
            // and AppHelper.isMena() is true. Exceptions from the remote calls are caught, so the
            // status line below is still updated.
            List<MediaTrack> mediaTracks = mCastManager.getRemoteMediaInformation().getMediaTracks();
            List<MediaTrack> audioTracks = new ArrayList<MediaTrack>();
            if (mediaTracks != null) {
                for (MediaTrack track : mediaTracks) {
                    if (track.getType() == MediaTrack.TYPE_AUDIO) {
                        audioTracks.add(track);
                    }
                }
            }

            mChromecastLangView.setVisibility(audioTracks.size() > 1 && AppHelper.isMena() ? VISIBLE : INVISIBLE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        String state = String.format(Locale.ENGLISH, getContext().getString(R.string.chromecast_casting_to_android), mCastManager.getDeviceName());
        mChromeCastStatusView.setText(state);
    }

    /**
     * Returns the first video track of the remote media, or null when there is none or a Cast call
     * throws.
     */
    private MediaTrack getVideoTrack() {
        try {
            List<MediaTrack> tracks = mCastManager.getRemoteMediaInformation().getMediaTracks();
            if (tracks != null) {
                for (MediaTrack track : tracks) {
                    if (track.getType() == MediaTrack.TYPE_VIDEO) {
                        return track;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * An empty selection sends an empty id array, which clears the active tracks. Otherwise the
     * remote video track is put first, in the caller's own list, so it stays active beside the
     * chosen tracks. Example: choosing audio id 2 when the video id is 1 sends [1, 2].
     */
    @Override
    public void onTracksSelected(List<MediaTrack> trackList) {
        long[] tracks = null;
        if (trackList.isEmpty()) {
            // if list is empty, remove the tracks
            tracks = new long[0];
        } else {
            MediaTrack videoTrack = getVideoTrack();
            if (videoTrack != null) {
                trackList.add(0, videoTrack);
            }
            tracks = new long[trackList.size()];
            for (int i = 0; i < trackList.size(); i++) {
                tracks[i] = trackList.get(i).getId();
            }
        }
        mCastManager.setActiveTrackIds(tracks);
    }

    /**
     * Finds the status line, the controller bar and the optional version label, then wires the
     * controller.
     */
    private void initViews(View v) {
        mStatus = (TextView) v.findViewById(R.id.status);
        mControls = (RelativeLayout) v.findViewById(R.id.media_controls2);
        mPlayerVersion = (TextView) v.findViewById(R.id.version);
        if (mPlayerVersion != null)
            mPlayerVersion.setText(HSSAgent.getVersion());
        initControllerView(mControls);
    }

    @TargetApi(16)
    private void initControllerView(View v) {
        v.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        mPauseButton = (ImageButton) v.findViewById(R.id.pause);
        if (mPauseButton != null) {
            mPauseButton.requestFocus();
            mPauseButton.setOnClickListener(mPauseListener);
        }

        mLangButton = (ImageView) v.findViewById(R.id.lang);

        // Finds the list position of the selected audio track and selects the next one, wrapping
        // around: with three tracks and pos 1 selected it picks pos 2, and from pos 2 it wraps to
        // 0. If the selected index matches no track, nothing changes.
        mLangButton.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                int index = mPlayer.getSelectedTrackIndex(TrackType.TYPE_AUDIO);
                List<LgyTrack> tracks = getAudioTracks();
                int pos = -1;
                for (int i = 0; i < tracks.size(); i++) {
                    if (tracks.get(i).getIndex() == index) {
                        pos = i;
                    }
                }
                if (pos > -1) {
                    pos = (pos + 1) % tracks.size();
                    LgyTrack newTrack = tracks.get(pos);
                    mPlayer.selectTrack(newTrack.getType(), newTrack.getIndex());
                }
            }
        });

        mFullscreenButton = (ImageButton) v.findViewById(R.id.fullScreenButton);
        if (mFullscreenButton != null) {
            mFullscreenButton.setOnClickListener(mFullscreenListener);
        }
        // Both buttons start hidden; updateLanguages and onInfo code 768 reveal them.
        if (mSubtitleButton != null) mSubtitleButton.setVisibility(View.INVISIBLE);
        if (mLanguageButton != null) mLanguageButton.setVisibility(View.INVISIBLE);

        mProgress = (SeekBarHint) v.findViewById(R.id.mediacontroller_progress);
        if (mProgress != null) {
            mProgress.setOnSeekBarChangeListener(mSeekListener);
            mProgress.setOnProgressChangeListener(mSeekListener);
            // The 0..1000 scale is independent of the stream length; seek and display code convert
            // it through mDuration.
            mProgress.setMax(1000);
            mProgress.setFocusable(false);
        }

        // Touches inside the seek bar's horizontal span are passed to mProgress, shifted into its
        // coordinates and pinned to its vertical middle, so the whole bar height acts as a drag
        // target. fromTop records that a drag began, so the closing up, cancel or outside event
        // arrives as ACTION_UP.
        mControls.setOnTouchListener(new OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if ((event.getAction() == MotionEvent.ACTION_CANCEL
                        || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_UP)
                        && fromTop) {
                    event.setLocation(event.getX() - mProgress.getLeft(), mProgress.getHeight() / 2);
                    event.setAction(MotionEvent.ACTION_UP);
                    mProgress.dispatchTouchEvent(event);
                    fromTop = false;
                } else {
                    if (event.getX() > mProgress.getLeft() && event.getX() < mProgress.getRight()) {
                        fromTop = true;
                        event.setLocation(event.getX() - mProgress.getLeft(), mProgress.getHeight() / 2);
                        mProgress.dispatchTouchEvent(event);
                    }
                }
                // Returning true consumes every touch on the bar, so none reaches this view's
                // onTouchEvent.
                return true;
            }
        });
        // The call goes through the nested class only on API 14 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH)
            CompatibilityClass14.setFitsSystemWindows(mSurface, false);

        mEndTime = (TextView) v.findViewById(R.id.time);
        mCurrentTime = (TextView) v.findViewById(R.id.time_current);

        // Uses the default locale, whereas getTimeText forces English digits.
        mFormatBuilder = new StringBuilder();
        mFormatter = new Formatter(mFormatBuilder, Locale.getDefault());
    }

    /**
     * Replaces only the URL; license data, channel and the Cast flag keep their values from
     * earlier calls.
     */
    public void play(String streamUrl) {
        mStreamUrl = streamUrl;
        playDeviceOrChromeCast();
    }

    /**
     * Maps the track's language metadata to a drawable: "ara" gives menu_ar_new, "fra" or "fre"
     * gives menu_fr, and anything else, including a null track or missing metadata, gives menu_us.
     */
    private int getLangresId(LgyTrack lgyTrack) {
        if (lgyTrack != null) {
            String lang = lgyTrack.getMetadata(KEY_META_LANG);
            if (TextUtils.equals("ara", lang)) {
                return R.drawable.menu_ar_new;
            } else if (TextUtils.equals("fra", lang) || TextUtils.equals("fre", lang)) {
                return R.drawable.menu_fr;
            }
        }
        return R.drawable.menu_us;
    }

    /**
     * Stores every stream field before dispatching, because playDeviceOrChromeCast reads them both
     * for local play and to build the Cast custom data. isFromChromeCast true makes the dispatch
     * mirror the receiver's state instead of loading media.
     */
    public void play(Channel channelName, String streamUrl, String licenseUrl, String StreamCustomData, JSONObject heartbeatJson, boolean isFromChromeCast) {
        mStreamUrl = streamUrl;
        mChannel = channelName;
        mStreamLicenseUrl = licenseUrl;
        mStreamCustomData = StreamCustomData;
        mHeartbeatData = heartbeatJson;
        mIsFromChromecast = isFromChromeCast;
        playDeviceOrChromeCast();
    }

    public static final String DIALOG_TAG = "audio_track_dialog";

    /**
     * The context must be a FragmentActivity. A previous dialog with DIALOG_TAG is removed in the
     * same transaction, and adding the transaction to the back stack lets Back undo it.
     */
    private void showTracksChooserDialog() throws TransientNetworkDisconnectionException, NoConnectionException {
        FragmentManager fm = ((FragmentActivity) getContext()).getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        Fragment prev = fm.findFragmentByTag(DIALOG_TAG);
        if (prev != null) {
            ft.remove(prev);
        }
        ft.addToBackStack(null);

        TracksChooserDialog.newInstance(mCastManager.getRemoteMediaInformation()).show(ft, DIALOG_TAG);
    }

    /**
     * Without a Cast connection it plays locally, or defers until the surface exists. With a
     * connection it pauses the local player and either mirrors the receiver's state or loads the
     * current stream there with autoplay from mCurrentPosition. In both cases the switcher then
     * shows the matching panel and the from-Cast flag is cleared.
     */
    private void playDeviceOrChromeCast() {
        if (!mCastManager.isConnected()) {
            if (mSurfaceCreated)
                play();
            else
                mShouldPlayWhenSurfaceCreated = true;
        } else {
            pause();
            if (mIsFromChromecast) {
                int status = mCastManager.getPlaybackStatus();
                // Only the playing and paused states refresh the Cast panel here; any other state
                // leaves it as it is.
                switch (status) {
                    case MediaStatus.PLAYER_STATE_PLAYING:
                        onVideoPlaying();
                        break;
                    case MediaStatus.PLAYER_STATE_PAUSED:
                        onVideoPaused();
                        break;
                }
            }
            if (!mIsFromChromecast) {
                // The custom data carries the license address and data, the heartbeat (left out
                // for isFta channels), the channel name and a locale string. Any exception while
                // building or loading is printed and the load is skipped.
                JSONObject cusomData = new JSONObject();
                try {
                    Log.e("mStreamLicenseUrl", mStreamLicenseUrl);
                    cusomData.put(LICENCE_URL, mStreamLicenseUrl);
                    cusomData.put(LICENCE_DATA, mStreamCustomData);
                    Log.e("mHeartbeatData", mHeartbeatData.toString());
                    if(!mChannel.isFta) {
                        cusomData.put(HEARBEAT_DATA, mHeartbeatData);
                    }
                    cusomData.put("CHANNEL_NAME", mChannel.name);
                    cusomData.put("lang", getContext().getString(R.string.locale_lang));
                    MediaInfo mediaInfo = MediaInfoUtils.buildMediaInfo(mStreamUrl, capitalizeSport(mChannel.name), "", LOGO_URL, cusomData);
                    // Marks the media metadata with the CustomMediaType value before loading it on
                    // the receiver.
                    mediaInfo.getMetadata().putInt("CustomMediaType", 101);
                    mCastManager.loadMedia(mediaInfo, true, (int) mCurrentPosition, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        switchChromeCast(mCastManager.isConnected());
        mIsFromChromecast = false;
    }

    /**
     * Upper-cases the first "sports" found case-insensitively: "Live Sports 2" finds index 5,
     * takes "Sports" and gives "Live SPORTS 2". replace() changes every copy with that exact
     * casing. When AppHelper.isMena() holds and AppHelper.getNumberFromString returns non-empty
     * text, "HD" is appended with no space.
     */
    private String capitalizeSport(String channelName) {
        int index = channelName.toLowerCase(Locale.ENGLISH).indexOf("sports");
        if (index > -1) {
            String str = channelName.substring(index, index + "sports".length());
            channelName = channelName.replace(str, str.toUpperCase(Locale.ENGLISH));
        }
        if(AppHelper.isMena()) {
            String num = AppHelper.getNumberFromString(channelName);
            if(!TextUtils.isEmpty(num)) {
                channelName += "HD";
            }
        }
        return channelName;
    }

    /**
     * An existing player is stopped and reused. Otherwise a new one is built, this view is
     * registered for its callbacks, and a creation failure is reported to mListener as
     * MEDIA_ERROR_UNKNOWN. The surface is then bound and either the URL with its license data or
     * the token is opened.
     */
    public void play() {
        Log.i(TAG, "play");
        if (mPlayer != null) {
            mPlayer.stop();
        } else {
            try {
                mPlayer = new HSSPlayer(getContext());
                if (mPlayer == null) throw new NullPointerException("HSSPlayer = null");
            } catch (Exception e) {
                e.printStackTrace();
                mListener.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, -1010);
                return;
            }

            mPlayer.setOnPreparedListener(this);
            mPlayer.setOnCompletionListener(this);
            mPlayer.setOnErrorListener(this);
            mPlayer.setOnVideoSizeChangedListener(this);
            mPlayer.setOnSubtitleEventListener(this);
            mPlayer.setAdaptiveStreamingListener(this);
            mPlayer.setOnBufferingUpdateListener(this);
            mPlayer.setOnPlayerCreatedListener(this);
            if (!AppHelper.isUsa()) {
                mPlayer.setBonusDRMTime(mBonusTime);
            }
        }
        // Set on every call, unlike the listeners above, which are registered only when the player
        // is created.
        mPlayer.setOnInfoListener(this);
        mProtectionInfoReceived = false;
        mStatus.setVisibility(INVISIBLE);
        mStatus.setText(R.string.info_opening);
        mStatus.setVisibility(View.VISIBLE);
        try {
            // The display surface is bound before the stream is opened.
            mPlayer.setDisplay(mHolder, 0, 0, Color.BLACK);
            if (mStreamUrl != null) {
                mPlayer.openStreamURL(mStreamUrl, mStreamLicenseUrl, mStreamCustomData != null ? mStreamCustomData.getBytes() : null);
                if (mOnStartListener != null)
                    mOnStartListener.onPlayerStart();
            } else {
                mPlayer.openToken(mToken);
            }
        } catch (Exception e) {
            e.printStackTrace();
            mStatus.setText(R.string.video_error_without_code);
            mStatus.setVisibility(View.VISIBLE);
            // Dropping the reference after an open failure makes the next play() build a fresh
            // player instead of reusing this one.
            mPlayer = null;
        }
    }

    private void parseUrl(String url) {
        String s = url.replace("mss://", "http://");

        StringTokenizer tokens = new StringTokenizer(s, "?");
        int count = tokens.countTokens();
        if (count == 1) {
            mStreamUrl = s;
        } else {
            // Only the text before the second '?' is kept as parameters; anything after it is
            // dropped.
            String _url = tokens.nextToken();
            String _params = tokens.nextToken();
            mStreamUrl = _url;
            try {
                tokens = new StringTokenizer(_params, "&");
                // Splitting on '=' keeps only the text before any second '='. A parameter with no
                // value makes nextToken throw NoSuchElementException, which ends parsing but keeps
                // the values already stored.
                while (tokens.countTokens() > 0) {
                    StringTokenizer paramTokens = new StringTokenizer(tokens.nextToken(), "=");
                    String sKey = paramTokens.nextToken();
                    String sValue = paramTokens.nextToken();
                    if (sKey.equalsIgnoreCase("lurl")) {
                        mStreamLicenseUrl = Uri.decode(sValue);
                    } else if (sKey.equalsIgnoreCase("customData")) {
                        // The one-argument URLDecoder.decode uses the platform default charset.
                        mStreamCustomData = URLDecoder.decode(sValue);
                    } else if (sKey.equalsIgnoreCase("starttime")) {
                        try {
                            // A number that fails to parse leaves the earlier value in place.
                            mStartPosition = Long.parseLong(sValue) * 1000;
                        } catch (Exception ex) {
                        }
                    } else if (sKey.equalsIgnoreCase("bonustime")) {
                        try {
                            mBonusTime = Long.parseLong(sValue) * 1000;
                        } catch (Exception ex) {

                        }
                    } else if (sKey.equalsIgnoreCase("useragent")) {
                        mUserAgent = URLDecoder.decode(sValue);
                    }
                }
            } catch (NoSuchElementException ex) {

            }
        }
    }

    /**
     * Hides the controller and pauses through doPauseResume, which also saves the position into
     * mCurrentPosition.
     */
    protected void onPause() {
        Log.i(TAG, "onPause");
        if (mPlayer != null) {
            hide();
        }
        if (mPlayer != null && mPlayer.isPlaying()) {
            doPauseResume();
        }
    }

    protected void onCreate() {

    }

    /**
     * Stops and releases the player, then clears the reference so a later play() creates a new
     * one.
     */
    protected void onDestroy() {
        Log.i(TAG, "onDestroy");
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    /**
     * doPauseResume toggles, so a player that onPause paused resumes here. The subtitle size is 20
     * px per 480 px of screen height: on a 1920 px tall screen that gives 80 px.
     */
    protected void onResume() {
        if (mPlayer != null) {
            doPauseResume();
        }
        float height = getResources().getDisplayMetrics().heightPixels;
        if (height != 0 && mSubtitle != null)
            mSubtitle.setTextSize(TypedValue.COMPLEX_UNIT_PX, 20 * height / 480);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        Log.i(TAG, "surface changed ! width is " + width + " height is " + height);
    }

    /**
     * A deferred play is posted to the handler, so it runs after this callback returns.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.i(TAG, "Surface created, ready to play");
        mSurfaceCreated = true;
        if (mShouldPlayWhenSurfaceCreated) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    play();
                }
            });
            mShouldPlayWhenSurfaceCreated = false;
        }
    }

    /**
     * The player goes away with its surface; the next play() builds a new one. Exceptions from
     * stop and release are swallowed, so the reference is cleared in every case.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "on surface Destroyed");
        mSurfaceCreated = false;
        if (mPlayer != null) {
            try {
                mPlayer.stop();
                mPlayer.release();
            } catch (Exception ex) {
            }
            mPlayer = null;
        }
    }

    /**
     * Formats a non-negative time in ms: 125,000 gives 2 minutes 5 seconds, "02:05", and 3,725,000
     * gives "1:02:05". It shares mFormatBuilder, which is emptied first.
     */
    private String stringForTime(int timeMs) {
        int totalSeconds = timeMs / 1000;

        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        mFormatBuilder.setLength(0);

        return hours > 0 ? mFormatter.format("%d:%02d:%02d", hours, minutes, seconds)
                .toString() : mFormatter.format("%02d:%02d", minutes, seconds).toString();
    }

    /**
     * Builds a new list of the audio tracks on every call from mPlayer.getTracks(), so mPlayer
     * must be non-null.
     */
    private List<LgyTrack> getAudioTracks() {
        List<LgyTrack> tracksList = new ArrayList<LgyTrack>();
        LgyTrack tracks[] = mPlayer.getTracks();
        if (tracks != null) {
            for (LgyTrack track : tracks) {
                if (track.getType() == TrackType.TYPE_AUDIO) {
                    tracksList.add(track);
                }
            }
        }
        return tracksList;
    }

    protected SeekBarHint mChromeCastSeekBar;
    protected ImageView mPlayPauseButton;
    protected TextView mLeftTextView;
    protected View mChromecastLangView;
    private RelativeLayout mControls;
    /**
     * Records whether playback was running when a local seek drag began, so onStopTrackingTouch
     * restarts it only in that case.
     */
    private boolean mResumeAfterSeek = false;
    private TextView mPlayerVersion;
    protected ViewSwitcher mChromeCastPlayPauseLoadingSwitcher;

    /**
     * Skipped while the seek bar is pressed, so a drag is not overwritten. Otherwise it refreshes
     * position, duration, the language button and the bar: position 30,000 of 60,000 gives
     * progress 500. The end label reads live and the current-time field shows minus the full
     * duration. It returns the position in ms for SHOW_PROGRESS timing.
     */
    private int setProgress() {
        int pos = 0;
        if (mPlayer != null && !mProgress.isPressed()) {
            mCurrentPosition = mPlayer.getPosition();
            mDuration = mPlayer.getDuration();

            List<LgyTrack> tracks = getAudioTracks();
            mLangButton.setVisibility(tracks.size() > 1 && AppHelper.isMena() ? VISIBLE : GONE);
            int index = mPlayer.getSelectedTrackIndex(TrackType.TYPE_AUDIO);
            int i = 0;
            for (LgyTrack t : tracks) {
                i++;
                if (t.getIndex() == index) {
                    mLangButton.setImageResource(getLangresId(t));
                }
            }
            if (mProgress != null) {
                if (mDuration > 0) {
                    // Multiplying by 1000 in long arithmetic before dividing keeps precision, and
                    // the duration check avoids dividing by zero before the duration is known.
                    mProgress.setProgress((int) (1000 * mCurrentPosition / mDuration));
                }
            }
            if (mEndTime != null) {
                mEndTime.setText(R.string.ccl_live);
            }
            if (mCurrentTime != null) {
                mCurrentTime.setText(getMinusTime((int) -mDuration));
            }
            pos = (int) mCurrentPosition;
        }
        return pos;
    }

    /**
     * Adds a minus sign to negative input only: -65,000 gives "-01:05" and 65,000 gives "01:05".
     */
    private String getMinusTime(int time) {
        String str = (time < 0) ? "-" : "";
        return str + stringForTime(Math.abs(time));
    }

    public void show() {
        show(DEFAULT_TIMEOUT);
    }

    /**
     * Shows the controls if they are hidden, refreshes the pause icon and starts the progress
     * loop. A nonzero timeout replaces any pending FADE_OUT, so repeated calls push the hide time
     * back; a timeout of 0 leaves a pending FADE_OUT in place.
     */
    public void show(int timeout) {
        if (!mShowing) {
            setProgress();
            mControls.setVisibility(View.VISIBLE);

            mShowing = true;
        }
        updatePausePlay();

        mHandler.sendEmptyMessage(SHOW_PROGRESS);

        Message msg = mHandler.obtainMessage(FADE_OUT);
        if (timeout != 0) {
            mHandler.removeMessages(FADE_OUT);
            mHandler.sendMessageDelayed(msg, timeout);
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    private boolean mShowing;

    /**
     * Stops the progress loop and hides the bar; a pending FADE_OUT that fires later does nothing,
     * because mShowing is already false.
     */
    public void hide() {
        if (mShowing) {
            mHandler.removeMessages(SHOW_PROGRESS);
            mControls.setVisibility(INVISIBLE);
            mShowing = false;
        }
    }

    /**
     * Runs in this order: store the size and post a surface refit, read the duration, rebuild the
     * track lists, set the protection label, seek to the start position, mark PREPARED, then
     * release if release() asked for it during preparation, or start otherwise.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        Log.i(TAG, "on Prepared");
        if (mPlayer != null) {
            mVideoWidth = mPlayer.getVideoWidth();
            mVideoHeight = mPlayer.getVideoHeight();
            Log.i(TAG, "on prepared, size of the video : " + mVideoWidth + "x" + mVideoHeight);
            if (mVideoWidth > 0) {
                mHandler.post(new Runnable() {
                    public void run() {
                        updateSurfaceSize();
                    }
                });
            }

            mDuration = mPlayer.getDuration();
            Log.i(TAG, "duration of movie is " + mDuration / 1000 + " seconds");
            updateLanguages();


            if (mProtectionInfo != null) {
                if (mProtectionInfoReceived) {
                    // A positive license end date is shown in short date-time format; otherwise
                    // the label says there is no time limit.
                    if (mPlayer.getLicenseEndDate() > 0) {
                        DateFormat formatter = SimpleDateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
                        mProtectionInfo.setText(getContext().getString(R.string.protection_drm_expires, formatter.format(new Date(mPlayer.getLicenseEndDate()))));
                    } else {
                        mProtectionInfo.setText(R.string.protection_drm_no_limit);
                    }
                } else {
                    mProtectionInfo.setText(R.string.protection_none);
                }
                mProtectionInfo.setVisibility(View.VISIBLE);
            }

            // Set start position if need to
            if (mStartPosition > 0) {
                mPlayer.setPosition((int) mStartPosition);
            }
            mState = VIDEO_STATE.PREPARED;
            if (mHaveToRelease) {
                this.release();
                mHaveToRelease = false;
            } else {
                mPlayer.start();
            }
        }
    }

    /**
     * Sorts the tracks into audio and subtitle lists and skips video tracks. Both lists are
     * cleared first, so repeated prepares do not add duplicates. The language and subtitle buttons
     * appear together when either list holds more than one track.
     */
    private void updateLanguages() {
        mAudioTracks.clear();
        mSubtitleTracks.clear();
        LgyTrack tracks[] = mPlayer.getTracks();
        if (tracks != null) {
            for (int i = 0; i < tracks.length; i++) {
                LgyTrack t = tracks[i];
                Log.i(TAG, "Track " + i + ": " + t);
                if (t.getType() == TrackType.TYPE_VIDEO) {
                    continue;
                } else if (t.getType() == TrackType.TYPE_AUDIO) {
                    mAudioTracks.add(t);
                } else if (t.getType() == TrackType.TYPE_SUBTITLE) {
                    mSubtitleTracks.add(t);
                }
            }

            if (mAudioTracks.size() > 1 || mSubtitleTracks.size() > 1) {
                if (mLanguageButton != null) {
                    mLanguageButton.setVisibility(View.VISIBLE);
                }
                if (mSubtitleButton != null) {
                    mSubtitleButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Fits the video inside this view's measured size, keeps its aspect ratio corrected by the
     * sample aspect ratio, and centres it. Example: 1280×720 at ratio 1.0 in a 1000×1000 view
     * gives ratio 1.78 against display 1.0, so 1000×562, rounded up to 1008×576.
     */
    private void updateSurfaceSize() {
        if (mVideoWidth == 0 || mVideoHeight == 0 || mPlayer == null) return;
        int h = getMeasuredHeight();
        int w = getMeasuredWidth();
        // calculate aspect ratio
        float ratio = (float) ((float) mVideoWidth / (float) mVideoHeight * mPlayer.getSampleAspectRatio());
        // calculate display aspect ratio
        float displayRatio = (float) w / h;
        int newWidth, newHeight;
        if (displayRatio > ratio) {
            newWidth = (int) (h * ratio);
            newHeight = h;
        } else {
            newWidth = w;
            newHeight = (int) (w / ratio);
        }
        android.widget.RelativeLayout.LayoutParams params = (android.widget.RelativeLayout.LayoutParams) mSurface.getLayoutParams();
        // round the surface size up to a multiple of 16
        params.width = (newWidth + 15) & 0xfffffff0;
        params.height = (newHeight + 15) & 0xfffffff0;
        // -1 is the value of RelativeLayout.TRUE, so this turns the centring rule on.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, -1);
        mSurface.setLayoutParams(params);
        mSurface.invalidate();
    }

    /**
     * Stops playback but keeps the player, so a later play() reuses it.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        if (mPlayer != null) {
            mPlayer.stop();
        }
    }

    /**
     * There are three zones. A down touch in the top-right info area toggles mVideoInfos, and a
     * down touch above the controls' bottom toggles the controller. While shown, touches below the
     * controls and right of the seek bar's left edge go to mProgress in its coordinates, with
     * fromBottom making the release arrive as ACTION_UP. The event is always consumed.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (((event.getAction() == MotionEvent.ACTION_CANCEL
                || event.getAction() == MotionEvent.ACTION_OUTSIDE || event.getAction() == MotionEvent.ACTION_UP)
                && fromBottom) && mShowing) {
            event.setLocation(event.getX() - mProgress.getLeft() - mControls.getLeft(), mProgress.getHeight() / 2);
            event.setAction(MotionEvent.ACTION_UP);
            mProgress.dispatchTouchEvent(event);
            fromBottom = false;
        } else {
            if (mVideoInfos != null && event.getAction() == MotionEvent.ACTION_DOWN &&
                    event.getY() < mVideoInfos.getBottom() && event.getX() > mVideoInfos.getLeft()) {
                int visible = mVideoInfos.getVisibility();
                Log.i(TAG, "visibility : " + visible);
                mVideoInfos.setVisibility((mVideoInfos.getVisibility() != View.INVISIBLE) ? View.INVISIBLE : View.VISIBLE);
            } else if (event.getAction() == MotionEvent.ACTION_DOWN && event.getY() < mControls.getBottom()) {
                if (!mShowing) {
                    show();
                } else {
                    hide();
                }
            } else if (event.getY() > mControls.getBottom() && event.getX() > mProgress.getLeft() + mControls.getLeft() && mShowing) {
                fromBottom = true;
                event.setLocation(event.getX() - mProgress.getLeft() - mControls.getLeft(), mProgress.getHeight() / 2);
                mProgress.dispatchTouchEvent(event);
            }
        }
        return true;
    }

    /**
     * Shows the controller but returns false, so the trackball event still reaches other handlers.
     */
    @Override
    public boolean onTrackballEvent(MotionEvent ev) {
        if (!mShowing) {
            show();
        }
        return false;
    }

    /**
     * A first press of headset hook, play/pause or space toggles playback and shows the
     * controller. Media stop pauses only when playing, on any action. Back pauses when playing and
     * still returns true, so it is consumed here. Menu toggles the controller, and volume and all
     * other keys use the default dispatch.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean retour = true;

        if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN &&
                (keyCode == KeyEvent.KEYCODE_HEADSETHOOK || keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE || keyCode == KeyEvent.KEYCODE_SPACE)) {
            // Toggle pause/resume and show the media controller
            doPauseResume();
            show();
        } else if (keyCode == KeyEvent.KEYCODE_MEDIA_STOP) {
            if (mPlayer != null && mPlayer.isPlaying()) {
                doPauseResume();
            }
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN ||
                keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            retour = super.dispatchKeyEvent(event);
        } else if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN &&
                (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mPlayer != null && mPlayer.isPlaying()) {
                doPauseResume();
            }
        } else if (event.getRepeatCount() == 0 && event.getAction() == KeyEvent.ACTION_DOWN &&
                (keyCode == KeyEvent.KEYCODE_MENU)) {
            if (!mShowing) {
                show();
            } else {
                hide();
            }
        } else {
            retour = super.dispatchKeyEvent(event);
        }
        return retour;
    }

    /**
     * The icon follows the live player state, so it is correct after both toggles and seeks.
     */
    private void updatePausePlay() {
        if (mPauseButton != null) {
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPauseButton.setImageResource(R.drawable.ic_media_pause);
            } else {
                mPauseButton.setImageResource(R.drawable.ic_media_play);
            }
        }
    }

    /**
     * With no player it calls play() first, which opens the stream, and then toggles. Pausing
     * saves the position. Resuming starts the local player only when no Cast session is connected,
     * and any exception from that check is ignored.
     */
    private void doPauseResume() {
        if (mPlayer == null) {
            play();
        }
        if (mPlayer != null) {
            if (mPlayer.isPlaying()) {
                mCurrentPosition = mPlayer.getPosition();
                mPlayer.pause();
            } else {
                try {
                    if (!mCastManager.isConnected()) {
                        mPlayer.start();
                    }
                } catch (Exception e) {
                }
            }
            updatePausePlay();
        }
    }

    public void setOnErrorListener(MediaPlayer.OnErrorListener l) {
        mListener = l;
    }

    /**
     * Work is posted to the handler so the views change on its thread. mListener is told first;
     * then each known code gets its own status text and dialog message, and any other code shows
     * what and extra. It returns false.
     */
    @Override
    public boolean onError(MediaPlayer mp, final int what, final int extra) {
        try {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mListener != null) {
                        mListener.onError(null, what, extra);
                    }

                    switch (what) {
                        case 256:
                            mStatus.setText(R.string.error_retreiving_url);
                            showAlertDialogWithOkButton(getContext(), R.string.player_error_message_10);
                            break;
                        case 258:
                            mStatus.setText(R.string.error_drm);
                            showAlertDialogWithOkButton(getContext(), R.string.player_error_message_11);
                            break;
                        case 257:
                            mStatus.setText(R.string.error_update_components_failed);
                            showAlertDialogWithOkButton(getContext(), R.string.player_error_message_12);
                            break;
                        case 288:
                            mStatus.setText(getContext().getString(R.string.video_error, what, extra));
                            showAlertDialogWithOkButton(getContext(), R.string.error_device_rooted);
                            break;
                        default:
                            mStatus.setText(getContext().getString(R.string.video_error, what, extra));
                            showAlertDialogWithOkButton(getContext(), R.string.player_error_message_12);
                            break;
                    }
                    mStatus.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * The support AlertDialog needs a context with an AppCompat theme, such as the hosting
     * activity, so an application context is not enough here.
     */
    public static void showAlertDialogWithOkButton(Context context, int message) {
        new AlertDialog.Builder(context).setMessage(message).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception ex) {
                }
            }
        }).create().show();
    }

    /**
     * A value of 100 or more hides the status line; lower values show it as text such as "42%".
     * The update is posted so the view changes on the handler's thread.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, final int percent) {

        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (percent >= 100) {
                    mStatus.setVisibility(View.INVISIBLE);
                } else {
                    mStatus.setVisibility(View.VISIBLE);
                    mStatus.setText(percent + "%");
                }
            }
        });
    }

    /**
     * A surface refit is posted only when no size was known yet, and because it runs after the two
     * assignments below it sees the new size. Later changes update only the stored size and the
     * resolution label.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        Log.i(TAG, "on Video size changed : " + width + "x" + height);
        if (mVideoWidth == 0 || mVideoHeight == 0) {
            mHandler.post(new Runnable() {
                public void run() {
                    updateSurfaceSize();
                }
            });
        }
        mVideoWidth = width;
        mVideoHeight = height;
        if (mVideoResolution != null) {
            mVideoResolution.setText(width + "x" + height);
        }
    }

    /**
     * Formats bytes from offset as upper-case hex pairs, each followed by a space: {0x0A, 0xFF}
     * gives "0A FF ".
     */
    private static String getHexString(byte[] buffer, int offset, int length) {
        StringBuilder builder = new StringBuilder(buffer.length * 2);
        Formatter formatter = new Formatter(builder);
        for (int i = offset; i < offset + length; i++) {
            formatter.format("%02X ", buffer[i]);
        }
        return builder.toString();
    }

    /**
     * Only an LgySDRMPlayer gets a parameter, the user agent taken from the URL, when it is
     * non-empty; other player types are left unchanged.
     */
    @Override
    public void OnPlayerCreated(Object player, HSSPlayerType type) {
        switch (type) {
            case TYPE_LGYSDRMPLAYER:
                LgySDRMPlayer sdrmplayer = (LgySDRMPlayer) player;
                if (mUserAgent != null && mUserAgent.length() > 0) {
                    sdrmplayer.setParam("user_agent", mUserAgent);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Posted to the subtitle view so it changes on the UI thread; bringToFront keeps the text
     * above the video surface.
     */
    @Override
    public void onShowSubtitle(final LgySubtitle subt) {
        if (mSubtitle != null) {
            mSubtitle.post(new Runnable() {

                @Override
                public void run() {
                    mSubtitle.setText(subt.getText());
                    mSubtitle.setVisibility(VISIBLE);
                    mSubtitle.bringToFront();
                }
            });
        }
    }

    /**
     * Ignores the id and hides whatever text is showing.
     */
    @Override
    public void onHideSubtitle(int subtitleId) {
        if (mSubtitle != null) {
            mSubtitle.post(new Runnable() {

                @Override
                public void run() {
                    mSubtitle.setVisibility(INVISIBLE);
                }
            });
        }

    }

    @Override
    public void onNewAudioLevelSelected(int level, int bandwidth) {
        Log.i(TAG, "onNewAudioLevelSelected");

    }

    /**
     * The label divides by 1000 with integer division: 2,500,500 shows "2500 kbps".
     */
    @Override
    public void onNewVideoLevelSelected(int level, int bandwidth) {
        Log.i(TAG, "onNewVideoLevelSelected");
        mBandwidth = bandwidth;
        if (mVideoBitrate != null) {
            mVideoBitrate.setText(bandwidth / 1000 + " kbps");
        }
    }

    /**
     * Codes 256, 257 and 336 post status messages. 515 marks protection info as received for
     * onPrepared. 768 reveals the audio or subtitle button and hides its progress indicator. It
     * returns false for every code.
     */
    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        switch (what) {
            case 256:
                mStatus.post(new Runnable() {
                    @Override
                    public void run() {
                        mStatus.setText(R.string.info_updating_components);
                        mStatus.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case 257:
                mStatus.post(new Runnable() {
                    @Override
                    public void run() {
                        mStatus.setText(R.string.info_retrieving_information);
                        mStatus.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case 336:
                mStatus.post(new Runnable() {
                    @Override
                    public void run() {
                        mStatus.setText(R.string.info_opening);
                        mStatus.setVisibility(View.VISIBLE);
                    }
                });
                break;
            case 515:
                mProtectionInfoReceived = true;
                break;
            case 768:
                // extra is compared with TrackType ordinals, so this depends on the order of that
                // enum's constants.
                if (TrackType.TYPE_AUDIO.ordinal() == extra) {
                    if (mLanguageButton != null) {
                        mLanguageButton.setVisibility(View.VISIBLE);
                    }
                    if (mLangProgress != null) {
                        mLangProgress.setVisibility(View.INVISIBLE);
                    }
                } else if (TrackType.TYPE_SUBTITLE.ordinal() == extra) {
                    if (mSubtitleButton != null) {
                        mSubtitleButton.setVisibility(View.VISIBLE);
                    }
                    if (mSubtProgress != null) {
                        mSubtProgress.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Only a flag; the layout follows it when the anchor next lays out and onLayoutChangeListener
     * reads it.
     */
    protected boolean mFullscreen;

    public boolean isFullscreen() {
        return mFullscreen;
    }

    /**
     * Returns the new state: true once fullscreen has been entered.
     */
    public boolean toggleFullscreen() {
        if (mFullscreen) {
            setNotFullscreen();
        } else {
            setFullscreen();
        }
        return mFullscreen;
    }

    /**
     * Sets the system UI flags and the flag, but moves and resizes nothing itself.
     */
    public void setFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE | View.SYSTEM_UI_FLAG_FULLSCREEN);
        } else {
            this.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LOW_PROFILE);
        }
        mFullscreen = true;
    }

    public void setNotFullscreen() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            this.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else {
            this.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        }
        mFullscreen = false;
    }

    /**
     * Moves the view to the parent's origin and fills the parent. mAnchorView and its layout
     * listener stay in place, so the anchor's next layout change positions the view again.
     */
    public void removeAnchorView() {
        setY(0f);
        setX(0f);
        getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        requestLayout();
    }

    /**
     * A new size changes the display ratio, so the surface is refit each time.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateSurfaceSize();
    }

    /**
     * The first placement is posted to the anchor so it runs once the anchor has been measured; it
     * also makes this view visible. The layout listener then keeps the view tracking the anchor.
     */
    public void setAnchorView(final View mAnchorView) {
        this.mAnchorView = mAnchorView;
        mAnchorView.post(new Runnable() {
            @Override
            public void run() {
                HSSPlayerView.this.setVisibility(View.VISIBLE);
                PointF p = getAnchorPosition();
                setX(p.x);
                setY(p.y);
                getLayoutParams().width = mAnchorView.getMeasuredWidth();
                getLayoutParams().height = mAnchorView.getMeasuredHeight();
                requestLayout();
            }
        });
        mAnchorView.addOnLayoutChangeListener(onLayoutChangeListener);

    }

    /**
     * Attach and detach pair up, so the anchor holds the listener only while this view is in a
     * window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mAnchorView != null) {
            mAnchorView.addOnLayoutChangeListener(onLayoutChangeListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mAnchorView != null) {
            mAnchorView.removeOnLayoutChangeListener(onLayoutChangeListener);
        }
        super.onDetachedFromWindow();
    }

    /**
     * Starts the walk at this view's parent, so the result is in the same coordinates as setX and
     * setY.
     */
    private PointF getAnchorPosition() {
        return getAnchorPosition((View) getParent(), mAnchorView, new PointF());
    }

    /**
     * Return the position of an anchor view in hierarchy relative to its parent view
     *
     * @param p      the parent view in hierarchy
     * @param it     the view we are searching position for
     * @param output the position accumulated so far
     * @return position relative to p
     */
    private PointF getAnchorPosition(View p, View it, PointF output) {
        // Adds getX and getY of the anchor and of each ancestor until p is reached. Example: an
        // anchor at (0, 200) inside a container at (16, 50) whose parent is p gives (16, 250).
        if (p != null && it != null && p != it) {
            output.set(output.x + it.getX(), output.y + it.getY());
            output = getAnchorPosition(p, (View) it.getParent(), output);
        }
        return output;
    }

    public void pause() {
        if (mPlayer != null)
            mPlayer.pause();
    }

    /**
     * Also cancels a play still waiting for the surface, so a stopped view does not start when the
     * surface later appears.
     */
    public void stop() {
        mShouldPlayWhenSurfaceCreated = false;
        if (mPlayer != null)
            mPlayer.stop();
    }

    /**
     * While PREPARING, the release is postponed: the player is paused now and onPrepared releases
     * it. Otherwise it is released at once; mPlayer is not cleared here.
     */
    public void release() {
        if (mState != VIDEO_STATE.PREPARING) {
            if (mPlayer != null)
                mPlayer.release();
        } else {
            if (mPlayer != null)
                mPlayer.pause();
            mHaveToRelease = true;
        }
    }

    /**
     * Returns "0" until adaptive streaming reports a video level.
     */
    public String getStreamRate() {
        return String.valueOf(mBandwidth);
    }

    /**
     * Returns -1 when there is no player, otherwise the position in ms cut to an int.
     */
    public int getCurrentTimeMillis() {
        return mPlayer != null ? (int) mPlayer.getPosition() : -1;
    }

    private OnSeekBarChangeListenerChromecastImplementation mOnSeekBarChangeListener = new OnSeekBarChangeListenerChromecastImplementation();
    OnSeekBarChangeListenerImplementation mSeekListener = new OnSeekBarChangeListenerImplementation();

    /**
     * Child 1 is the Cast panel and child 0 the local player.
     */
    private void switchChromeCast(boolean value) {
        if (mChromeCastViewSwitcher != null) {
            mChromeCastViewSwitcher.setDisplayedChild(value ? 1 : 0);
        }
    }

    /**
     * Protected so subclasses can supply other icons for the Cast play/pause button.
     */
    protected int getPlayIcon() {
        return android.R.drawable.ic_media_play;
    }

    protected int getPauseIcon() {
        return android.R.drawable.ic_media_pause;
    }

    /**
     * Toggles playback on the receiver; failures are printed and the tap is ignored.
     */
    private OnClickListener onPlayPauseClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                mCastManager.togglePlayback();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * True while the user drags the Cast seek bar.
     */
    private boolean mSeekBarIsDragged = false;

    /**
     * Re-runs the dispatch with the stored stream, so the connected receiver loads it, and then
     * tells local listeners.
     */
    @Override
    public void onApplicationConnected() {
        playDeviceOrChromeCast();
        mLocalBroadcastManager.sendBroadcast(new Intent(ACTION_APPLICATION_CONNECTED));
    }

    @Override
    public void onApplicationDisconnected() {
        onChromeCastApplicationDisconnected();
    }

    @Override
    public void onDisconnected() {
        onChromeCastApplicationDisconnected();
    }

    /**
     * Switches back to the local panel and, after 200 ms, replays the stored stream locally with
     * the Cast flag cleared. The new Handler is bound to the Looper of the calling thread.
     */
    private void onChromeCastApplicationDisconnected() {
        mLocalBroadcastManager.sendBroadcast(new Intent(ACTION_APPLICATION_DISCONNECTED));
        switchChromeCast(false);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                play(mChannel, mStreamUrl, mStreamLicenseUrl, mStreamCustomData, mHeartbeatData, false);
            }
        }, 200);
    }

    private class OnSeekBarChangeListenerChromecastImplementation implements SeekBar.OnSeekBarChangeListener, SeekBarHint.OnSeekBarHintProgressChangeListener {

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            try {
                // Progress is sent as a position in ms on the fixed 7,200,000 ms scale that
                // onVideoPlaying sets.
                mCastManager.seek(seekBar.getProgress());
            } catch (Exception e) {
                e.printStackTrace();
            }
            mSeekBarIsDragged = false;
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            mSeekBarIsDragged = true;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        }

        @Override
        public String onHintTextChanged(SeekBarHint seekBarHint, int progress) {
            return getTimeStringForProgress(progress);
        }

        /**
         * Maps progress onto the two-hour window and shows the time as negative: max 7,200,000 and
         * progress 5,400,000 give -1,800,000, which reads "-30:00".
         */
        public String getTimeStringForProgress(int progress) {
            long newposition = 7200000L * progress / mChromeCastSeekBar.getMax();
            newposition = newposition - 7200000L;
            return getMinusTime((int) newposition);
        }
    }

    private class OnSeekBarChangeListenerImplementation implements SeekBar.OnSeekBarChangeListener, SeekBarHint.OnSeekBarHintProgressChangeListener {
        long time;

        /**
         * Shows the controller, starts the hint throttle clock, and pauses a playing player so the
         * drag does not fight playback.
         */
        @Override
        public void onStartTrackingTouch(SeekBar bar) {
            show();
            time = System.currentTimeMillis();
            if (mPlayer != null && mPlayer.isPlaying()) {
                mPlayer.pause();
                mResumeAfterSeek = true;
            } else {
                mResumeAfterSeek = false;
            }
        }

        @Override
        public void onProgressChanged(SeekBar bar, int progress, boolean fromtouch) {
        }

        /**
         * Converts bar progress back to ms: duration 600,000 and progress 250 give 150,000. It
         * seeks, refreshes the display, restarts playback if it was running, and restarts the fade
         * timer.
         */
        @Override
        public void onStopTrackingTouch(SeekBar bar) {
            if (mPlayer != null) {
                long newposition = (mDuration) * mProgress.getProgress() / 1000;
                mPlayer.setPosition((int) newposition);
                mCurrentPosition = newposition;
                setProgress();
                if (mResumeAfterSeek)
                    mPlayer.start();
                updatePausePlay();
                show(DEFAULT_TIMEOUT);
            }
        }

        @Override
        public String onHintTextChanged(SeekBarHint seekBarHint, int progress) {
            return getTimeStringForProgress(progress);
        }

        /**
         * While dragging, show() is called again at most once per 100 ms, so the controller stays
         * up. The hint is negative: progress 750 of 600,000 gives 450,000 − 600,000 = −150,000,
         * shown as "-02:30".
         */
        public String getTimeStringForProgress(int progress) {
            long newposition = (mDuration) * progress / 1000;
            if (System.currentTimeMillis() - time > 100) {
                show(DEFAULT_TIMEOUT);
                time = System.currentTimeMillis();
            }
            newposition = newposition - mDuration;
            return getMinusTime((int) newposition);
        }
    }

    /**
     * Keeps the API 14 call in its own class; initControllerView calls it only on API 14 and
     * above.
     */
    @TargetApi(14)
    private static class CompatibilityClass14 {
        public static void setFitsSystemWindows(View view, boolean fit) {
            view.setFitsSystemWindows(fit);
        }
    }

    /**
     * Public keys for intent extras and JSON fields; LICENCE_DATA, LICENCE_URL and HEARBEAT_DATA
     * name fields of the Cast custom data built in playDeviceOrChromeCast.
     */
    public static final String EXTRA_STREAM_URL = "streamUrl";
    public static final String EXTRA_STREAM_LICENSE_URL = "licenseUrl";
    public static final String EXTRA_STREAM_CUSTOM_DATA = "customData";
    public static final String EXTRA_TOKEN = "token";
    public static final String LICENCE_DATA = "license_data";
    public static final String LICENCE_URL = "license_url";
    public static final String HEARBEAT_DATA = "heartbeat_data";
    /**
     * In ms; isTimeShifting counts positions this far or more behind the duration.
     */
    public static final int TIMESHIFTING_OFFSET = 30000;
    /**
     * Image address passed to MediaInfoUtils.buildMediaInfo for the Cast media metadata.
     */
    public static final String LOGO_URL = "https://d3ruzby390gxsc.cloudfront.net/chromecast/logo.jpg";
    /**
     * Must be set through the full play() before a Cast load, because its name and isFta are read
     * while the custom data is built.
     */
    protected Channel mChannel;
    /**
     * Starts at IDLE and becomes PREPARED in onPrepared; release() checks it for PREPARING.
     */
    protected VIDEO_STATE mState = VIDEO_STATE.IDLE;
}

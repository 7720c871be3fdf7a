package com.cytavex.player;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Choreographer;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.io.File;

/**
 * Media player backed by the native player library, exposing MediaPlayer-style listeners.
 * 
 */
public class LgyPlayer implements SurfaceHolder.Callback
{    
    /**
     * Forwarded only to ExtraInfoListener, with event_param1 as info_type, event_param2 as
     * extra_buffer and the event object as data.
     */
    protected final static int EVENT_TYPE_INFO = 15;
    /** event from native: player error */
    protected final static int EVENT_TYPE_ERROR = 1;
    /** event from native: player prepare complete */
    protected final static int EVENT_TYPE_OPEN_COMPLETE = 2;
    /** event from native: player end of stream */
    protected final static int EVENT_TYPE_END_OF_STREAM = 3;
    /** event from native: player is buffering */
    protected final static int EVENT_TYPE_BUFFERING_START = 4;
    /** event from native: player buffering ended */
    protected final static int EVENT_TYPE_BUFFERING_END = 5;
    /** event from native: player buffer updated */
    protected final static int EVENT_TYPE_BUFFERING_UPDATE = 6;
    /** event from native: video size changed */
    protected final static int EVENT_TYPE_VIDEO_SIZE_CHANGED = 7;

    /** event from native: subtitle display event */
    protected final static int EVENT_TYPE_DISPLAY_SUBTITLE = 8;
    /** event from native: subtitle hide event */
    protected final static int EVENT_TYPE_HIDE_SUBTITLE = 9;
    /** event from native: new audio level selected event */
    protected final static int EVENT_TYPE_AUDIO_LEVEL_CHANGED = 10;
    /** event from native: new video level selected event */
    protected final static int EVENT_TYPE_VIDEO_LEVEL_CHANGED = 11;
    /** event from native: track change completed event */
    protected final static int EVENT_TYPE_TRACK_CHANGE_COMPLETED = 12;
 
    /**
     * Never reaches native; onEvent posts it at the front of the handler queue, and handleMessage
     * drops it while a holder is attached.
     */
    protected final static int EVENT_TYPE_SET_SURFACE_SIZE = -123;
    
    /** 
     * operation successful. no error. 
     */
    public final static int RESULT_OK = 0;
    /** 
     * unspecified error 
     */
    public final static int ERROR_UNKNOWN = 1;
    /** 
     * error during I/O operation 
     */
    public final static int ERROR_FILE_IO = 2;
    /** 
     * requested file format can not be recognized 
     */
    public final static int ERROR_FORMAT_UNKNOWN = 3;
    /** 
     * unknown or unsupported codec in file 
     */
    public final static int ERROR_CODEC_UNKNOWN = 4;
    /** 
     * engine is not initialized 
     */
    public final static int ERROR_NOT_INITIALIZED = 5;
    /** 
     * engine is not prepared 
     */
    public final static int ERROR_NOT_PREPARED = 6;
    /** 
     * engine not yet playing 
     */
    public final static int ERROR_NOT_PLAYING = 7;
    
    /** 
     * error during DRM initialization 
     */
    public final static int ERROR_DRM = 8;

    /** 
     * parameter to set user agent string for network operations 
     **/
    public final static String PARAM_USER_AGENT = "user_agent";

    /** 
     * parameter to set the slice decryption key
     **/
    public final static String PARAM_LGYSLICE_KEY = "slice_key";

    /** 
     * parameter to set the slice decryption IV
     **/
    public final static String PARAM_LGYSLICE_IV = "slice_IV";
    
    /** 
     * indicates when play should start using the lowest quality possible 
     **/
    public final static String PARAM_START_LOW_QUALITY = "start_low_profile";
    /**
     * indicates the maximum bitrate that should be used first for streaming content
     */
    public final static String PARAM_START_QUALITY = "max_initial_bitrate";
    
    /** 
     * The the bandwidth ratio allowed when changing level for streaming content
     **/
    public final static String PARAM_STREAMING_BANDWIDTH_FRACTION = "bandwidth_fraction";
    
    /** 
     * The the maximum video format to use when choosing new levels for streaming content
     */
    public final static String PARAM_STREAMING_MAX_WIDTH = "max_width";
    
    /** 
     * The the maximum video format to use when choosing new levels for streaming content
     */
    public final static String PARAM_STREAMING_MAX_HEIGHT = "max_height";
    
    /** 
     * The the maximum bitrate to use when choosing new video levels for streaming content
     */
    public final static String PARAM_STREAMING_MAX_VIDEO_BITRATE = "max_video_bitrate";
    
    /** 
     * The the maximum pixels count to use when choosing the codec.
     */
    public final static String PARAM_PIXELS_LIMIT = "pixels_limit";
    
    /** 
     * areas when media files should be cached 
     **/
    public final static String PARAM_CACHE_FOLDER = "cache_folder";
    
    /** 
     * Sets force video level for adaptive streaming 
     */
    public final static String PARAM_FORCE_VIDEO_LEVEL = "force_video_level";
    
    /** 
     * 
     * Sets force audio level for adaptive streaming 
     */
    public final static String PARAM_FORCE_AUDIO_LEVEL = "force_audio_level";
    

    protected final static String PARAM_DATA_FOLDER = "data_path";
    
    private final static String BUILD = "72ebcbf";
    private final static String VERSION = "2.2.7";
    private final static String CLIENT = "Sample_Client";
    private final static String TAG = "LgyPlayer";
    private final static String EXCEPTION_NOT_INITIALIZED = "Player is not initialized";


    static {
        // Load order matters if later libraries link against earlier ones, so lgyplayer, which the
        // native methods below live in, is loaded last.
        System.loadLibrary("openssl");
        System.loadLibrary("avutil");
        System.loadLibrary("avcodec");
        System.loadLibrary("avformat");
        System.loadLibrary("swscale");
        System.loadLibrary("swresample");


        // Exactly one of the two lgyvr builds is loaded, chosen by SDK level 11.
        if (android.os.Build.VERSION.SDK_INT >= 11){
            System.loadLibrary("lgyvr40");
        } else {
            System.loadLibrary("lgyvr23");
        }


        System.loadLibrary("lgyarsles");
        System.loadLibrary("avfilter");
        System.loadLibrary("avdevice");
        System.loadLibrary("lgykeytool");

        System.loadLibrary("lgyplayer");
    }

    /**
     * Every ctx argument is the handle returned by initializePlayer; 0 means no player exists.
     */
    private static native void setLibCallback(int ctx);
    private static native int initializePlayer(LgyPlayer mediaplayer_this, Context context, int samplerate, int samplecount);
    private static native void uninit(int ctx);
    private static native void setIOCallback(int ctx, int mode);
    private static native void setDRMCallback(int ctx, int drm_init, int drm_deinit);
    private static native int setProtection(int ctx, int protection);
    private static native int open(int ctx, String path, boolean synchronous_mode);
    private static native int addSource(int ctx, String path, boolean synchronous_mode);

    public static native void setLogsEnabled(boolean enabled);

    private static native int start(int ctx);
    private static native int pause(int ctx);

    protected static native int setParam(int ctx, String key, String value);
    public static native String getVersionName();

    private static native int stop(int ctx);

    private static native int getVideoWidth(int ctx);

    private static native int getVideoHeight(int ctx);

    private static native double getPictureAspectRatio(int ctx);

    private static native double getSampleAspectRatio(int ctx);

    private static native long getDuration(int ctx);

    private static native long getPosition(int ctx);

    private static native int setPosition(int ctx, long pos);

    private static native LgyTrack[] getTracks(int ctx);

    private static native boolean selectTrack(int ctx, int type, int track);

    private static native int getSelectedTrack(int ctx, int track);

    private native void setSurface(int ctx, Surface _surface);
    private native void setSurface(int ctx, SurfaceHolder holder, int screenWidth, int screenHeight, int color);

    private static native boolean isPlaying(int ctx);
    
    protected static native String get_client_name();
    private static native LgySubtitle getCurrentSubtitle(int ctx, int type);
    
    private static native void set_choreographer_info(int ctx, long vsync_time, long frame_time);
    
    /**
     * defines interface to be used to receive info on decoded subs through output surface.
     *
     */
    public static interface OnSubtitleEventListener {

        /**
         * called on subtitle display
         * 
         * @param subtitle subtitle object containing associated data for this subtitle
         */
        public abstract void onShowSubtitle(LgySubtitle subtitle);
        /**
         * called on subtitle hidde
         * 
         * @param id this ID will be the same as the ID of the subtitle object for which onShowSubtitle has been called last time.
         */
        public abstract void onHideSubtitle(int id);
    }
    
    /**
     * defines interface to be used to receive SEI metadata info in h264 video streams.
     *
     */
    public static interface OnSEIMetadataListener {

        /**
         * called when metatadata were found in SEI info while playing video
         * 
         * @param metadata 
         * @param sei_uuid 
         */
        public abstract void onSEIUserDataReceived(byte[] metadata, byte[] sei_uuid);
    }
    
    /**
     * defines interface to be used on adaptive streaming playback event 
     *
     */
    public static interface AdaptiveStreamingListener {

        /**
         * called when adaptivestreaming core switched to a new bitrate for audio
         * 
         * @param audio_level_bitrate selected adio bitrate
         * @param audio_level_index index of the new selected audio level in manifest file
         */
        public void onNewAudioLevelSelected(int audio_level_bitrate, int audio_level_index);
        /**
         * called when adaptivestreaming core switched to a new bitrate for video
         * 
         * @param video_level_bitrate selected video bitrate
         * @param video_level_index index of the new selected video level in manifest file
         */
        public void onNewVideoLevelSelected(int video_level_bitrate, int video_level_index);
    }

    /**
     * Constants are the info_type values delivered through EVENT_TYPE_INFO.
     */
    public static interface ExtraInfoListener {

        public static final int EXTRA_INFO_IP_ADDRESS = 0x100;
        public static final int EXTRA_INFO_FRAME_DROPPED = 0x200;
        /**
         * called when extra information is available for the player. See defined constants in this interface to know which information
         * can be received.
         * @param info_type possible values are: EXTRA_INFO_IP_ADDRESS, EXTRA_INFO_FRAME_DROPPED
         * @param extra_buffer buffer containing extra info, in the format depending of info_type
         */
        public void onExtraInfo(int info_type, int extra_buffer, Object data);
    }

    /**
     * Every listener may be null and is checked before each call.
     */
    protected MediaPlayer.OnPreparedListener mPreparedListener = null;
    protected MediaPlayer.OnErrorListener mErrorListener = null;
    protected MediaPlayer.OnCompletionListener mCompleteListener = null;
    protected MediaPlayer.OnBufferingUpdateListener mBufferingListener = null;
    protected MediaPlayer.OnVideoSizeChangedListener mVideoSizeChanged = null;
    
    protected MediaPlayer.OnInfoListener mInfoListener = null;
    protected ExtraInfoListener mExtraInfoListener = null;
    
    protected OnSubtitleEventListener mSubtitleListener = null;
    protected OnSEIMetadataListener mSEIListener = null;
    protected AdaptiveStreamingListener mAdaptiveListener = null;
    
    protected SurfaceHolder mHolder = null;
    protected Surface mSurface = null;
    private int mBackgroundColor = 0;
    private boolean mScreenOnWhilePlaying = true;
    
    protected int mSampleRate = 44100;
    protected int mSampleCount = 512;
    
    private ChoreographerCallback mChoreographer = null;
    /**
     * initSampleRate must run before initializePlayer, which receives mSampleRate and
     * mSampleCount. Failures while setting the data folder or pixel limit are swallowed, leaving
     * native defaults.
     */
    @TargetApi(17)
    public LgyPlayer(Context context) {
    	initSampleRate(context);
    	mContext = context;
    	mPlayerContext = initializePlayer(this, context, mSampleRate, mSampleCount);
    	
        mCheckinManager = CheckinManager.getInstance(context);
        try {
            File path = context.getFilesDir();
            if (!path.exists()) {
                path.mkdirs();
            }
            setParam(mPlayerContext, PARAM_DATA_FOLDER, path.getAbsolutePath() + "/");
            
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Pixel limit is four screens' worth, computed in long; 1920x1080 gives 1920*1080*4 =
            // 8,294,400.
            setParam(mPlayerContext, PARAM_PIXELS_LIMIT, String.valueOf(((long)metrics.widthPixels)*((long)metrics.heightPixels)*4L));
        } catch (Exception ex) {
            // intentional empty catch
        }
    };
    
    /**
     * Field initializers run before the constructor body, so this handler exists before
     * initializePlayer can call onEvent. It binds to the constructing thread's looper, and every
     * listener runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
        	// surface size events are dropped while a holder is attached
        	if (msg.what != LgyPlayer.EVENT_TYPE_SET_SURFACE_SIZE || mHolder == null) {
        		handleEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
            }
        }
    };
   
    

    /** 
     * pointer to the internal context for the native player. */
    protected int mPlayerContext = 0;
	/**
	 * Four render slots, indexed 0 to 3 by createBitmapWithSizeForIndex and renderBitmap.
	 */
	private Bitmap[] mRenderBitmaps = new Bitmap[4];

	protected CheckinManager mCheckinManager = null;
	protected Context mContext = null;

	@TargetApi(17)
    protected void initSampleRate(Context context) {
    	mSampleRate = 44100;
    	// Fallback when the device reports no native output values; a 15,360-byte minimum buffer
    	// gives 15,360 / 20 = 768 samples.
    	mSampleCount = AudioTrack.getMinBufferSize(mSampleRate, AudioFormat.CHANNEL_OUT_STEREO, AudioFormat.ENCODING_PCM_16BIT) / 20;
    	
    	if (Build.VERSION.SDK_INT >= 17) {
    		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    		String rate = am.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
    		String size = am.getProperty(AudioManager.PROPERTY_OUTPUT_FRAMES_PER_BUFFER);
    		// Both properties must be present, otherwise the fallback above is kept.
    		if(rate != null && size != null){
    		    mSampleRate = Integer.parseInt(rate);
    		    mSampleCount = Integer.parseInt(size);
    		}
        }
    	
    	// On one device model, counts below 1024 are raised fourfold, so 512 becomes 2048.
    	if (android.os.Build.MODEL != null && android.os.Build.MODEL.equalsIgnoreCase("BouygtelTV")) {
    		if (mSampleCount < 1024) {
    			Log.w(TAG, "modifying sample count value for Miami Box, from " + mSampleCount + " to "+ (mSampleCount *5));
    			mSampleCount *= 4;
    		}
    	}
    	
    }
    
	/**
	 * Zeroing the callback's context stops it reposting itself and calling native code with a
	 * released handle.
	 */
	@TargetApi(16)
    protected void releaseChoreographer() {
    	if (mChoreographer != null) {
    		Choreographer.getInstance().removeFrameCallback(mChoreographer);
    		mChoreographer.mPlayerContext = 0;
    	}
    }
    
    /**
     * Safe to call twice; the second call only logs. The frame callback is detached before uninit
     * so no frame can pass a freed context, and afterwards every checked call throws
     * IllegalStateException.
     */
    @TargetApi(16)
    public void release() {
        if(mPlayerContext == 0) {
            Log.d(TAG, "Player already released");
        } else {
        	if (mChoreographer != null) {
        		Choreographer.getInstance().removeFrameCallback(mChoreographer);
        		mChoreographer.mPlayerContext = 0;
        	}
        	uninit(mPlayerContext);
        	mPlayerContext = 0;
        }
    }

    private void checkPlayerContext() {
    	if (mPlayerContext == 0)
    		throw new IllegalStateException(EXCEPTION_NOT_INITIALIZED);
    }
    
    public void setIOCallback(int mode) {
    	checkPlayerContext();
        setIOCallback(mPlayerContext, mode);
    }
    
    public void setDRMCallback(int drm_init, int drm_deinit) {
    	checkPlayerContext();
      setDRMCallback(mPlayerContext, drm_init, drm_deinit);
    }
    
    public int setProtection(int protections) {
    	checkPlayerContext();
        return setProtection(mPlayerContext, protections);
    }
 
    /**
     * turns a file:// URL into a canonical local path
     */
    private static String cleanPath(String path){
        try {
            
            if (path != null && path.startsWith("file://")) {
                path = new File(path.replace("file://","")).getCanonicalPath().replace("file://","");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return path;
    }
    
    /**
     * Hardware codecs are cleared before each open on API 16+, and a usage report is sent before
     * the native open on every call.
     */
    public int open(String path, boolean synchronous_mode) {
    	checkPlayerContext();
    	if (android.os.Build.VERSION.SDK_INT >= 16) {
    		HardwareCodec.clearCodecs();
    	}
    	
		String lcname = LgyPlayer.get_client_name();
		mCheckinManager.reportUsage(lcname, CheckinManager.LgyProduct.LGY_PLAYER, VERSION, BUILD, null, false);
		return open(mPlayerContext, cleanPath(path), synchronous_mode);
    }
    
    public int addSource(String path) {
    	// Always opens asynchronously; completion arrives as EVENT_TYPE_OPEN_COMPLETE.
    	return addSource(mPlayerContext, path, false);
    }
 

    
    /**
     * The callback is removed from the previous holder so its surface events no longer reach this
     * player. A null holder is allowed and detaches display. The background colour is kept for
     * surfaceDestroyed.
     */
    public void setDisplay(SurfaceHolder holder, int screenWidth, int screenHeight, int backgroundColor) {
        checkPlayerContext();
    	if (mHolder != null)
            mHolder.removeCallback(this);
        
    	mHolder = holder;
    	if (mHolder != null) {
    		mHolder.addCallback(this);
    		mHolder.setKeepScreenOn(mScreenOnWhilePlaying);
    	}
    	mBackgroundColor = backgroundColor;
        if (mPlayerContext != 0)
            setSurface(mPlayerContext, holder, screenWidth, screenHeight, backgroundColor);
    }
    
    /**
     * Detaches surface callbacks from the current holder; the native side draws to the given
     * Surface instead.
     */
    public void setSurface(Surface surface) {
        checkPlayerContext();
    	if (mHolder != null)
    		mHolder.removeCallback(this);
    	mSurface = surface;
    	if (mPlayerContext != 0)
    	    setSurface(mPlayerContext, surface);
    }
    
    @TargetApi(16)
    public int start() {
    	checkPlayerContext();
    	return start(mPlayerContext);
    }

    public int pause() {
    	checkPlayerContext();
        return pause(mPlayerContext);
    }
    
    public int stop() {
    	checkPlayerContext();
        int res = stop(mPlayerContext);
        
        return res;
    }
    
    public int getVideoWidth() {
        return getVideoWidth(mPlayerContext);
    }
    
    public int getVideoHeight() {
        return getVideoHeight(mPlayerContext);
    }
    
    public double getPictureAspectRatio() {
        return getPictureAspectRatio(mPlayerContext);
    }
    
    public double getSampleAspectRatio() {
        return getSampleAspectRatio(mPlayerContext);
    }

    public long getPosition() {
        return getPosition(mPlayerContext);
    }
    
    public boolean setPosition(long milliseconds) {
	    // True only when the native call returns RESULT_OK (0).
	    return setPosition(mPlayerContext, milliseconds) == 0;
    }
    
    public boolean seekTo(long milliseconds) {
    	return setPosition(milliseconds);
    }
    
    public long getDuration() {
        return getDuration(mPlayerContext);
    }

    public LgyTrack[] getTracks(){
        return getTracks(mPlayerContext);
    }
    
    public boolean selectTrack(LgyTrack.TrackType trackType, int index) {
        // Enum ordinal is the native track type, so reordering LgyTrack.TrackType changes what is
        // selected.
        return selectTrack(mPlayerContext, trackType.ordinal(), index);
    }
    
    public int getSelectedTrackIndex(LgyTrack.TrackType type) {
	    return getSelectedTrack(mPlayerContext, type.ordinal());
    }
    
    /**
     * return if player is currently playing
     * 
     * @return
     */
    public boolean isPlaying() {
        return isPlaying(mPlayerContext);
    }
     
    public int setParam(String key, String value) {
        return setParam(mPlayerContext, key, value);
    }
    
    public void setOnSubtitleEventListener(OnSubtitleEventListener subtitle_listener) {
    	mSubtitleListener = subtitle_listener;
    }
    

    public void setOnSEIMetadataListener(OnSEIMetadataListener subtitle_listener) {
    	mSEIListener = subtitle_listener;
    }
    
    public void setAdaptiveStreamingListener(AdaptiveStreamingListener streaming_listener) {
    	mAdaptiveListener = streaming_listener;
    }
    
    /**
     * Sets interface to be used to receive info on player being completely prepared for playback.
     * 
     * @param listener
     */
    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        mPreparedListener = listener;
    }

    /**
     * Sets interface to be used to receive any error that happens while preparing or playing content.
     * 
     * @param listener
     *            The MediaPlayer.OnErrorListener to be invoked
     */
    public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
        mErrorListener = listener;
    }
    
    public void setOnInfoListener(MediaPlayer.OnInfoListener listener) {
        mInfoListener = listener;
    }
    
    public void setExtraInfoListener(ExtraInfoListener listener) {
    	mExtraInfoListener = listener;
    }
    
    /**
     *  Sets interface to be used to receive info on playback reaching the end of stream.
     * @param listener
     */
    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mCompleteListener = listener;
    }
    
    /**
     * This interface receives notifications about the buffering progress.
     **/
    public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener listener) {
        mBufferingListener = listener;
    }
    
    /**
     *  Sets interface called when video is first shown on screen, or size when changes.
     *  
     * @param listener
     */
    public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener listener) {
        mVideoSizeChanged = listener;
    }

    
    /**
     * Called from native code, possibly off the handler's thread. Events are queued rather than
     * handled here, so listeners never run on the native caller's thread.
     */
    protected int onEvent(int event_type, int event_param1, int event_param2, Object data) {
        //Handle events here.
    	Message msg = mHandler.obtainMessage(event_type, event_param1, event_param2, data);
    	if (event_type == EVENT_TYPE_SET_SURFACE_SIZE) {
    		// Front of queue so a size change overtakes events already waiting.
    		mHandler.sendMessageAtFrontOfQueue(msg);
    	} else if (event_type == EVENT_TYPE_DISPLAY_SUBTITLE) {
    		if (mSubtitleListener != null) {
    			// Fetched now, on the calling thread, so the subtitle matches the event even if
    			// the handler runs later. Nothing is fetched when no listener is set.
    			LgySubtitle subtitle = getCurrentSubtitle(mPlayerContext, event_param1);
    			postSubtitle(subtitle);
    		}
    			
    	} else {
			mHandler.sendMessage(msg);
    	}
    	
        return 0;
    }

	/**
	 * The listener is checked again on the handler thread because it may have been cleared after
	 * posting.
	 */
	private void postSubtitle(final LgySubtitle subtitle) {
		mHandler.post(new Runnable() {

			@Override
			public void run() {
				if (mSubtitleListener != null)
					mSubtitleListener.onShowSubtitle(subtitle);
			}
		});
		
	}
    
    /**
     * MediaPlayer listeners always receive null as the player argument. Buffering start and end
     * map to 0 and 100 percent. Event types without a case are ignored.
     */
    private void handleEvent(int event_type, int event_param1, int event_param2, Object data) {
        switch(event_type) {
            case EVENT_TYPE_ERROR:
                if (mErrorListener != null)
                	mErrorListener.onError(null, event_param1, event_param2);
                break;
            case EVENT_TYPE_BUFFERING_START:
                if (mBufferingListener != null)
                	mBufferingListener.onBufferingUpdate(null, 0);
                break;
            case EVENT_TYPE_BUFFERING_END:
                if (mBufferingListener != null)
                	mBufferingListener.onBufferingUpdate(null, 100);
                break;
            case EVENT_TYPE_BUFFERING_UPDATE:
                if (mBufferingListener != null)
                	mBufferingListener.onBufferingUpdate(null, event_param1);
                break;
            case EVENT_TYPE_VIDEO_SIZE_CHANGED:
            	if (mVideoSizeChanged != null)
            		mVideoSizeChanged.onVideoSizeChanged(null, event_param1, event_param2);
                break;
            case EVENT_TYPE_END_OF_STREAM:
                if (mCompleteListener != null)
                	mCompleteListener.onCompletion(null);
                break;
            case EVENT_TYPE_OPEN_COMPLETE:
                if (mPreparedListener != null)
                	mPreparedListener.onPrepared(null);
                break;
            case EVENT_TYPE_AUDIO_LEVEL_CHANGED:
            	if (mAdaptiveListener != null)
            		mAdaptiveListener.onNewAudioLevelSelected(event_param1, event_param2);
            	break;
            case EVENT_TYPE_VIDEO_LEVEL_CHANGED:
            	if (mAdaptiveListener != null)
            		mAdaptiveListener.onNewVideoLevelSelected(event_param1, event_param2);
                break;
            case EVENT_TYPE_TRACK_CHANGE_COMPLETED:
                if (mInfoListener != null) {
                	// INFO_TRACK_CHANGE_COMPLETED is the "what" argument; event_param1 is passed
                	// as "extra".
                	mInfoListener.onInfo(null, INFO_TRACK_CHANGE_COMPLETED, event_param1);
                }
                break;
            case EVENT_TYPE_HIDE_SUBTITLE:
            	if (mSubtitleListener != null)
            	    mSubtitleListener.onHideSubtitle(event_param1);
            	break;
            case EVENT_TYPE_INFO:
            	if (mExtraInfoListener != null) {
        			mExtraInfoListener.onExtraInfo(event_param1, event_param2, data);
        		}
            	break;
        }
    }
    
    /**
     * Internal event: track change has been completed. This is used for info reporting. When calling selectTrack, this event is called on completion.
     **/
    public final static int INFO_TRACK_CHANGE_COMPLETED = 768;


    /**
     * Index must be 0 to 3. The slot owns the bitmap; the next call for the same index recycles
     * it, so earlier references become unusable.
     */
    private Bitmap createBitmapWithSizeForIndex(int index, int width,
			int height) {
		if  (mRenderBitmaps[index] != null) {
			mRenderBitmaps[index].recycle();
			mRenderBitmaps[index] = null;
		}
		mRenderBitmaps[index] = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		return mRenderBitmaps[index];
	}

	/**
	 * Synchronised with surfaceChanged so both never draw into the holder at once. The source rect
	 * is rebuilt only when the bitmap size differs from the last one drawn.
	 */
	private void renderBitmap(int index) {
		synchronized(this) {
			Canvas c = null;
			try {
		        if (mSurfaceWidth == 0 || mSurfaceHeight == 0 || mSurfaceWidth != mRenderBitmaps[index].getWidth() || mSurfaceHeight != mRenderBitmaps[index].getHeight()) {
		        	mSurfaceWidth = mRenderBitmaps[index].getWidth();
		        	mSurfaceHeight = mRenderBitmaps[index].getHeight();
		        	mInRect.left = 0;
		        	mInRect.top = 0;
		        	mInRect.right = mSurfaceWidth;
		        	mInRect.bottom = mSurfaceHeight;
		        }
		    		    		
				// lockCanvas can return null, for example while the surface is unavailable; then
				// nothing is drawn and mLastRenderedBitmap keeps its previous value.
				c = mHolder.lockCanvas();
				if (c != null) {
					mLastRenderedBitmap = index;
					mOutRect.left = 0;
					mOutRect.right = 0;
					mOutRect.right = c.getWidth();
					mOutRect.bottom = c.getHeight();
					
					// Clears the whole canvas before the bitmap is scaled to fill it.
					c.drawColor(Color.BLACK);
					c.drawBitmap(mRenderBitmaps[index], mInRect, mOutRect, mPaint);
				}
				
	        } catch (Exception e) {
	        	Log.e(TAG, "error in rendering bitmap");
	        	e.printStackTrace();
	        } finally {
	        	// Unlock only when the lock succeeded; unlocking an unlocked canvas throws.
	        	if (c != null) {
	        		try {
						mHolder.unlockCanvasAndPost(c);
					} catch (Exception e) {
						e.printStackTrace();
					}
	        	}
	        }
		}
	}

	/**
	 * With noInit true, mPlayerContext stays 0 and every checked call throws until a native
	 * context is set.
	 */
	@TargetApi(17)
	protected LgyPlayer(Context context, boolean noInit) {
		mCheckinManager = CheckinManager.getInstance(context);
		mContext = context;
		initSampleRate(context);
		if (!noInit) {
			mPlayerContext = initializePlayer(this, context, mSampleRate, mSampleCount);
			try {
		        File path = context.getFilesDir();
		        if (!path.exists()) {
		            path.mkdirs();
		        }
		        setParam(mPlayerContext, PARAM_DATA_FOLDER, path.getAbsolutePath() + "/");
		        
		        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
		        setParam(mPlayerContext, PARAM_PIXELS_LIMIT, String.valueOf(((long)metrics.widthPixels)*((long)metrics.heightPixels)*4L));
		    } catch (Exception ex) {
		        // intentional empty catch
		    }
		}
	}

	private int mSurfaceWidth = 0;
	private int mSurfaceHeight = 0;
	/**
	 * Source rect spans the full last bitmap; the destination rect spans the full canvas, so the
	 * bitmap is stretched to the surface.
	 */
	private Rect mInRect = new Rect();
	private Rect mOutRect = new Rect();
	private Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

	/**
	 * -1 means nothing rendered yet; surfaceChanged then skips the redraw.
	 */
	private int mLastRenderedBitmap = -1;

	/**
	 * Applied immediately to an attached holder and remembered for holders attached later.
	 */
	public void setScreenOnWhilePlaying(boolean keep_screen_on) {
		mScreenOnWhilePlaying = keep_screen_on;
		if (mHolder != null)
			mHolder.setKeepScreenOn(keep_screen_on);
	}
	
	private class SetSurfaceSizeRunnable implements Runnable {

		private int width;
		private int height;
		private SurfaceHolder holder;
		
		public SetSurfaceSizeRunnable(SurfaceHolder holder, int width, int height) {
			this.width = width;
			this.height = height;
			this.holder = holder;
		}
		@Override
		public void run() {
			holder.setFixedSize(width, height);
		}
		
	}
	
	/**
	 * Captures mHolder at call time, not when the runnable runs. Front of queue so the resize
	 * precedes other pending work.
	 */
	private void setSurfaceSize(int width, int height) {
		SetSurfaceSizeRunnable setSurfaceSizeRunnable = new SetSurfaceSizeRunnable(mHolder, width, height);
		mHandler.postAtFrontOfQueue(setSurfaceSizeRunnable);
	}
	
	/**
	 * Only frees the native player if release was not called, because release zeros the context.
	 */
	@Override
	protected void finalize() throws Throwable {
		if (mPlayerContext != 0)
			uninit(mPlayerContext);
		super.finalize();
	}

	/**
	 * Redraws the last bitmap into the resized canvas so the surface does not stay blank until the
	 * next frame. Only done for the holder this player attached to.
	 */
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (mHolder == holder && mLastRenderedBitmap >= 0 && mRenderBitmaps[mLastRenderedBitmap] != null) {

			synchronized (this) {
				Canvas c = null;
				try {
					c = mHolder.lockCanvas();
					if (c != null) {
						mOutRect.right = c.getWidth();
						mOutRect.bottom = c.getHeight();
						c.drawBitmap(mRenderBitmaps[mLastRenderedBitmap], mInRect, mOutRect, mPaint);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					if (c != null) {
						try {
							mHolder.unlockCanvasAndPost(c);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
    }
	
    /**
     * Adopts the new holder and reapplies the keep-screen-on setting.
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
    	mHolder = holder;
    	holder.setKeepScreenOn(mScreenOnWhilePlaying);
    }
    
    /**
     * Native is given a null holder with size 0x0 so it stops drawing into the destroyed surface.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
    	mHolder = null;
    	if (mPlayerContext != 0)
    		 setSurface(mPlayerContext, mHolder, 0, 0, mBackgroundColor);
    }
    
	/**
	 * Runs in two phases. The first frame records its vsync time. The next call reports that time
	 * and the frame period to native, then waits 5000 ms before measuring again.
	 */
	@TargetApi(16)
	private static class ChoreographerCallback implements Choreographer.FrameCallback {

		public int mPlayerContext = 0;
		private long mPrevious = 0;
		private double mRefreshRate = 25.0; 
		public ChoreographerCallback(int player_context, double refresh_rate) {
			mPlayerContext = player_context;
			mRefreshRate = refresh_rate;
		}
		
		public void reset() {
			mPrevious = 0;
		}
		
		@Override
		public void doFrame(long frameTimeNanos) {
			if (mPrevious == 0) {
				long now = System.nanoTime();
	            // Nanoseconds to milliseconds, clamped at 0 because a frame time is normally
	            // already in the past.
	            long delay = Math.max(0, (frameTimeNanos - now) / 1000000);
	            // A zero context, as set by release, ends the cycle because nothing is reposted.
	            if (mPlayerContext != 0)
	            	Choreographer.getInstance().postFrameCallbackDelayed(this, delay);
				mPrevious = frameTimeNanos;
			} else {
				if (mPlayerContext != 0){
					// Both values are in microseconds: vsync nanoseconds / 1000, and the period is
					// 1 / refresh rate * 1,000,000, so 25.0 gives 40,000 and 60.0 gives 16,666.
					set_choreographer_info(mPlayerContext, mPrevious / 1000, (long) (1.0 / mRefreshRate * 1000000.0));
					reset();
					Choreographer.getInstance().postFrameCallbackDelayed(this, 5000);
				}
			}
		}
	};
}

package com.cytavex.hss;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import com.cytavex.player.LgyPlayer;
import com.cytavex.player.LgyTrack;
import com.cytavex.splayer.LgySDRMPlayer;

/**
 * Player of the HSS: prepares the DRM agent, creates the underlying player for the stream and
 * forwards the MediaPlayer-style calls to it. Errors go to the error listener on the creating
 * thread: {@link #ERROR_RETRIEVING_URL}, {@link #ERROR_UPDATE_COMPONENTS}, {@link #ERROR_DRM},
 * {@link #ERROR_ROOTED}. Listener calls receive null as the MediaPlayer.
 */
public class HSSPlayer {

	public enum HSSPlayerType {
		TYPE_LGYSDRMPLAYER
	}

	public interface OnPlayerCreatedListener {
		/** Called with the underlying player before it opens the stream. */
		void OnPlayerCreated(Object player, HSSPlayerType type);
	}

	public static final int ERROR_RETRIEVING_URL = 256;
	public static final int ERROR_UPDATE_COMPONENTS = 257;
	public static final int ERROR_DRM = 258;
	public static final int ERROR_ROOTED = 288;
	public static final int INFO_OPENING = 336;

	private final Context context;
	private final Handler handler;
	private LgySDRMPlayer player = null;
	private SurfaceHolder holder = null;
	private int displayWidth, displayHeight, displayColor;
	private long bonusDRMTime = 0;
	private long licenseEndDate = 0;

	private MediaPlayer.OnPreparedListener preparedListener;
	private MediaPlayer.OnCompletionListener completionListener;
	private MediaPlayer.OnErrorListener errorListener;
	private MediaPlayer.OnVideoSizeChangedListener videoSizeListener;
	private MediaPlayer.OnBufferingUpdateListener bufferingListener;
	private MediaPlayer.OnInfoListener infoListener;
	private LgyPlayer.OnSubtitleEventListener subtitleListener;
	private LgyPlayer.AdaptiveStreamingListener adaptiveListener;
	private OnPlayerCreatedListener createdListener;

	/**
	 * @throws IllegalStateException if the HSS was not initialized
	 */
	public HSSPlayer(Context context) {
		HSSAgent agent;
		try {
			agent = HSSAgent.getInstance();
		} catch (LinkageError e) { // the HSS native libraries could not be loaded
			agent = null;
		}
		if (agent == null)
			throw new IllegalStateException("HSS not initialized");
		this.context = context;
		Looper looper = Looper.myLooper();
		handler = new Handler(looper != null ? looper : Looper.getMainLooper());
	}

	public void setOnPreparedListener(MediaPlayer.OnPreparedListener l) { preparedListener = l; }
	public void setOnCompletionListener(MediaPlayer.OnCompletionListener l) { completionListener = l; }
	public void setOnErrorListener(MediaPlayer.OnErrorListener l) { errorListener = l; }
	public void setOnVideoSizeChangedListener(MediaPlayer.OnVideoSizeChangedListener l) { videoSizeListener = l; }
	public void setOnBufferingUpdateListener(MediaPlayer.OnBufferingUpdateListener l) { bufferingListener = l; }
	public void setOnInfoListener(MediaPlayer.OnInfoListener l) { infoListener = l; }
	public void setOnSubtitleEventListener(LgyPlayer.OnSubtitleEventListener l) { subtitleListener = l; }
	public void setAdaptiveStreamingListener(LgyPlayer.AdaptiveStreamingListener l) { adaptiveListener = l; }
	public void setOnPlayerCreatedListener(OnPlayerCreatedListener l) { createdListener = l; }

	/** Extra time, in ms, added to the end date of the licenses. */
	public void setBonusDRMTime(long bonusMs) { bonusDRMTime = bonusMs; }

	/** @return the end date (ms) of the license of the playing content, 0 when unlimited or none */
	public long getLicenseEndDate() { return licenseEndDate > 0 ? licenseEndDate + bonusDRMTime : 0; }

	public void setDisplay(SurfaceHolder holder, int width, int height, int color) {
		this.holder = holder;
		displayWidth = width;
		displayHeight = height;
		displayColor = color;
		if (player != null)
			player.setDisplay(holder, width, height, color);
	}

	/**
	 * Opens a protected stream. The DRM agent is prepared first; the license is asked to
	 * licenseUrl with the custom data.
	 */
	public void openStreamURL(String url, String licenseUrl, byte[] customData) {
		if (url == null) {
			postError(ERROR_RETRIEVING_URL, 0);
			return;
		}
		HSSAgent agent = HSSAgent.getInstance();
		if (HSSAgent.isRooted() && !agent.isRootAllowed()) {
			postError(ERROR_ROOTED, 0);
			return;
		}
		postInfo(INFO_OPENING, 0);
		LicenseHandlerBase drm = agent.getDrmHandler();
		boolean ready;
		try {
			ready = drm != null && drm.ensureAgentReady();
		} catch (LinkageError e) { // player components missing
			e.printStackTrace();
			postError(ERROR_UPDATE_COMPONENTS, 0);
			return;
		}
		if (!ready) {
			postError(ERROR_DRM, 0);
			return;
		}
		releasePlayer();
		player = new LgySDRMPlayer(context, 0);
		if (createdListener != null)
			createdListener.OnPlayerCreated(player, HSSPlayerType.TYPE_LGYSDRMPLAYER);
		if (holder != null)
			player.setDisplay(holder, displayWidth, displayHeight, displayColor);
		int ret = player.open(url, licenseUrl, customData);
		if (ret != 0)
			postError(ERROR_DRM, ret);
	}

	/**
	 * Opens a content from an HSS token. Tokens are resolved by the HSS server, which gives no
	 * stream URL here.
	 */
	public void openToken(String token) {
		postError(ERROR_RETRIEVING_URL, 0);
	}

	public void start() { if (player != null) player.start(); }
	public void pause() { if (player != null) player.pause(); }
	public void stop() { if (player != null) player.stop(); }

	public void release() {
		releasePlayer();
		handler.removeCallbacksAndMessages(null);
	}

	public boolean isPlaying() { return player != null && player.isPlaying(); }
	public long getPosition() { return player != null ? player.getPosition() : 0; }
	public long getDuration() { return player != null ? player.getDuration() : 0; }
	public boolean setPosition(long ms) { return player != null && player.setPosition(ms); }
	public LgyTrack[] getTracks() { return player != null ? player.getTracks() : null; }
	public boolean selectTrack(LgyTrack.TrackType type, int index) { return player != null && player.selectTrack(type, index); }
	public int getSelectedTrackIndex(LgyTrack.TrackType type) { return player != null ? player.getSelectedTrackIndex(type) : -1; }
	public int getVideoWidth() { return player != null ? player.getVideoWidth() : 0; }
	public int getVideoHeight() { return player != null ? player.getVideoHeight() : 0; }
	public double getSampleAspectRatio() { return player != null ? player.getSampleAspectRatio() : 1.0; }

	private void releasePlayer() {
		if (player != null) {
			player.release();
			player = null;
		}
	}

	private void postError(final int what, final int extra) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (errorListener != null)
					errorListener.onError(null, what, extra);
			}
		});
	}

	private void postInfo(final int what, final int extra) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (infoListener != null)
					infoListener.onInfo(null, what, extra);
			}
		});
	}
}

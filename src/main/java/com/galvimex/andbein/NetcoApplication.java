/*
 * Application object that the rest of the app reaches by casting the application context to the
 * interfaces it implements. At startup it loads the question sound, sets up the cast manager and,
 * from Lollipop on, a Wi-Fi callback. Static fields keep the init Settings, the extra match list
 * and the cast manager for the whole process. Live-game push messages come in through onMessage.
 * The status last given to setGameConnectStatus decides whether they become notifications, start
 * activities or are not shown. initializeCastManager runs in onCreate, and getCastManager throws
 * if it is called before then.
 */
package com.galvimex.andbein;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.multidex.MultiDex;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.widget.Toast;

import com.annimon.stream.Collectors;
import com.annimon.stream.Stream;
import com.annimon.stream.function.Function;
import com.foxykeep.datadroid.cookies.LogoutInterface;
import com.foxykeep.datadroid.cookies.PersistentHttpCookieStore;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.google.android.libraries.cast.companionlibrary.cast.VideoCastManager;
import com.cytavex.hss.HSSApplication;
import com.cytavex.hss.HSSParams;
import com.cytavex.hss.handlers.HSSSecurityHandler;
import com.galvimex.andbein.abstracts.FontInterface;
import com.galvimex.andbein.abstracts.FragmentsInterface;
import com.galvimex.andbein.abstracts.GoogleAnalyticsInterface;
import com.galvimex.andbein.abstracts.NetcoApplicationGC;
import com.galvimex.andbein.bo.init.Settings;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.chromecast.ChromeCastApplicationInterface;
import com.galvimex.andbein.fragments.fr.PhoneTickerFragment;
import com.galvimex.andbein.fragments.fr.TickerFragment;
import com.galvimex.andbein.helpers.LGIntentActionHelper;
import com.galvimex.andbein.helpers.PrefsHelper;
import com.galvimex.andbein.hssplayer.SampleHSSSecurityHandler;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.phone.EmptyActivity;
import com.galvimex.andlivegaming.abstracts.GameConnectInterface;
import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.bo.Question;
import com.galvimex.andlivegaming.helpers.FragmentHelper;
import com.galvimex.andlivegaming.helpers.GCHelper;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;
import com.galvimex.fayemanager.FAYEManager;
import com.galvimex.fayemanager.FAYEMessageInterface;
import com.galvimex.utils.TimeAgoHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NetcoApplication extends HSSApplication implements LogoutInterface, FragmentsInterface,
		FontInterface, GameConnectInterface, NetcoApplicationGC,
		FAYEMessageInterface, IntentActionHelper.QuestionDetailActionInterface,
		IntentActionHelper.ResultActionInterface, IntentActionHelper.Home,
		IntentActionHelper.RegisterNetcoAppReceiverInterface, IntentActionHelper.BadgeActionInterface,
		GoogleAnalyticsInterface, ChromeCastApplicationInterface {
	private static final String EVENT = "event";
	private static final String TYPE = "type";
	private static final String QUESTION = "question";
	/**
	 * Set only by initializeCastManager. getCastManager throws IllegalStateException while this is
	 * still null.
	 */
	private static VideoCastManager sCastMgr = null;

	private static String sApplicationId;
	/**
	 * Filled lazily from preferences by getInit, or replaced by setInit. initializeCastManager
	 * also reads it for the receiver id.
	 */
	private static Settings sInit = null;
	private static ArrayList<Match> sMatches = null;
	private static long lastUpdateInit = 0;
	protected static final String START_EVENT = "START_EVENT";
	protected static final String END_EVENT = "END_EVENT";
	protected static final String START_QUESTION = "START_QUESTION";
	private static final String QUESTION_SCORE = "QUESTION_SCORE";
	private static final String EVENT_RANKING = "EVENT_RANKING";
	private static final String EARNED_TROPHY = "EARNED_TROPHY";
	protected static final String END_QUESTION = "END_QUESTION";
	protected static final String STATS_QUESTION = "STATS_QUESTION";
	/**
	 * Created in onCreate and played by notif each time a game message is signalled.
	 */
	protected MediaPlayer mMediaPlayer;
	protected boolean mCanPlay = false;

	/**
	 * Id for the next game notification, starting at 1. It goes up after every notification, so a
	 * question then a trophy get ids 1 and 2 and the second does not reuse the first one's id.
	 */
	private int id_intent = 1;
	/**
	 * 1 means build notifications and 0 means start activities. Any other value, including this
	 * starting value of 2, makes onMessage skip both branches and only handle START_EVENT.
	 */
	private int mGameConnectStatus = 2;

	/**
	 * Set by onLost and cleared by onAvailable. The connection broadcast is therefore sent once
	 * for each loss, not for every Wi-Fi network that becomes available.
	 */
	private boolean mIsLostWiFi = false;

	public boolean isIsLostWiFi() {
		return mIsLostWiFi;
	}

	public void setIsLostWiFi(boolean mIsLostWiFi) {
		this.mIsLostWiFi = mIsLostWiFi;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// MediaPlayer.create can return null. notif checks for this before playing.
		mMediaPlayer = MediaPlayer.create(this, R.raw.sound_question);
		// Must be set before initializeCastManager, which uses it as the fallback receiver id.
		sApplicationId = getString(R.string.chromecast_app_id);
		initializeCastManager();
		// NetworkRequest and registerNetworkCallback need API 21, so older devices get no Wi-Fi
		// watching.
		if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
			checkNetworkState();
		}

	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	private void checkNetworkState() {
		final ConnectivityManager connectionManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkRequest.Builder request = new NetworkRequest.Builder();
		// Only networks with Wi-Fi transport reach the callbacks below, so mobile data changes are
		// ignored.
		request.addTransportType(NetworkCapabilities.TRANSPORT_WIFI);

		connectionManager.registerNetworkCallback(request.build(), new ConnectivityManager.NetworkCallback() {
			@Override
			public void onAvailable(Network network) {
				super.onAvailable(network);

				// Foreground only. In the background a reconnection is neither broadcast nor
				// clears mIsLostWiFi, so the broadcast waits for a later onAvailable.
				if (!isApplicationBroughtToBackground()) {
					ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					final NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
					if (networkInfo != null) {
						// Requiring mIsLostWiFi means the first Wi-Fi connection after startup
						// sends no broadcast. Only a recovery after a recorded loss does.
						if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI
								&& networkInfo.getState().equals(NetworkInfo.State.CONNECTED) && mIsLostWiFi) {
							mIsLostWiFi = false;
							Intent intentReceiver = new Intent("com.galvimex.andbein.hssplayer.connection_available_broadcast_action");
							sendBroadcast(intentReceiver);
						}
					}
				}
			}


			@Override
			public void onLost(Network network) {
				super.onLost(network);

				if (!isApplicationBroughtToBackground()) {
					// Setting the flag here is what allows the next foreground onAvailable to send
					// the reconnection broadcast.
					mIsLostWiFi = true;
					Toast.makeText(getApplicationContext(), R.string.no_connection, Toast.LENGTH_LONG).show();
				}
			}
		});
	}

	@Override
	public byte[] getLicense() {
		// Returns no license bytes.
		return null;
	}

	@Override
	public HSSParams getHSSParams() {
		HSSParams params = new HSSParams();
		params.autoDeleteExpired = true;
		params.pauseDownloadsWhenPlaying = true;
		params.downloadLibsRightAway = false;
		params.autoSelectSaveLocation = true;
		return params;
	}

	@Override
	public HSSSecurityHandler getHSSSecurityHandler() {
		return new SampleHSSSecurityHandler();
	}

	@Override
	public void onHSSInitialized() {

	}

	@Override
	public void onHSSInitializeFailed(int resultCode) {

	}

	@Override
	public Fragment getTickerFragment(boolean isPhone) {
		return isPhone ? PhoneTickerFragment.newInstance() : TickerFragment.newInstance();
	}

	/**
	 * If the application does not implement FragmentsInterface, the cast exception is caught and
	 * null is returned.
	 */
	public static Fragment getTickerFragment(Context context, boolean isPhone) {
		Fragment fragment = null;
		try {
			final FragmentsInterface item = (FragmentsInterface) context.getApplicationContext();
			fragment = item.getTickerFragment(isPhone);
		} catch (Exception exc) {
			exc.printStackTrace();
		}

		return fragment;
	}

	/**
	 * Parses the stored init JSON only while nothing is cached. On a JSONException sInit stays
	 * null and the parse is tried again on the next call.
	 */
	public static Settings getInit(Context context) {
		if (sInit == null) {
			try {
				sInit = new Settings(new JSONObject(PrefsHelper.getInit(context)));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return sInit;
	}

	public static void setInit(final Settings init) {
		sInit = init;
		lastUpdateInit = TimeAgoHelper.getCurrentTimestamp();
	}

	public static void setXtraMatch(final ArrayList<Match> matches) {
		sMatches = matches;
	}

	/**
	 * Returns clones so callers can change matches without touching the cache. An entry whose
	 * clone fails becomes null. With nothing stored, the result is an empty list.
	 */
	public static ArrayList<Match> getXtraMatches() {
		if (sMatches == null) {
			return new ArrayList<>();
		}
		return new ArrayList<>(Stream.of(sMatches).map(new Function<Match, Match>() {
			@Override
			public Match apply(Match value) {
				Match match = null;
				try {
					match = value.clone();
				} catch (CloneNotSupportedException e) {
					e.printStackTrace();
				}
				return match;
			}
		}).collect(Collectors.<Match>toList()));
	}

	@Override
	public Typeface getTypeFaceBold() {
		return null;
	}

	@Override
	public Typeface getTypeFaceNormal() {
		return null;
	}

	@Override
	public Typeface getTypeFaceThin() {
		return null;
	}

	public static Typeface getTypeFaceBold(Context context) {
		final Context applicationContext = context.getApplicationContext();
		// Throws ClassCastException if the application does not implement FontInterface. Unlike
		// getTickerFragment, nothing catches it.
		final FontInterface f = (FontInterface) applicationContext;
		return f.getTypeFaceBold();
	}

	public static Typeface getTypeFaceNormal(Context context) {
		final Context applicationContext = context.getApplicationContext();
		final FontInterface f = (FontInterface) applicationContext;
		return f.getTypeFaceNormal();
	}

	public static Typeface getTypeFaceThin(Context context) {
		final Context applicationContext = context.getApplicationContext();
		final FontInterface f = (FontInterface) applicationContext;
		return f.getTypeFaceThin();
	}

	@Override
	public void userLoggedOut() {
		logOut(getApplicationContext(), true);
	}

	@SuppressWarnings("deprecation")
	public void logOut(Context context, boolean isUserAlreadyConnected) {
		// Stored cookies are cleared before the shared logout helper runs.
		resetCookieStore();
		FragmentHelper.logOut(context, isUserAlreadyConnected);
	}

	@Override
	public void onMessage(String channel, JSONObject message) {
		Bundle bundle = null;
		// optString gives an empty string when "type" is missing, so no branch below matches.
		String type = message.optString(TYPE);
		Intent intent;
		if (mGameConnectStatus == 1) { // DISPLAY NOTIFICATION
			if (START_QUESTION.equals(type)) {
				bundle = new Bundle();
				Question question = new Question(this, message.optJSONObject(QUESTION));
				bundle.putParcelable("question", question);
				intent = LGIntentActionHelper.getQuestionActionIntent(this);
				intent.putExtras(bundle);
				// Tapping the notification opens the question screen with the parsed Question in
				// its extras.
				GCHelper.buildNotification(this, intent, R.drawable.ic_launcher,
						getString(R.string.gc_new_question), id_intent);
				id_intent++;
				notif();
			} else if (EARNED_TROPHY.equals(type)) {
				intent = LGIntentActionHelper.getBadgeActionIntent(this);
				intent.putExtra("trophy_id", message.optString("trophy_id"));
				GCHelper.buildNotification(this, intent, R.drawable.ic_launcher,
						getString(R.string.gc_new_trophie), id_intent);
				id_intent++;
				notif();
			} else if (QUESTION_SCORE.equals(type)) {
				intent = LGIntentActionHelper.getResultActionIntent(this);
				intent.putExtra("question_id", message.optString("question_id"));
				intent.putExtra("event_id", message.optString("event_id"));
				GCHelper.buildNotification(this, intent, R.drawable.ic_launcher,
						getString(R.string.gc_result_available), id_intent);
				id_intent++;
				notif();
			}
		} else if (mGameConnectStatus == 0) { // START ACTIVITY
			if (START_QUESTION.equals(type)) {
				notif();
				bundle = new Bundle();
				bundle.putParcelable("question", new Question(this, message.optJSONObject(QUESTION)));
				IntentActionHelper.startQuestionDetailActivity(this, bundle);
			} else if (EARNED_TROPHY.equals(type)) {
				notif();
				final Bundle args = new Bundle();
				args.putString("trophy_id", message.optString("trophy_id"));
				IntentActionHelper.startBadgeActivity(this, args);
			} else if (QUESTION_SCORE.equals(type)) {
				notif();
				intent = LGIntentActionHelper.getResultActionIntent(this);
				// Needed because startActivity is called from the application context, outside any
				// activity task.
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				intent.putExtra("question_id", message.optString("question_id"));
				intent.putExtra("event_id", message.optString("event_id"));
				startActivity(intent);
			}
		}

		// Runs whatever the status is, so the event channel is registered even while game messages
		// are not being shown.
		if (START_EVENT.equals(type)) {
			Event event = new Event(message.optJSONObject(EVENT));
			FAYEManager.registerChannel(this, GCHelper.getEventChannel(this, event));
		}

	}

	private void notif() {
		// Vibrates for 500 ms, then plays the question sound. Either step is skipped if its
		// service or player is null.
		final Vibrator v = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		if (v != null) {
			v.vibrate(500);
		}
		if (mMediaPlayer != null) {
			mMediaPlayer.start();
		}
	}

	@Override
	public Intent getQuestionDetailIntent() {
		return LGIntentActionHelper.getQuestionActionIntent(this);
	}

	@Override
	public Intent getResultInterfaceIntent() {
		return LGIntentActionHelper.getResultActionIntent(this);
	}

	@Override
	public Intent getBadgeInterfaceIntent() {
		return LGIntentActionHelper.getBadgeActionIntent(this);
	}

	@Override
	public Intent getHome() {
		return LGIntentActionHelper.getLoginActionIntent(this);
	}

	@Override
	public void setGameConnectStatus(int status) {
		Log.d("FAYEStatus", String.valueOf(status));
		mGameConnectStatus = status;
	}

	@Override
	public void registerNetcoApp() {
		Log.d("FAYE", "registerNetcoApp");
		// Registers this application as the receiver of push messages. Without this call onMessage
		// is not reached.
		FAYEManager.registerReceiver(this, this);
	}

	@Override
	public void resetCookieStore() {
		PersistentHttpCookieStore.getInstance(this).removeAll();
	}

	@Override
	public boolean getCanPlay() {
		return mCanPlay;
	}

	@Override
	public void setCanPlay(final boolean canPlay) {
		mCanPlay = canPlay;
	}

	/**
	 * Keeps one Tracker per tracker id. It is only touched inside the synchronized getTracker.
	 */
	HashMap<String, Tracker> mTrackers = new HashMap<String, Tracker>();

	@Override
	synchronized public Tracker getTracker(final String trackerId) {
		// A tracker is created on the first request for an id and reused on every later request.
		if (!mTrackers.containsKey(trackerId)) {
			GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
			Tracker t = analytics.newTracker(trackerId);
			mTrackers.put(trackerId, t);
		}
		return mTrackers.get(trackerId);
	}


	@Override
	public synchronized VideoCastManager getCastManager() {
		if (null == sCastMgr) {
			throw new IllegalStateException("Application has not been started");
		}
		return sCastMgr;
	}

	public void initializeCastManager() {
		String appId = sApplicationId;
		// A receiver id from already cached init settings takes priority over the string resource.
		if (sInit != null && sInit.receiverAppId != null) {
			appId = sInit.receiverAppId;
		}

		sCastMgr = VideoCastManager.initialize(getApplicationContext(), appId, EmptyActivity.class, null);
		sCastMgr.setVolumeStep(VOLUME_INCREMENT);
		sCastMgr.enableFeatures(31);
		sCastMgr.setStopOnDisconnect(false);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Installing multidex in attachBaseContext makes classes in secondary dex files loadable
		// before onCreate runs.
		MultiDex.install(this);
	}

	/**
	 * Returns true only in two cases. Before Lollipop, the top task belongs to another package.
	 * From Lollipop, the first running process has service importance or lower and its first
	 * package is this app.
	 */
	public boolean isApplicationBroughtToBackground() {
		final ActivityManager am = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
		// This branch covers only versions before Lollipop. From Lollipop, where the Wi-Fi callback
		// starts, the running processes are checked instead.
		if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
			// Only the top task is requested. The app counts as background when that task's top
			// activity belongs to another package.
			final List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
			if (tasks != null && !tasks.isEmpty()) {
				final ComponentName topActivity = tasks.get(0).topActivity;
				if (!topActivity.getPackageName().equals(this.getPackageName())) {
					return true;
				}
			}
		} else {
			List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
			if (processInfos != null && !processInfos.isEmpty()) {
				// Higher importance numbers mean less important. Values from IMPORTANCE_SERVICE
				// upward count as not in the foreground.
				if (processInfos.get(0).importance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_SERVICE) {
					if (processInfos.get(0).pkgList[0].equals(this.getPackageName())) {
						return true;
					}
				}
			}
		}
		return false;
	}
}

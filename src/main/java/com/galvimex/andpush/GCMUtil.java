/*
 * Turns push messages into Android notifications, registers the device with Google Cloud
 * Messaging, subscribes or unsubscribes it with a backend, and checks the installed version
 * against a server-reported minimum. The registration id and the app versionCode it was obtained
 * under are stored through GCMPrefsHelper, so getRegistrationId treats an id from another build as
 * absent and register then fetches a new one in the background. Every shorter onMessage overload
 * fills in defaults (-1 for no large icon, null hooks) and ends in the seven-argument Intent
 * version. onCreateHomeActivity is the activity entry point: it registers first, then runs a
 * throttled version check that may show an update dialog.
 */
package com.galvimex.andpush;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StyleSpan;
import android.widget.RemoteViews;
import android.widget.Toast;

import com.foxykeep.datadroid.helpers.TimeAgoHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.galvimex.andpush.bo.Version;
import com.galvimex.andpush.workers.CheckVersionNSApiWorker;
import com.galvimex.andpush.workers.RegisterManualAlertsNSApi;
import com.galvimex.andpush.workers.UnRegisterManualAlertsNSApi;

import java.io.IOException;
import java.util.Random;

import org.json.JSONObject;

public class GCMUtil {
	public static final String GCM_INTENT_SERVICE = "GCMIntentService";
	/**
	 * Prefix that getUrlPlayStore joins with the package name; it is the update link used when the
	 * server's version answer has no update_url.
	 */
	public static final String URL_PLAY_STORE = "market://details?id=";

	public static final String XID = "xid";
	public static final String APS = "aps";
	public static final String MSG = "msg";
	/**
	 * Intent extra whose string value is parsed as JSON into a PushAlert by both full onMessage
	 * builders.
	 */
	public static final String CONTENT = "content";
	/**
	 * Prefix of the data URI put on intents from the intent hook; appending elapsedRealtime gives
	 * each one different data, so PendingIntent.getActivity with request code 0 does not match and
	 * reuse an earlier pending intent with stale extras.
	 */
	private static final String UNIQUE_DATA_SCHEME = "foobar://";

	/**
	 * Passed as the request code of the Play services error dialog, so the result reaches the
	 * activity's onActivityResult under this code.
	 */
	private final static int PLAY_SERVICES_RESOLUTION_REQUEST = 9000;

	public static String getUrlPlayStore(Context context){
		return URL_PLAY_STORE + context.getPackageName();
	}

	/**
	 * Parses the CONTENT extra, chooses the tap target, builds the notification with the framework
	 * builder on API 11 and above or the support builder below, and posts it. Any exception from
	 * parsing, the hooks or building is swallowed, so a malformed payload posts nothing and the
	 * caller gets no signal.
	 */
	public static void onMessage(Context context, Intent intent, Intent homeIntent, int smallIconResId, int iLargeIconRsdId, NotificationSoundInterface notifSoundInterf, NotificationIntentInterface notifIntentInterf) {
		try {
			JSONObject obj = new JSONObject(intent.getStringExtra(CONTENT));
			PushAlert alert = new PushAlert(obj);
			Intent customIntent = null;
			if (notifIntentInterf != null) {
				customIntent = notifIntentInterf.getintentFromPushAlert(context, alert);
				if (customIntent != null) {
					customIntent.setData(Uri.parse(UNIQUE_DATA_SCHEME + SystemClock.elapsedRealtime()));
				}
			}
			// Used when there is no hook or the hook returns null; homeIntent gets no unique data,
			// so successive notifications built from it share one matching pending intent.
			if (customIntent == null) {
				customIntent = homeIntent;
			}


			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				// Notification style for api >= honeycomb
				// Notification.Builder available from Api 11
				Notification.Builder builder = new Notification.Builder(context);
				builder.setContentTitle(context.getString(R.string.app_name));
				builder.setAutoCancel(true);
				builder.setSmallIcon(smallIconResId);
				// -1 means no large icon; overloads without a large-icon argument pass -1.
				if (iLargeIconRsdId != -1) {
					Bitmap iLargeIcon = BitmapFactory.decodeResource(context.getResources(), iLargeIconRsdId);
					builder.setLargeIcon(iLargeIcon);
				}

				builder.setContentText(alert.alert);
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
					// BigTextStyle available from Api 16
					Notification.BigTextStyle bigText = new Notification.BigTextStyle();
					bigText.bigText(alert.alert);
					builder.setStyle(bigText);
				}

				// Flags 0 means an existing matching PendingIntent is reused as-is rather than
				// updated with this intent's extras.
				builder.setContentIntent(PendingIntent.getActivity(context, 0, customIntent, 0));
				// A custom sound is used only when a sound hook exists, the alert names a sound
				// and the hook resolves it to a URI; every other case falls back to default sound,
				// vibration and lights.
				if (notifSoundInterf != null && !TextUtils.isEmpty(alert.sound)) {
					Uri soundUri = notifSoundInterf.getSoundFromName(context, alert);
					if (soundUri != null) {
						builder.setSound(soundUri);
					} else {
						builder.setDefaults(Notification.DEFAULT_ALL);
					}
				} else {
					builder.setDefaults(Notification.DEFAULT_ALL);
				}
				Notification n = builder.getNotification();
				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// A random id makes each message a separate notification instead of replacing the
				// previous one; two equal ids would replace.
				nm.notify(new Random().nextInt(), n);
			} else {
				// Below API 11 the support builder is used, and its BigTextStyle is applied with
				// no further version check.
				NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
				builder.setContentTitle(context.getString(R.string.app_name));
				builder.setAutoCancel(true);
				builder.setSmallIcon(smallIconResId);
				if (iLargeIconRsdId != -1) {
					Bitmap iLargeIcon = BitmapFactory.decodeResource(context.getResources(), iLargeIconRsdId);
					builder.setLargeIcon(iLargeIcon);
				}

				builder.setContentText(alert.alert);
				NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
				bigText.bigText(alert.alert);
				builder.setStyle(bigText);

				builder.setContentIntent(PendingIntent.getActivity(context, 0, customIntent, 0));
				if (notifSoundInterf != null && !TextUtils.isEmpty(alert.sound)) {
					Uri soundUri = notifSoundInterf.getSoundFromName(context, alert);
					if (soundUri != null) {
						builder.setSound(soundUri);
					} else {
						builder.setDefaults(Notification.DEFAULT_ALL);
					}
				} else {
					builder.setDefaults(Notification.DEFAULT_ALL);
				}
				Notification n = builder.build();
				NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				nm.notify(new Random().nextInt(), n);
			}
		} catch (Exception e) {
			//Do nothing
		}
	}

	/**
	 * Variant taking an accent color; it always uses the support builder, sets the color on every
	 * API level and is not reached by the shorter overloads.
	 */
	public static void onMessage(Context context, Intent intent, Intent homeIntent, int smallIconResId, int iLargeIconRsdId, int notificationColor,  NotificationSoundInterface notifSoundInterf, NotificationIntentInterface notifIntentInterf) {
		try {
			JSONObject obj = new JSONObject(intent.getStringExtra(CONTENT));
			PushAlert alert = new PushAlert(obj);
			Intent customIntent = null;
			if (notifIntentInterf != null) {
				customIntent = notifIntentInterf.getintentFromPushAlert(context, alert);
				if (customIntent != null) {
					customIntent.setData(Uri.parse(UNIQUE_DATA_SCHEME + SystemClock.elapsedRealtime()));
				}
			}
			if (customIntent == null) {
				customIntent = homeIntent;
			}

			NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
			builder.setContentTitle(context.getString(R.string.app_name));
			builder.setAutoCancel(true);
			builder.setSmallIcon(smallIconResId);
			// From Lollipop on the large icon is skipped, so only the colored small icon shows;
			// below Lollipop the -1 rule for no large icon still applies.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				if (iLargeIconRsdId != -1) {
					Bitmap iLargeIcon = BitmapFactory.decodeResource(context.getResources(), iLargeIconRsdId);
					builder.setLargeIcon(iLargeIcon);
				}
			}
			builder.setColor(notificationColor);
			builder.setContentText(alert.alert);
			NotificationCompat.BigTextStyle bigText = new NotificationCompat.BigTextStyle();
			bigText.bigText(alert.alert);
			builder.setStyle(bigText);

			builder.setContentIntent(PendingIntent.getActivity(context, 0, customIntent, 0));
			if (notifSoundInterf != null && !TextUtils.isEmpty(alert.sound)) {
				Uri soundUri = notifSoundInterf.getSoundFromName(context, alert);
				if (soundUri != null) {
					builder.setSound(soundUri);
				} else {
					builder.setDefaults(Notification.DEFAULT_ALL);
				}
			} else {
				builder.setDefaults(Notification.DEFAULT_ALL);
			}
			Notification n = builder.build();
			NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			nm.notify(new Random().nextInt(), n);
		} catch (Exception e) {
			//Do nothing
		}
	}

	/**
	 * Builds a notification from the custom_notification RemoteViews layout with the small icon
	 * and a text of app name plus alert, using the same sound rules as onMessage.
	 */
	private static void showCustomNotification(PushAlert alert, int smallIconResId, Context context, NotificationSoundInterface notifSoundInterf, Intent customIntent) {
		Notification notif = new Notification(smallIconResId, alert.alert, System.currentTimeMillis());
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.custom_notification);
		contentView.setImageViewResource(R.id.image, smallIconResId);

		SpannableString spanString = new SpannableString(context.getString(R.string.notif_format, context.getString(R.string.app_name), alert.alert));
		// The bold span covers indices 0 to the app name's length, which lines up with the name
		// only if notif_format places it first.
		spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, context.getString(R.string.app_name).length(), 0);
		contentView.setTextViewText(R.id.text, spanString);

		notif.contentView = contentView;
		notif.contentIntent = PendingIntent.getActivity(context, 0, customIntent, 0);
		notif.flags |= Notification.FLAG_AUTO_CANCEL;

		if (notifSoundInterf != null && !TextUtils.isEmpty(alert.sound)) {
			Uri soundUri = notifSoundInterf.getSoundFromName(context, alert);
			if (soundUri != null) {
				notif.sound = soundUri;
			} else {
				notif.defaults = Notification.DEFAULT_ALL;
			}
		} else {
			notif.defaults = Notification.DEFAULT_ALL;
		}
		NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		nm.notify(new Random().nextInt(), notif);
	}

	/**
	 * Wraps the activity class in an explicit intent as the default tap target and delegates with
	 * both hooks passed through.
	 */
	public static void onMessage(Context context, Intent intent, Class notifActivityToRedirect, int smallIconResID, int iLargeIconRsdId, NotificationSoundInterface notifSoundInterf, NotificationIntentInterface notifIntentInterf) {
		Intent homeIntent = new Intent(context, notifActivityToRedirect);
		onMessage(context, intent, homeIntent, smallIconResID, iLargeIconRsdId, notifSoundInterf, notifIntentInterf);
	}

	public static void onMessage(Context context, Intent intent, Class notifActivityToRedirect, int smallIconResID, NotificationSoundInterface notifSoundInterf, NotificationIntentInterface notifIntentInterf) {
		Intent homeIntent = new Intent(context, notifActivityToRedirect);
		onMessage(context, intent, homeIntent, smallIconResID, -1, notifSoundInterf, notifIntentInterf);
	}

	public static void onMessage(Context context, Intent intent, Class notifActivityToRedirect, int smallIconResID, int iLargeIconRsdId, NotificationSoundInterface notifSoundInterf) {
		Intent homeIntent = new Intent(context, notifActivityToRedirect);
		onMessage(context, intent, homeIntent, smallIconResID, iLargeIconRsdId, notifSoundInterf, null);
	}

	/**
	 * Chains through the six-argument overload, which adds a null intent hook.
	 */
	public static void onMessage(Context context, Intent intent, Class notifActivityToRedirect, int smallIconResID, int iLargeIconRsdId) {
		onMessage(context, intent, notifActivityToRedirect, smallIconResID, iLargeIconRsdId, null);
	}

	/**
	 * Same chain with -1 for the large icon, so only the small icon is set.
	 */
	public static void onMessage(Context context, Intent intent, Class notifActivityToRedirect, int smallIconResID) {
		onMessage(context, intent, notifActivityToRedirect, smallIconResID, -1, null);
	}

	public static void onMessage(Context context, Intent intent, Intent homeIntent, int smallIconResId, int iLargeIconRsdId) {
		onMessage(context, intent, homeIntent, smallIconResId, iLargeIconRsdId, null, null);
	}

	public static void onMessage(Context context, Intent intent, Intent homeIntent, int smallIconResId) {
		onMessage(context, intent, homeIntent, smallIconResId, -1, null, null);
	}

	public static void onMessage(Context context, Intent intent, Intent homeIntent, int smallIconResId, NotificationIntentInterface notifIntentInterf) {
		onMessage(context, intent, homeIntent, smallIconResId, -1, null, notifIntentInterf);
	}

	/**
	 * Does nothing when registerManualPush is false. Otherwise a background task sends secretKey
	 * under "KEY" to the subscription worker and records the outcome with responseReceived, which
	 * register later consults through needToRetryToSubscribe. The listener is called only on
	 * success, with false as its second argument, and on the background thread.
	 */
	public static void onRegistered(final Context context, final String secretKey, final String regid, final OnRegisteredListener listener, boolean registerManualPush) {
		if (!registerManualPush) return;
		try {
			new AsyncTask<Boolean, Boolean, Boolean>() {

				protected Boolean doInBackground(Boolean... params) {
					try {
						// Returning false here and in the catch has no effect, since the task
						// defines no onPostExecute.
						if (context == null) return false;
						Bundle ps = new Bundle();
						ps.putString("KEY", secretKey);
						RegisterManualAlertsNSApi worker = new RegisterManualAlertsNSApi(context);
						Bundle b = worker.start(ps);
						if (b != null && b.getBoolean("result")) {
							GCMPrefsHelper.responseReceived(context, true);
							if (listener != null) {
								listener.onRegistered(regid, false);
							}
						} else {
							GCMPrefsHelper.responseReceived(context, false);
						}
						return true;
					} catch (Exception e) {
						return false;
					}
				}
			}.execute();
		} catch (Exception e) {
			//Do nothing
		}
	}

	public static String getUUID(final Context context){
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID); 
	}

	/**
	 * Returns true only when Play services report SUCCESS. A user-recoverable error shows the
	 * resolution dialog at most once, since the shown flag is persisted; false is returned whether
	 * or not a dialog appears.
	 */
	public static boolean checkPlayServices(Activity context) {
		int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
		if (resultCode != ConnectionResult.SUCCESS) {
			if (GooglePlayServicesUtil.isUserRecoverableError(resultCode)) {
				if (!GCMPrefsHelper.getDialogShown(context)){
					GooglePlayServicesUtil.getErrorDialog(resultCode, context, PLAY_SERVICES_RESOLUTION_REQUEST).show();
					GCMPrefsHelper.setDialogShown(context);
				}
			}
			return false;
		}
		return true;
	}

	/**
	 * Reads this package's versionCode; a NameNotFoundException is rethrown as a RuntimeException.
	 */
	public static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			throw new RuntimeException("Could not get package name: " + e);
		}
	}


	/**
	 * Returns null when no id is stored or when it was stored under a different versionCode. For
	 * example, an id saved at version 12 read by build 13 yields null and clears the response
	 * flag, so register fetches and re-subscribes a fresh id.
	 */
	public static String getRegistrationId(Context con) {
		String registrationId = GCMPrefsHelper.getRegistrationId(con);
		if (TextUtils.isEmpty(registrationId)) {
			return null;
		}
		// Check if app was updated; if so, it must clear the registration ID
		// since the existing regID is not guaranteed to work with the new
		// app version.
		int registeredVersion = GCMPrefsHelper.getRegistrationIdVersion(con);
		int currentVersion = getAppVersion(con);
		if (registeredVersion != currentVersion) {
			GCMPrefsHelper.resetResponseReceived(con);
			return null;
		}
		return registrationId;
	}

	/**
	 * Runs on a background thread because register blocks on the network. onRegistered is called
	 * before the id and versionCode are saved. On IOException nothing is stored and null is
	 * returned; onPostExecute ignores the result.
	 */
	private static void registerInBackground(final GoogleCloudMessaging gcm, final Context context, final String senderID, final OnRegisteredListener listener, final String secretKey, final boolean registerManualPush){
		new AsyncTask<String, String, String>() {
			@Override
			protected String doInBackground(String... params) {
				String regid = null;
				try {
					GoogleCloudMessaging gcmInstance = gcm;
					// A null gcm argument is tolerated by fetching the instance here.
					if (gcm == null) {
						gcmInstance = GoogleCloudMessaging.getInstance(context);
					}
					regid = gcmInstance.register(senderID);
					GCMUtil.onRegistered(context, secretKey, regid, listener, registerManualPush);
					// Persist the regID - no need to register again.
					GCMPrefsHelper.setRegistrationId(context, regid);
					// Store the app version code used for this registration.
					GCMPrefsHelper.setRegistrationIdVersion(context, getAppVersion(context));
				} catch (IOException ex) {
					ex.printStackTrace();
				}
				return regid;
			}

			@Override
			protected void onPostExecute(String regid) {
			}
		}.execute(null, null, null);
	}
	
	public static void onCreateHomeActivity(final Activity context, final String senderID, final String secretKey) {
		onCreateHomeActivity(context, senderID, null, secretKey);
	}

	/**
	 * Does nothing when Play services are unavailable. With no valid stored id registration runs
	 * in the background and the listener hears from onRegistered; with a valid id the listener is
	 * called at once, on the calling thread, with true.
	 */
	public static void register(Activity context, final String senderID, final OnRegisteredListener listener, String secretKey, boolean registerManualPush){
		if (checkPlayServices(context)) {
			GoogleCloudMessaging gcm = GoogleCloudMessaging.getInstance(context);
			String regid = GCMUtil.getRegistrationId(context);
			if (TextUtils.isEmpty(regid)) {
				registerInBackground(gcm, context, senderID, listener, secretKey, registerManualPush);
			} else {
				// Registration already exists.
				// Retry the subscription to the push service
				// only if it has not succeeded before
				if (registerManualPush && GCMPrefsHelper.needToRetryToSubscribe(context)){
					// A null listener here keeps the listener from being notified twice, since it
					// is called just below in any case.
					GCMUtil.onRegistered(context, secretKey, regid, null, registerManualPush);
				}
				if (listener != null) {
					listener.onRegistered(regid, true);	
				}
			}
		}
	}

	/**
	 * With no valid id the listener gets a null id and false, because getRegistrationId returns
	 * null rather than an empty string.
	 */
	public static void unregister(Activity context, final OnUnregisteredListener listener, final String secretKey) {
		if (checkPlayServices(context)) {
			final String registrationId = GCMUtil.getRegistrationId(context);
			if (TextUtils.isEmpty(registrationId)) {
				if (listener != null) {
					listener.onUnregistered(registrationId, false);	
				}
			}else{
				unregisterInBackground(context, listener, secretKey);
			}
		}
	}

	/**
	 * Asks the backend to drop the subscription for secretKey; on success it clears the response
	 * flag, the stored id and the stored version (set to -1). The listener is called on the
	 * background thread with the old id and the outcome; an exception skips the listener entirely.
	 */
	public static void unregisterInBackground(final Context context, final OnUnregisteredListener listener, final String secretKey){
		try {
			new AsyncTask<Boolean, Boolean, Boolean>() {

				protected Boolean doInBackground(Boolean... params) {
					try {
						if (context == null) return false;
						// Read before the stored id is cleared so the listener still receives the
						// id that was unsubscribed.
						String regid = GCMUtil.getRegistrationId(context);
						Bundle ps = new Bundle();
						ps.putString("KEY", secretKey);
						UnRegisterManualAlertsNSApi worker = new UnRegisterManualAlertsNSApi(context);
						Bundle resultOfRegister = worker.start(ps);
						if (resultOfRegister != null && resultOfRegister.getBoolean("result")) {
							GCMPrefsHelper.responseReceived(context, false);
							GCMPrefsHelper.setRegistrationId(context, null);
							GCMPrefsHelper.setRegistrationIdVersion(context, -1);
							if (listener != null) {
								listener.onUnregistered(regid, true);
							}
						} else {
							if (listener != null) {
								listener.onUnregistered(regid, false);
							}
						}
						return true;
					} catch (Exception e) {
						return false;
					}
				}
			}.execute();
		} catch (Exception e) {
			//Do nothing
		}
	}

	public static void onCreateHomeActivity(Activity context, final String senderID, final OnRegisteredListener listener, final String secretKey){
		onCreateHomeActivity(context, senderID, listener, secretKey, true);
	}

	/**
	 * Registers first, then checks the version only when enable_check_version is set and the time
	 * since the last check exceeds check_version_period, in TimeAgoHelper's timestamp units. For
	 * example, period 86400, last check 1000 and now 90000 give 89000 > 86400, so the check runs.
	 * Any exception, including from register, is swallowed.
	 */
	public static void onCreateHomeActivity(final Activity context, final String senderID, final OnRegisteredListener listener, final String secretKey, final boolean registerManualPush){
		try{
			register(context, senderID, listener, secretKey, registerManualPush);
			long current = TimeAgoHelper.getCurrentTimestamp();
			long lastCheck = GCMPrefsHelper.getLastVersionCheck(context);
			final Resources rs = context.getResources();
			if (rs.getBoolean(R.bool.enable_check_version) && current - lastCheck > rs.getInteger(R.integer.check_version_period)) {
				new AsyncTask<Boolean, Boolean, Version>() {

					protected Version doInBackground(Boolean... booleans) {
						Bundle params = new Bundle();
						params.putString("KEY", secretKey);
						CheckVersionNSApiWorker worker = new CheckVersionNSApiWorker(context);
						Bundle b = worker.start(params);
						if (b != null) {
							// The worker's Bundle carries the parsed Version under "result"; a
							// null Bundle yields null and onPostExecute then does nothing.
							return (Version) b.getParcelable("result");
						}else{
							return null;
						}
					}

					@Override
					protected void onPostExecute(Version versions) {
						super.onPostExecute(versions);
						if (versions != null) {
							// The store link is the fallback; a non-empty update_url from the
							// server replaces it.
							String urlRedirect = getUrlPlayStore(context);
							if (!TextUtils.isEmpty(versions.update_url)) {
								urlRedirect = versions.update_url;
							}
							if (checkIsOkAppVersion(context, versions.min_version, versions.current_version, urlRedirect)) {
								// The time is saved only when an optional update was offered. When
								// the app is current, an update is forced or an error occurs, the
								// timestamp stays as it was and the check repeats on the next
								// launch.
								GCMPrefsHelper.setLastVersionCheck(context, TimeAgoHelper.getCurrentTimestamp());
							}
						}
					}
				}.execute();
			}
		}catch(Exception e){
			// Do nothing
		}
	}

	/**
	 * Compares the installed versionCode with the server's numbers. Installed 5, current 7, min 6:
	 * forced dialog and false. Installed 5, current 7, min 4: optional dialog and true. Installed
	 * 7 or more: no dialog and false, whatever min is.
	 */
	private static boolean checkIsOkAppVersion(final Activity context, final int minVersion, final int currentVersion, String urlRedirect){
		try{
			PackageManager pm = context.getPackageManager();
			PackageInfo pInfo = pm.getPackageInfo(context.getPackageName(), 0);
			int appVersionCode = pInfo.versionCode;
			if (appVersionCode < currentVersion) {
				if (minVersion > appVersionCode){
					showUpdateDialog(context, true, urlRedirect);// The old version must be updated
					return false;
				}else{
					showUpdateDialog(context, false, urlRedirect);// The old version can be updated
					return true;
				}
			}
		} catch(Exception e){
			//Do nothing
		}
		return false;
	}

	/**
	 * The positive button opens urlRedirect with ACTION_VIEW and finishes the activity. A forced
	 * update gets no negative button, and cancelling it finishes the activity. An optional update
	 * gets a negative button that only dismisses. Any exception while building or showing the
	 * dialog is swallowed.
	 */
	private static void showUpdateDialog(final Activity context, boolean mustUpdate, final String urlRedirect) {
		try{
			AlertDialog.Builder mAlertDialog = new AlertDialog.Builder(context)
			.setTitle(R.string.version_update_dialog_title)
			.setPositiveButton(R.string.version_update_dialog_telecharger, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					try{
						Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(urlRedirect));
						context.startActivity(intent);
						// Runs only if startActivity succeeds; when nothing can handle the URL the
						// toast shows and the activity stays open.
						context.finish();
					}catch(ActivityNotFoundException e){
						Toast.makeText(context, R.string.version_market_not_found, Toast.LENGTH_LONG).show();
					}
				}
			}).setCancelable(true);;

			if(mustUpdate){
				mAlertDialog.setMessage(R.string.version_must_update_dialog_message);
				mAlertDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
					public void onCancel(DialogInterface dialog) {
						context.finish();
					}
				});
			}else{
				mAlertDialog.setMessage(R.string.version_can_update_dialog_message);
				mAlertDialog.setNegativeButton(R.string.version_dialog_cancel, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
			}
			AlertDialog dialog = mAlertDialog.create();
			dialog.show();
		}catch(Exception e){
			//Do nothing
		}
	}
}

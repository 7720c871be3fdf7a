/*
 * Builds what the app needs to reach the game server and the Faye messaging server: the gamer
 * token, the two user headers, and the channel paths for events, gamers and competitions. The
 * token is computed once from user data and stored, and later calls and the headers read it back
 * from preferences. Each channel path starts with the stored Faye credential id and key.
 * buildNotification is separate and posts a notification that opens a given intent.
 */
package com.galvimex.andlivegaming.helpers;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.bo.Event;
import com.galvimex.andlivegaming.bo.Gamer;
import com.galvimex.andlivegaming.bo.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.message.BasicHeader;

public class GCHelper {

	private static final String GAMER_CHANNEL_FORMAT = "/%1$s/%2$s/gamers/%3$s";
	private static final String EVENT_CHANNEL_FORMAT = "/%1$s/%2$s%3$s";
	private static final String COMPETITON_CHANEL_FORMAT = "/%1$s/%2$s/competitions/%3$s/events/%4$s";
	
	private static final String HEADER_USER_ID = "x-api-user-id";
	private static final String HEADER_USER_TOKEN = "x-api-user-token";

	/**
	 * When a user is given, the token is NSAPIHelper.SHA1 of user._id, the device android_id and
	 * created_at joined with no separator, and it is stored for later. Without a user, the stored
	 * token is returned, so it must have been computed earlier.
	 */
	public static String getGamerToken(final Context context, final User user) {
		String gamerToken = null;
		if (user != null) {
			final String android_id = Settings.System.getString(context.getContentResolver(), "android_id");
			gamerToken = NSAPIHelper.SHA1(user._id + android_id + user.created_at);
			PrefsHelper.setGamerToken(context, gamerToken);
		} else {
			gamerToken = PrefsHelper.getGamerToken(context);
		}
		return gamerToken;
	}

	/**
	 * Wraps a key as a metadata parameter name, for example "score" becomes "metadata[score]".
	 */
	public static String formatMetadata(String value) {
		return "metadata[" + value + "]";
	}

	/**
	 * Both header values come from preferences. They reflect the last stored gamer id and token,
	 * and depend on getGamerToken having stored a token.
	 */
	public static List<Header> getGCHeaders(final Context context) {
		final List<Header> list = new ArrayList<Header>();
		list.add(new BasicHeader(HEADER_USER_ID, PrefsHelper.getGamerId(context)));
		list.add(new BasicHeader(HEADER_USER_TOKEN, PrefsHelper.getGamerToken(context)));
		return list;
	}
	
	public static String getEventChannel(Context context, Event event) {
		// The event channel is appended right after the key with no slash: with id "a", key "b"
		// and channel "/c" the path is "/a/b/c". A null event gives null.
		return event == null ? null : String.format(EVENT_CHANNEL_FORMAT, PrefsHelper.getFayeCredId(context), PrefsHelper.getFayeCredKey(context), event.channel);
	}

	public static String getGamerChannel(Context context, Gamer gamer) {
		return gamer == null ? null : String.format(GAMER_CHANNEL_FORMAT, PrefsHelper.getFayeCredId(context), PrefsHelper.getFayeCredKey(context), gamer.id);
	}

	public static String getCompetitionChanel(Context context, String competition_id) {
		// The last path segment is the device's default language code, for example
		// "/a/b/competitions/7/events/en", so each language has its own channel.
		return competition_id == null ? null : String.format(COMPETITON_CHANEL_FORMAT, PrefsHelper.getFayeCredId(context), PrefsHelper.getFayeCredKey(context), competition_id, Locale.getDefault().getLanguage());
	}

	public static void buildNotification(Context context, Intent intent, int smallIcon, String contentTitle, int notificationId) {
		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(context)
						.setSmallIcon(smallIcon)
						.setContentTitle(contentTitle)
						.setContentText(context.getString(R.string.gc_click_to_open));
		mBuilder.setAutoCancel(true);
		// notificationId is used both as the pending intent request code and as the notification
		// id. FLAG_CANCEL_CURRENT replaces an earlier pending intent with that code, so the newest
		// intent and its extras are the ones that open.
		PendingIntent resultPendingIntent = PendingIntent.getActivity(
		    context,
		    notificationId,
		    intent,
		    PendingIntent.FLAG_CANCEL_CURRENT);
		mBuilder.setContentIntent(resultPendingIntent);
		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// The id allows updating the notification later on.
		mNotificationManager.notify(notificationId, mBuilder.build());
	}
}

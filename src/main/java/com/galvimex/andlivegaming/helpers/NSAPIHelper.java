/*
 * Static helpers for the account API: logging request parameters and headers, adding app and
 * device fields to a parameter list, SHA-1 hashing to lowercase hex, and checking usernames,
 * passwords and emails. The check methods return -1 for valid input or an ERR_ code otherwise.
 * logOut works with PrefsHelper and the persistent cookie store to end a session.
 */
package com.galvimex.andlivegaming.helpers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.foxykeep.datadroid.cookies.PersistentHttpCookieStore;
import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andlivegaming.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.Normalizer;
import java.util.List;
import java.util.regex.Pattern;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NSAPIHelper {
	/**
	 * Both patterns need at least four characters, all ASCII letters or digits; spaces, accents
	 * and punctuation fail.
	 */
	public static final Pattern PASSWORD_PATTERN = Pattern.compile("^[a-zA-Z0-9]{4,}$");

	public static final Pattern USERNAME_PATTERN = Pattern.compile("^[a-zA-Z0-9]{4,}$");

	public static final String TAG = "NSAPI";

	/**
	 * Error codes are numbered per check, so 0 means a format error for username, email and
	 * password alike, while 1 means different things for email and password; read a code only
	 * together with the method that returned it.
	 */
	public static final int ERR_USERNAME_FORMAT = 0;

	public static final int ERR_MAIL_FORMAT = 0;
    public static final int ERR_MAIL_USED = 1;

    public static final int ERR_PWD_FORMAT = 0;
	public static final int ERR_PWD_NOT_EQUAL = 1;
	public static final int ERR_PWD_LENGTH = 2;

	public static void printPairValues(List<NameValuePair> params) {
		if(params != null) {
			for(NameValuePair p : params) {
				Log.v(TAG, p.getName() + "=" + p.getValue());
			}
		}
	}

	public static void printHeaders(List<Header> headers) {
		if(headers != null) {
			for(Header p : headers) {
				Log.v(TAG, p.getName() + "=" + p.getValue());
			}
		}
	}

	/**
	 * Appends four fields to the given list and returns that same list, so params must be non-null
	 * and mutable; device_version is the numeric SDK level, for example "19".
	 */
	public static List<NameValuePair> putAppAndDeviceInfo(Context context, List<NameValuePair> params) {
		params.add(new BasicNameValuePair("app_bundle", context.getPackageName()));
		params.add(new BasicNameValuePair("device_uid", Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID)));
		params.add(new BasicNameValuePair("device_model", Build.MODEL));
		params.add(new BasicNameValuePair("device_version", String.valueOf(Build.VERSION.SDK_INT)));

		return params;
	}

	public static String getSecretKey(Context context) {
		return context.getString(R.string.nsapi_secret);
	}

    public static void showConnectionErrorDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(R.string.gc_connexion_error)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        builder.create();
        builder.show();
    }

	/**
	 * Only the connected flag is reset and all stored cookies removed; other PrefsHelper values
	 * such as the gamer id and token stay in place.
	 */
	public static void logOut(Context context) {
		PrefsHelper.setConnected(context, false);
		PersistentHttpCookieStore.getInstance(context).removeAll();
	}

	public static String SHA1(String text) {
		MessageDigest md = null;
		try {
			md = MessageDigest.getInstance("SHA-1");
			// ISO-8859-1 gives one byte per character, so text.length() equals the byte count;
			// characters outside that set are encoded as '?'.
			md.update(text.getBytes("iso-8859-1"), 0, text.length());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		byte[] sha1hash = md.digest();
		return convertToHex(sha1hash);
	}

	/**
	 * Writes two lowercase hex digits per byte, high nibble first, since the loop body runs for
	 * two_halfs 0 and 1. Byte 0xA5 (-91) masks to 10, giving 'a', then 5, giving '5'; a 20-byte
	 * SHA-1 digest becomes 40 characters.
	 */
	private static String convertToHex(byte[] data) {
		StringBuilder buf = new StringBuilder();
		for(byte b : data) {
			int halfbyte = (b >>> 4) & 0x0F;
			int two_halfs = 0;
			do {
				buf.append((0 <= halfbyte) && (halfbyte <= 9) ? (char) ('0' + halfbyte) : (char) ('a' + (halfbyte - 10)));
				halfbyte = b & 0x0F;
			} while(two_halfs++ < 1);
		}
		return buf.toString();
	}
	// Login module
	public static Intent getLoggedBroadcastIntent() {
		return new Intent("com.galvimex.andlivegaming.userLogged");
	}

    public static boolean checkPassword(String pwd) {
        return PASSWORD_PATTERN.matcher(pwd).matches();
    }

    public static boolean checkUserName(String userName) {
        return USERNAME_PATTERN.matcher(userName).matches();
    }

	/**
	 * The format is checked first, so an empty or invalid pwd returns ERR_PWD_FORMAT (0) whatever
	 * pwd2 is; a valid pwd that differs from pwd2 returns ERR_PWD_NOT_EQUAL (1), and a valid
	 * matching pair returns -1.
	 */
	public static int checkPassword(String pwd, String pwd2) {
		if (!TextUtils.isEmpty(pwd) && checkPassword(pwd)) {
			if (!TextUtils.equals(pwd, pwd2)) {
				return ERR_PWD_NOT_EQUAL;
			}
		} else {
			return ERR_PWD_FORMAT;
		}
		return -1;
	}

    public static int checkEmail(String email) {
        if (TextUtils.isEmpty(email) || !Util.checkEmail(email)) {
            return ERR_MAIL_FORMAT;
        } else {
            return -1;
        }
    }

    public static int checkLogin(String login) {
        if (TextUtils.isEmpty(login) || !checkUserName(login)) {
            return ERR_USERNAME_FORMAT;
        }
        return -1;
    }

    public static String escapeSpecialCharacters(String nickname) {
        // Example: "Café Au-Lait!" splits é into e plus a combining accent, drops the accent as
        // non-ASCII, lowercases to "cafe au-lait!", turns the hyphen and space into dots and
        // removes "!", giving "cafe.au.lait".
        return Normalizer.normalize(nickname, Normalizer.Form.NFD).replaceAll("[^\\p{ASCII}]", "").toLowerCase().replaceAll("-", ".").replaceAll(" ", ".").replaceAll("[^a-zA-Z0-9.]", "");
    }
}

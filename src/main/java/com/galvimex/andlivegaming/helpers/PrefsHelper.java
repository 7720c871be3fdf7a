/*
 * Persists the user's profile, session and settings values as key-value pairs in one private
 * SharedPreferences file named by PREFS. Each write opens that file, changes one or two keys and
 * commits synchronously. Each getter reads one key with a fixed default: null for strings, false
 * for the connected flag and 0 for INVITE_FRIEND. Other code reads these values back through the
 * same keys, so renaming a key leaves anything already stored under the old one unreachable.
 */
package com.galvimex.andlivegaming.helpers;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {
	/**
	 * All methods here share this file name, so changing it makes every previously saved value
	 * unreachable.
	 */
	public static final String PREFS = "PREFS_LG";

	public static final String NICKNAME = "nickname";
	public static final String USER_EMAIL ="user_email";
    public static final String USER_PASSWORD = "user_password";
    public static final String FACEBOOK_AVATAR_URL = "facebook_avatar_url";
    public static final String PROVIDER_NAME = "provider_name";
    public static final String INVITE_FRIEND = "invite_friend";

	/**
	 * NSAPI_USER holds the JSON text passed to saveUser; NSAPI_CONNECTED is the flag that
	 * NSAPIHelper.logOut resets.
	 */
	public static final String NSAPI_USER = "nsapi_user";
	public static final String NSAPI_CONNECTED = "nsapi_connected";
	public static final String USER_ID = "user_id";
	public static final String USER_TOKEN = "user_token";

    public static final String FAYE_CRED_ID = "faye_cred_id";
    public static final String FAYE_CRED_KEY = "faye_cred_key";

    public static final String DEFAULT_COMP_ID = "gc_default_comp_id";

	public static void removeLGPref(Context context) {
		// clear() removes every key in this file, including credentials, token and default
		// competition, not only the login data.
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.clear();
		// commit() writes to disk before returning and blocks the calling thread; its boolean
		// result is ignored here and in every method below.
		edit.commit();
	}

	/**
	 * Both values go into one edit and one commit, so they are saved together; a null argument
	 * stores null, which SharedPreferences treats as removing that key.
	 */
	public static void saveCredentials(Context context, String credId, String credKey) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(FAYE_CRED_ID, credId);
        edit.putString(FAYE_CRED_KEY, credKey);
		edit.commit();
	}

	/**
	 * Returns null until saveCredentials has run, and again after removeLGPref.
	 */
	public static String getFayeCredId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return prefs.getString(FAYE_CRED_ID, null);
	}

	public static String getFayeCredKey(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return prefs.getString(FAYE_CRED_KEY, null);
	}

	public static void setEmail(Context context, String value) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(USER_EMAIL, value);
		edit.commit();
	}

	public static String getEmail(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return prefs.getString(USER_EMAIL, null);
	}

    public static void setCountry(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // Country, last name and first name use literal keys rather than constants, so any other
        // reader must spell them exactly the same.
        edit.putString("country", value);
        edit.commit();
    }

    public static String getCountry(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString("country", null);
    }

    public static void setLastName(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("last_name", value);
        edit.commit();
    }

    public static String getLastName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString("last_name", null);
    }

    public static void setFirstName(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString("first_name", value);
        edit.commit();
    }

    public static String getFirstName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString("first_name", null);
    }

	public static void setNickname(Context context, String nickname) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(NICKNAME, nickname);
		edit.commit();
	}

	public static String getNickname(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return prefs.getString(NICKNAME, null);
	}

    /**
     * Stored under USER_PASSWORD exactly as given; this method does no hashing.
     */
    public static void setPassword(Context context, String value) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(USER_PASSWORD, value);
        edit.commit();
    }

	public static void setConnected(Context context, boolean connected) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putBoolean(NSAPI_CONNECTED, connected);
		edit.commit();
	}

	/**
	 * Defaults to false, so a fresh install or a cleared file reads as not connected.
	 */
	public static boolean isConnected(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return prefs.getBoolean(NSAPI_CONNECTED, false);
	}

	/**
	 * The gamer id is kept under USER_ID as a string, not a number.
	 */
	public static void setGamerId(Context context, String id) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(USER_ID, id);
		edit.commit();
	}

	public static String getGamerId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return prefs.getString(USER_ID, null);
	}

	public static void setGamerToken(Context context, String token) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(USER_TOKEN, token);
		edit.commit();
	}

	public static String getGamerToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		return prefs.getString(USER_TOKEN, null);
	}

	/**
	 * Stores the JSON text unparsed under NSAPI_USER; the caller is responsible for its format.
	 */
	public static void saveUser(Context context, String json) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = prefs.edit();
		edit.putString(NSAPI_USER, json);
		edit.commit();
	}

    public static void setDefaultCompId(Context context, String compId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(DEFAULT_COMP_ID, compId);
        edit.commit();
    }

    /**
     * remove() deletes the key, so getDefaultCompId then returns null, the same as never having
     * set one.
     */
    public static void clearDefaultCompId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(DEFAULT_COMP_ID);
        edit.commit();
    }

    public static String getDefaultCompId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(DEFAULT_COMP_ID, null);
    }

    /**
     * Avatar URL and provider name follow the same pattern and are read back with a null default.
     */
    public static void setFacebookAvatarUrl(Context context, String avatarUrl) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(FACEBOOK_AVATAR_URL, avatarUrl);
        edit.commit();
    }

    public static String getFacebookAvatarUrl(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(FACEBOOK_AVATAR_URL, null);
    }

    public static void setProviderName(Context context, String provider_name) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(PROVIDER_NAME, provider_name);
        edit.commit();
    }

    public static String getProviderName(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(PROVIDER_NAME, null);
    }

    /**
     * Stored as an int; getInviteFriend returns 0 when nothing is saved, so a stored 0 cannot be
     * told apart from never set.
     */
    public static void setInviteFriend(Context context, int invite_friend) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putInt(INVITE_FRIEND, invite_friend);
        edit.commit();
    }

    public static int getInviteFriend(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getInt(INVITE_FRIEND, 0);
    }
}

/*
 * Keeps two things in one private preferences file: a JSON array of accounts (screen name, token,
 * token secret) and the verified user of the current account, as JSON. addAccount and
 * selectAccount both pass the chosen tokens to TwitterUtils.saveAccess, which makes that account
 * current. selectAccount also drops the stored user, so getTwitterUser returns null until
 * saveTwitterUser runs for the new account. removeAllAccounts wipes the file and the access.
 */
package com.galvimex.twitternetcolib.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.galvimex.twitternetcolib.TwitterUtils;
import com.galvimex.twitternetcolib.bo.TwitterUser;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The accounts signed in on this device (screen name and tokens) and the verified user of the
 * current one, kept in the library's preferences.
 */
public class TwitterCacheHelper {

    private static final String PREFS = "twitternetcolib";
    private static final String ACCOUNTS = "accounts";
    private static final String USER = "user";
    public static final String SCREEN_NAME = "screen_name";
    public static final String TOKEN = "token";
    public static final String TOKEN_SECRET = "token_secret";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static void saveTwitterUser(Context context, TwitterUser user) {
        prefs(context).edit().putString(USER, user.toJson().toString()).apply();
    }

    public static TwitterUser getTwitterUser(Context context) {
        try {
            String json = prefs(context).getString(USER, null);
            // Null when nothing is stored or when the stored text is not a JSON object.
            return json == null ? null : new TwitterUser(new JSONObject(json));
        } catch (JSONException e) {
            return null;
        }
    }

    /** Adds (or updates) an account and makes it the signed-in one. */
    public static void addAccount(Context context, String screenName, String token, String tokenSecret) {
        // Rebuilds the array without any entry of the same screen name, compared ignoring case,
        // then appends the new one; with [alice, Bob] stored, adding "bob" gives [alice, bob] with
        // the new tokens.
        ArrayList<JSONObject> accounts = getAccounts(context);
        JSONArray array = new JSONArray();
        for (JSONObject account : accounts) {
            if (!screenName.equalsIgnoreCase(account.optString(SCREEN_NAME))) {
                array.put(account);
            }
        }
        try {
            array.put(new JSONObject().put(SCREEN_NAME, screenName).put(TOKEN, token).put(TOKEN_SECRET, tokenSecret));
        } catch (JSONException e) {
            // keys are non-null
        }
        prefs(context).edit().putString(ACCOUNTS, array.toString()).apply();
        TwitterUtils.saveAccess(context, token, tokenSecret, screenName);
    }

    public static ArrayList<JSONObject> getAccounts(Context context) {
        ArrayList<JSONObject> accounts = new ArrayList<JSONObject>();
        try {
            // An absent key reads as "[]" and gives an empty list; a malformed value ends the loop
            // and keeps only the entries read so far.
            JSONArray array = new JSONArray(prefs(context).getString(ACCOUNTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                accounts.add(array.getJSONObject(i));
            }
        } catch (JSONException e) {
            // nothing stored
        }
        return accounts;
    }

    /** Makes a stored account the signed-in one. */
    public static void selectAccount(Context context, JSONObject account) {
        TwitterUtils.saveAccess(context, account.optString(TOKEN), account.optString(TOKEN_SECRET),
                account.optString(SCREEN_NAME));
        prefs(context).edit().remove(USER).apply();
    }

    public static void removeAllAccounts(Context context) {
        // clear() removes both the account list and the stored user, since they share this file.
        prefs(context).edit().clear().apply();
        TwitterUtils.clearAccess(context);
    }
}

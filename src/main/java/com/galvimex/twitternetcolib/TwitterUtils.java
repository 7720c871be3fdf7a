/*
 * Keeps one signed-in account in the default shared preferences as a token, a token secret and a
 * screen name, and builds OAuth 1.0a HMAC-SHA1 Authorization headers. getAuthorization gathers the
 * oauth_ parameters and adds the request parameters, then encodes and sorts them all. It signs the
 * base string with the consumer secret and the token secret, and writes only the oauth_ parameters
 * and the signature into the header. The short overload uses the stored account and takes its
 * parameters from the URL's query when there is one.
 */
package com.galvimex.twitternetcolib;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Base64;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * The signed-in account (kept in the default preferences) and the OAuth 1.0a signature of the
 * requests made to the Twitter API.
 */
public class TwitterUtils {

    public static final String API_URL = "https://api.twitter.example/1.1/";

    public static final String PREF_TOKEN = "twitter_oauth_token";
    public static final String PREF_TOKEN_SECRET = "twitter_oauth_token_secret";
    public static final String PREF_SCREEN_NAME = "twitter_screen_name";

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * An account counts as signed in only when both the token and its secret are non-empty.
     */
    public static boolean isAuthenticated(SharedPreferences settings) {
        return !TextUtils.isEmpty(settings.getString(PREF_TOKEN, null))
                && !TextUtils.isEmpty(settings.getString(PREF_TOKEN_SECRET, null));
    }

    public static boolean isAuthenticated(Context context) {
        return isAuthenticated(PreferenceManager.getDefaultSharedPreferences(context));
    }

    public static String getScreenName(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(PREF_SCREEN_NAME, "");
    }

    /** Makes this account the signed-in one. */
    public static void saveAccess(Context context, String token, String tokenSecret, String screenName) {
        // apply writes to disk in the background, but later reads in the same process see the new
        // values at once.
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .putString(PREF_TOKEN, token)
                .putString(PREF_TOKEN_SECRET, tokenSecret)
                .putString(PREF_SCREEN_NAME, screenName)
                .apply();
    }

    public static void clearAccess(Context context) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
                .remove(PREF_TOKEN).remove(PREF_TOKEN_SECRET).remove(PREF_SCREEN_NAME).apply();
    }

    /**
     * The Authorization header value of a request signed with the app's consumer key and the
     * signed-in account's token (when token is null and an account is signed in).
     *
     * @param url    the URL without its query; query parameters go in params
     * @param extra  further oauth_ parameters (oauth_callback, oauth_verifier), or null
     */
    public static String getAuthorization(Context context, String method, String url,
                                          List<NameValuePair> params, String token, String tokenSecret,
                                          List<NameValuePair> extra) {
        // An explicit token, as in the sign-in steps, wins over the stored account; with no
        // account stored, both stay null.
        if (token == null) {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
            token = settings.getString(PREF_TOKEN, null);
            tokenSecret = settings.getString(PREF_TOKEN_SECRET, null);
        }
        List<NameValuePair> oauth = new ArrayList<NameValuePair>();
        oauth.add(new BasicNameValuePair("oauth_consumer_key", context.getString(R.string.consumer_key)));
        oauth.add(new BasicNameValuePair("oauth_nonce", Long.toHexString(RANDOM.nextLong())));
        oauth.add(new BasicNameValuePair("oauth_signature_method", "HMAC-SHA1"));
        oauth.add(new BasicNameValuePair("oauth_timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        oauth.add(new BasicNameValuePair("oauth_version", "1.0"));
        // With no token, as when asking for a request token, oauth_token is left out of both the
        // signature and the header.
        if (!TextUtils.isEmpty(token)) {
            oauth.add(new BasicNameValuePair("oauth_token", token));
        }
        if (extra != null) {
            oauth.addAll(extra);
        }
        // The oauth_ and request parameters are each encoded once here, then sorted together as
        // whole name=value strings.
        List<String> pairs = new ArrayList<String>();
        for (NameValuePair pair : oauth) {
            pairs.add(encode(pair.getName()) + "=" + encode(pair.getValue()));
        }
        if (params != null) {
            for (NameValuePair pair : params) {
                pairs.add(encode(pair.getName()) + "=" + encode(pair.getValue()));
            }
        }
        Collections.sort(pairs);
        // The joined pairs are encoded a second time, so a space in a value becomes %20 in a pair
        // and %2520 in the base string; the method is upper-cased, so get becomes GET.
        String base = method.toUpperCase() + "&" + encode(url) + "&" + encode(TextUtils.join("&", pairs));
        // With no token secret, encode gives an empty string, so the key is the encoded consumer
        // secret followed by a bare &.
        String key = encode(context.getString(R.string.consumer_secret)) + "&" + encode(tokenSecret);

        // Request parameters are signed but never written into the header.
        StringBuilder header = new StringBuilder("OAuth ");
        for (NameValuePair pair : oauth) {
            header.append(encode(pair.getName())).append("=\"").append(encode(pair.getValue())).append("\", ");
        }
        // Base64 output can contain +, / and =, so the signature is percent-encoded like the other
        // values.
        header.append("oauth_signature=\"").append(encode(hmacSha1(key, base))).append('"');
        return header.toString();
    }

    /** The Authorization header value of an API request of the signed-in account. */
    public static String getAuthorization(Context context, String method, String url, List<NameValuePair> params) {
        // Without a query, the given params are signed as passed; with a query, only the query's
        // parameters are signed, and the URL is cut before the ?.
        int query = url.indexOf('?');
        if (query < 0) {
            return getAuthorization(context, method, url, params, null, null, null);
        }
        // the parameters already stand in the query
        List<NameValuePair> all = new ArrayList<NameValuePair>();
        Uri uri = Uri.parse(url);
        for (String name : uri.getQueryParameterNames()) {
            // getQueryParameter returns the decoded value, so encode applies the same escaping to
            // it as to every other parameter.
            all.add(new BasicNameValuePair(name, uri.getQueryParameter(name)));
        }
        return getAuthorization(context, method, url.substring(0, query), all, null, null, null);
    }

    /** Percent-encoding of RFC 3986, as OAuth signs it. */
    public static String encode(String value) {
        // Null encodes to an empty string instead of failing.
        if (value == null) {
            return "";
        }
        // Uri.encode leaves ! ' ( ) and * unescaped, so they are escaped here, while - . _ and ~
        // stay as they are; for example, a b! becomes a%20b%21.
        return Uri.encode(value, "-._~").replace("!", "%21").replace("'", "%27")
                .replace("(", "%28").replace(")", "%29").replace("*", "%2A");
    }

    private static String hmacSha1(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA1"));
            // NO_WRAP keeps line breaks out of the signature, which would otherwise break the
            // header line.
            return Base64.encodeToString(mac.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}

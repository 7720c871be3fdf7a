// Stand-in for the DataDroid fork (com.foxykeep.datadroid): the cookie jar of the request layer.
package com.foxykeep.datadroid.cookies;

import android.content.Context;
import android.content.SharedPreferences;

import java.net.CookieManager;
import java.net.CookieStore;
import java.net.HttpCookie;
import java.net.URI;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The session cookies the servers set, kept in memory and in SharedPreferences so a session
 * outlives the process. Expired cookies are dropped; {@link #removeAll()} ends every session.
 */
public class PersistentHttpCookieStore implements CookieStore {

    private static final String PREFS = "datadroid_cookies";
    private static PersistentHttpCookieStore sInstance;

    private final Context mContext;
    private final SharedPreferences mPrefs;
    private final CookieStore mStore = new CookieManager().getCookieStore();

    public static synchronized PersistentHttpCookieStore getInstance(final Context context) {
        final Context application = context.getApplicationContext();
        if (sInstance == null || sInstance.mContext != application) {
            sInstance = new PersistentHttpCookieStore(application);
        }
        return sInstance;
    }

    private PersistentHttpCookieStore(final Context context) {
        mContext = context;
        mPrefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final long now = System.currentTimeMillis();
        for (Map.Entry<String, ?> entry : mPrefs.getAll().entrySet()) {
            try {
                final JSONObject json = new JSONObject(String.valueOf(entry.getValue()));
                final HttpCookie cookie = new HttpCookie(json.getString("name"), json.getString("value"));
                cookie.setDomain(json.optString("domain", null));
                cookie.setPath(json.optString("path", null));
                cookie.setSecure(json.optBoolean("secure"));
                final long expires = json.optLong("expires", -1);
                if (expires >= 0) {
                    if (expires <= now) {
                        continue;
                    }
                    cookie.setMaxAge((expires - now) / 1000);
                }
                mStore.add(URI.create(json.getString("uri")), cookie);
            } catch (JSONException | IllegalArgumentException e) {
                // an unreadable entry is dropped
            }
        }
    }

    /** The value of a Cookie header for {@code uri}, or null when no cookie applies. */
    public synchronized String getCookieHeader(final URI uri) {
        final StringBuilder header = new StringBuilder();
        for (HttpCookie cookie : mStore.get(uri)) {
            if (header.length() > 0) {
                header.append("; ");
            }
            header.append(cookie.getName()).append('=').append(cookie.getValue());
        }
        return header.length() == 0 ? null : header.toString();
    }

    @Override
    public synchronized void add(final URI uri, final HttpCookie cookie) {
        mStore.add(uri, cookie);
        final String key = uri.getHost() + "|" + cookie.getDomain() + "|" + cookie.getPath() + "|" + cookie.getName();
        if (cookie.getMaxAge() == 0) {
            mPrefs.edit().remove(key).apply();
            return;
        }
        try {
            final JSONObject json = new JSONObject();
            json.put("uri", uri.getScheme() + "://" + uri.getAuthority() + "/");
            json.put("name", cookie.getName());
            json.put("value", cookie.getValue());
            json.put("domain", cookie.getDomain());
            json.put("path", cookie.getPath());
            json.put("secure", cookie.getSecure());
            json.put("expires", cookie.getMaxAge() < 0 ? -1 : System.currentTimeMillis() + cookie.getMaxAge() * 1000);
            mPrefs.edit().putString(key, json.toString()).apply();
        } catch (JSONException e) {
            // not persisted, kept in memory
        }
    }

    @Override
    public synchronized List<HttpCookie> get(final URI uri) {
        return mStore.get(uri);
    }

    @Override
    public synchronized List<HttpCookie> getCookies() {
        return mStore.getCookies();
    }

    @Override
    public synchronized List<URI> getURIs() {
        return mStore.getURIs();
    }

    @Override
    public synchronized boolean remove(final URI uri, final HttpCookie cookie) {
        mPrefs.edit().remove(uri.getHost() + "|" + cookie.getDomain() + "|" + cookie.getPath() + "|" + cookie.getName()).apply();
        return mStore.remove(uri, cookie);
    }

    @Override
    public synchronized boolean removeAll() {
        mPrefs.edit().clear().apply();
        return mStore.removeAll();
    }
}

/*
 * Persists login credentials, device and provider identifiers, cached JSON and a time offset as
 * static get/set pairs over one private SharedPreferences file named by PREFS. Each setter opens
 * the file, writes one key and calls apply(), which updates the in-memory map at once and writes
 * to disk in the background, so a getter called right after sees the new value. String getters
 * return null when a key was never written or was cleared. The resource list is the one structured
 * value: it is stored as a JSON array string and rebuilt into objects on read.
 */
package com.galvimex.andbein.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import com.galvimex.andbein.bo.usa.AdobePassResource;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class PrefsHelper {
    /**
     * Name of the single preferences file every method here reads and writes; the other constants
     * are keys inside it, so renaming any of them leaves values already stored under the old name
     * unreachable.
     */
    public static final String PREFS = "PREFS";
    public static final String USERNAME = "username";
    public static final String EMAIL = "email";
    public static final String AUTH_TOKEN = "AUTH_TOKEN";
    public static final String DEVICE_TOKEN = "DEVICE_TOKEN";
    public static final String INIT = "INIT";
    public static final String PREF_USA_PROVIDER_ID = "pref_usa_provider_id";
    public static final String PREF_USA_USER_ID = "pref_usa_user_id";
    public static final String PREF_USA_RESOURCES_ID = "pref_usa_resources_ids";
    public static final String PREF_SMILE_TOKEN = "pref_smile_token";
    public static final String PREF_SITES_JSON = "pref_sites_json";
    public static final String AKAMAI_OFFSET = "AKAMAI_OFFSET";
    public static final String PREF_PRODUCT_ID = "pref_product_id";

    /**
     * Getting unique device ID
     */
    public static String getUUID(Context context) {
        // Returns the platform's ANDROID_ID for this device; nothing is read from or stored in the
        // preferences file.
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static void setUsername(Context context, String username) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(USERNAME, username);
        editor.apply();
    }

    public static void setEmail(Context context, String email) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(EMAIL, email);
        editor.apply();
    }

    /**
     * Writing null with putString removes the key, so afterwards getAuthToken, getDeviceToken and
     * getUsername return null and isLoggedIn returns false; email, provider, resource and the
     * other keys keep their values.
     */
    public static void logout(Context context) {
        setAuthToken(context, null);
        setDeviceToken(context, null);
        setUsername(context, null);
    }

    public static String getUsername(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(USERNAME, null);
    }

    public static String getEmail(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(EMAIL, null);
    }

    public static void setAuthToken(Context context, String token) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(AUTH_TOKEN, token);
        editor.apply();
    }

    public static void setDeviceToken(Context context, String token) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(DEVICE_TOKEN, token);
        editor.apply();
    }

    public static String getAuthToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(AUTH_TOKEN, null);
    }

    /**
     * Login state comes only from the auth token: null and the empty string both count as logged
     * out, so setAuthToken(context, "") has the same effect here as clearing it.
     */
    public static boolean isLoggedIn(Context context) {
        String token = getAuthToken(context);
        return !TextUtils.isEmpty(token);
    }

    public static String getDeviceToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(DEVICE_TOKEN, null);
    }

    public static void saveInit(Context context, String init) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(INIT, init);
        editor.apply();
    }

    public static String getInit(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(INIT, null);
    }

    public static void saveUsaProviderId(Context context, String providerId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(PREF_USA_PROVIDER_ID, providerId).apply();
    }

    public static void saveUsaUserId(Context context, String userId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(PREF_USA_USER_ID, userId).apply();
    }

    public static String getUsaProviderId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(PREF_USA_PROVIDER_ID, null);
    }

    public static String getUsaUserId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(PREF_USA_USER_ID, null);
    }

    public static void setSmileToken(Context context, String token) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(PREF_SMILE_TOKEN, token).apply();
    }

    public static String getSmileToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(PREF_SMILE_TOKEN, null);
    }

    /**
     * Stores the given string under the sites-JSON key as is; nothing is parsed or checked on the
     * way in.
     */
    public static void saveSitesJson(Context context, String token) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        prefs.edit().putString(PREF_SITES_JSON, token).apply();
    }

    public static String getSitesJson(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(PREF_SITES_JSON, null);
    }

    /**
     * Serializes each resource with toJson into one JSON array string; a null list leaves the
     * stored value untouched, while an empty list stores "[]", which getUsaResources reads back as
     * an empty list.
     */
    public static void saveUsaResources(Context context, List<AdobePassResource> resources) {
        if (resources != null) {
            JSONArray jsonArray = new JSONArray();
            for (AdobePassResource resource : resources) {
                jsonArray.put(resource.toJson());
            }
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = prefs.edit();
            // Within one editor the later put of the same key takes effect, so the key ends up
            // holding the new array.
            edit.remove(PREF_USA_RESOURCES_ID);
            edit.putString(PREF_USA_RESOURCES_ID, jsonArray.toString());
            edit.apply();
        }
    }

    /**
     * Always returns a new, non-null list: empty when nothing is stored, and holding only the
     * resources built before the failure if the stored text is not a valid array or a constructor
     * throws, since that exception is caught and dropped.
     */
    public static ArrayList<AdobePassResource> getUsaResources(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String json = prefs.getString(PREF_USA_RESOURCES_ID, null);
        ArrayList<AdobePassResource> resources = new ArrayList<>();
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray arrayResources = new JSONArray(json);
                for (int i = 0; i < arrayResources.length(); i++) {
                    // optJSONObject yields null for an entry that is not a JSON object, and that
                    // null is passed to the constructor as is.
                    AdobePassResource resource = new AdobePassResource(arrayResources.optJSONObject(i));
                    resources.add(resource);
                }
            } catch (Exception e) {
            }
        }
        return resources;
    }

    public static long getAkamaiOffset(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Defaults to 0 when no offset has been saved, so callers cannot tell an unset offset from
        // a stored zero.
        return prefs.getLong(AKAMAI_OFFSET, 0);
    }

    /**
     * Stored with putLong, so the key must be read with getLong; reading it back as another type
     * throws ClassCastException.
     */
    public static void setAkamaiOffset(Context context, long akamai) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(AKAMAI_OFFSET, akamai);
        editor.apply();
    }
    
    public static void setProductId(Context context, String productId) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(PREF_PRODUCT_ID, productId);
        editor.apply();
    }

    public static String getProductId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        return prefs.getString(PREF_PRODUCT_ID, null);
    }
}

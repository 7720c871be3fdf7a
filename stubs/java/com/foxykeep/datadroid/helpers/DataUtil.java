// Stand-in for the DataDroid fork (com.foxykeep.datadroid): request shortcut and null-safe JSON lookups.
package com.foxykeep.datadroid.helpers;

import android.content.Context;

import java.util.List;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.json.JSONObject;

/**
 * The manage* lookups follow a path of keys into nested objects ({@code manageString(json, "a",
 * "b")} reads json.a.b); a null object, a missing key, a JSON null or a value of another type
 * gives the default (null, 0, false unless one is given).
 */
public final class DataUtil {

    private DataUtil() {
    }

    /**
     * Sends a request with the session cookies and returns the body of its 2xx answer.
     *
     * @throws CommunicationHelper.ApiException on a network failure or any other status
     */
    public static String request(final Context context, final String url, final CommunicationHelper.REQUEST_TYPE type,
            final List<Header> headers, final HttpEntity entity) throws CommunicationHelper.ApiException {
        final URLConnectionResponse response = CommunicationHelper.request(context, url, type, headers, entity,
                null, null, false, true);
        if (!response.isSuccess()) {
            throw new CommunicationHelper.ApiException("status " + response.responseCode + " for " + url,
                    response.responseCode, null);
        }
        return response.body;
    }

    public static String manageString(final JSONObject json, final String... path) {
        final Object value = lookup(json, path);
        return value == null || value instanceof JSONObject ? null : String.valueOf(value);
    }

    public static int manageInt(final JSONObject json, final String... path) {
        return manageInt(json, 0, path);
    }

    public static int manageInt(final JSONObject json, final String key, final int defaultValue) {
        return manageInt(json, defaultValue, key);
    }

    public static int manageInt(final JSONObject json, final int defaultValue, final String... path) {
        final Number number = number(lookup(json, path));
        return number == null ? defaultValue : number.intValue();
    }

    public static long manageLong(final JSONObject json, final String... path) {
        return manageLong(json, 0L, path);
    }

    public static long manageLong(final JSONObject json, final String key, final long defaultValue) {
        return manageLong(json, defaultValue, key);
    }

    public static long manageLong(final JSONObject json, final long defaultValue, final String... path) {
        final Number number = number(lookup(json, path));
        return number == null ? defaultValue : number.longValue();
    }

    public static boolean manageBoolean(final JSONObject json, final String... path) {
        return manageBoolean(json, false, path);
    }

    public static boolean manageBoolean(final JSONObject json, final String key, final boolean defaultValue) {
        return manageBoolean(json, defaultValue, key);
    }

    public static boolean manageBoolean(final JSONObject json, final boolean defaultValue, final String... path) {
        final Object value = lookup(json, path);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        if (value instanceof String && ("true".equalsIgnoreCase((String) value) || "false".equalsIgnoreCase((String) value))) {
            return Boolean.parseBoolean((String) value);
        }
        if (value instanceof Number) {
            return ((Number) value).intValue() != 0;
        }
        return defaultValue;
    }

    private static Object lookup(final JSONObject json, final String... path) {
        Object current = json;
        for (String key : path) {
            if (!(current instanceof JSONObject) || key == null || ((JSONObject) current).isNull(key)) {
                return null;
            }
            current = ((JSONObject) current).opt(key);
        }
        return current == json ? null : current;
    }

    private static Number number(final Object value) {
        if (value instanceof Number) {
            return (Number) value;
        }
        if (value instanceof String) {
            final String text = ((String) value).trim();
            try {
                return Long.valueOf(text);
            } catch (NumberFormatException e) {
                try {
                    return Double.valueOf(text);
                } catch (NumberFormatException e2) {
                    return null;
                }
            }
        }
        return null;
    }
}

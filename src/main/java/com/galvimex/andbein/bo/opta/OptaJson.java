package com.galvimex.andbein.bo.opta;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reading helpers for the Opta feeds in their JSON form (converted from XML): a repeated element
 * is an array, but a single one comes as an object; attributes sit under "@attributes" and the
 * text of an element with attributes under "@value".
 */
public final class OptaJson {

    public static final String ATTRIBUTES = "@attributes";
    public static final String VALUE = "@value";

    private OptaJson() {
    }

    /**
     * The children named key, whether given as an array or as a single object; empty when absent.
     */
    public static ArrayList<JSONObject> list(JSONObject parent, String key) {
        final ArrayList<JSONObject> list = new ArrayList<>();
        if (parent == null) {
            return list;
        }
        final JSONArray array = parent.optJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                final JSONObject item = array.optJSONObject(i);
                if (item != null) {
                    list.add(item);
                }
            }
        } else {
            final JSONObject item = parent.optJSONObject(key);
            if (item != null) {
                list.add(item);
            }
        }
        return list;
    }

    /**
     * The first child named key (array or object), or null.
     */
    public static JSONObject first(JSONObject parent, String key) {
        final ArrayList<JSONObject> list = list(parent, key);
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * An attribute of the element as text, or fallback when absent.
     */
    public static String attr(JSONObject element, String name, String fallback) {
        final JSONObject attributes = element != null ? element.optJSONObject(ATTRIBUTES) : null;
        return attributes != null && attributes.has(name) ? attributes.optString(name) : fallback;
    }

    /**
     * An attribute of the element as a number (Opta gives numbers as text), or fallback when
     * absent or not a number.
     */
    public static int attrInt(JSONObject element, String name, int fallback) {
        try {
            return Integer.parseInt(attr(element, name, "").trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /**
     * The text of an element: the string itself, or "@value" when the element has attributes.
     */
    public static String text(JSONObject parent, String key) {
        final Object value = parent != null ? parent.opt(key) : null;
        if (value instanceof JSONObject) {
            return ((JSONObject) value).optString(VALUE);
        }
        return value != null && value != JSONObject.NULL ? value.toString() : "";
    }

    /**
     * Parses the JSON text a Parcelable wrote, or an empty object.
     */
    public static JSONObject parse(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }
}

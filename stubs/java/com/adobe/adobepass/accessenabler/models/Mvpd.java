// Stand-in for Adobe Pass AccessEnabler (com.adobe.adobepass.accessenabler): a TV-provider sign-in
// that takes its providers and sign-in page from the stand-in server and grants nothing by itself.
package com.adobe.adobepass.accessenabler.models;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/** A TV provider (MVPD) the user can sign in with. */
public class Mvpd implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String id;
    private final String displayName;
    private final String logoUrl;

    public Mvpd(final String id, final String displayName, final String logoUrl) {
        this.id = id;
        this.displayName = displayName;
        this.logoUrl = logoUrl;
    }

    public String getId() {
        return id;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    /** This provider as a string that {@link #deserialze(String)} reads back. */
    public String serialize() {
        try {
            return new JSONObject().put("id", id).put("displayName", displayName).put("logoUrl", logoUrl).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Mvpd deserialze(final String serialized) throws JSONException {
        final JSONObject json = new JSONObject(serialized);
        return new Mvpd(json.getString("id"), json.optString("displayName", null), json.optString("logoUrl", null));
    }
}

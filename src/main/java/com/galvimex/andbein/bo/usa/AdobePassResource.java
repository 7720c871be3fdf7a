/*
 * Pairs a resource identifier with its ttl, converted to and from JSON through the same two keys
 * so that a stored value reads back unchanged. It is also parcelled in the same field order.
 */
package com.galvimex.andbein.bo.usa;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A TV Everywhere resource granted through Adobe Pass (e.g. "BEINSPORTSPA") with its token
 * lifetime, kept in the preferences as JSON (toJson / JSON constructor).
 */
public class AdobePassResource implements Parcelable {

    private static final String RESOURCE = "resource";
    private static final String TTL = "ttl";

    public final String resource;
    public final int ttl;

    public AdobePassResource(String resource, int ttl) {
        this.resource = resource;
        this.ttl = ttl;
    }

    /**
     * Missing keys give an empty resource and a ttl of 0, so a stored entry lacking either one
     * still loads.
     */
    public AdobePassResource(JSONObject json) {
        resource = json.optString(RESOURCE);
        ttl = json.optInt(TTL);
    }

    public AdobePassResource(Parcel in) {
        resource = in.readString();
        ttl = in.readInt();
    }

    /**
     * Uses the same RESOURCE and TTL keys as the JSON constructor; renaming one side breaks
     * reading back entries already stored.
     */
    public JSONObject toJson() {
        final JSONObject json = new JSONObject();
        // On a failure the stack trace is printed and the object is returned holding only the keys
        // put before it.
        try {
            json.put(RESOURCE, resource);
            json.put(TTL, ttl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the parcel constructor reads: the string, then the int.
        dest.writeString(resource);
        dest.writeInt(ttl);
    }

    public static final Parcelable.Creator<AdobePassResource> CREATOR = new Parcelable.Creator<AdobePassResource>() {
        public AdobePassResource createFromParcel(Parcel in) {
            return new AdobePassResource(in);
        }

        public AdobePassResource[] newArray(int size) {
            return new AdobePassResource[size];
        }
    };
}

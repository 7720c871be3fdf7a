/*
 * Builds up to four image variants of an avatar from a JSON object and exposes their URLs through
 * getters that tolerate missing variants. Each variant is an AvatarFormat, or null when its key is
 * missing. The Parcel constructor reads the four variants in the order writeToParcel writes them,
 * so the two must change together.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Avatar implements Parcelable {
    private final AvatarFormat smallFormat;
    private final AvatarFormat mediumFormat;
    private final AvatarFormat largeFormat;
    private final AvatarFormat originalFormat;

    /**
     * JSON keys map to fields one step off their names: small_square fills small,
     * medium_small_square fills medium, medium_square fills large, and original fills original.
     */
    private static final String SMALL_SQUARE = "small_square";
    private static final String MEDIUM_SMALL_SQUARE = "medium_small_square";
    private static final String MEDIUM_SQUARE = "medium_square";
    private static final String ORIGINAL = "original";

    public Avatar(JSONObject obj) {
        smallFormat = getAvatarFormat(obj, SMALL_SQUARE);
        mediumFormat = getAvatarFormat(obj, MEDIUM_SMALL_SQUARE);
        largeFormat = getAvatarFormat(obj, MEDIUM_SQUARE);
        originalFormat = getAvatarFormat(obj, ORIGINAL);
    }

    /**
     * Returns null when the object or key is null, or when the key is absent or not a JSON object;
     * otherwise it wraps the nested object in an AvatarFormat.
     */
    private AvatarFormat getAvatarFormat (JSONObject obj, String url) {
        AvatarFormat format = null;
        if (obj != null && url != null) {
            JSONObject formatJson = obj.optJSONObject(url);
            if (formatJson != null) {
                format = new AvatarFormat(formatJson);
            }
        }
        return format;
    }

    /**
     * Each getter returns null rather than failing when its variant was not present in the JSON.
     */
    public String getSmallAvatar() {
        return smallFormat != null ? smallFormat.url : null;
    }

    public String getMediumAvatar() {
        return mediumFormat != null ? mediumFormat.url : null;
    }

    public String getLargeAvatar() {
        return largeFormat != null ? largeFormat.url : null;
    }

    public String getOriginalAvatar() {
        return originalFormat != null ? originalFormat.url : null;
    }

    public static final Parcelable.Creator<Avatar> CREATOR = new Parcelable.Creator<Avatar>() {
        public Avatar createFromParcel(Parcel in) {
            return new Avatar(in);
        }

        public Avatar[] newArray(int size) {
            return new Avatar[size];
        }
    };

    public Avatar(Parcel in) {
        this.smallFormat = in.readParcelable(AvatarFormat.class.getClassLoader());
        this.mediumFormat = in.readParcelable(AvatarFormat.class.getClassLoader());
        this.largeFormat = in.readParcelable(AvatarFormat.class.getClassLoader());
        this.originalFormat = in.readParcelable(AvatarFormat.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // writeParcelable records a null marker for absent variants, so readParcelable restores
        // them as null.
        parcel.writeParcelable(smallFormat, 0);
        parcel.writeParcelable(mediumFormat, 0);
        parcel.writeParcelable(largeFormat, 0);
        parcel.writeParcelable(originalFormat, 0);
    }
}

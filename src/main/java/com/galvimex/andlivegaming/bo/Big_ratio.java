/*
 * Holds one avatar variant, its MIME type, media size label, URL and byte size, taken from a JSON
 * object and moved between components as a Parcelable. Avatar_formats creates it for the big_ratio
 * key.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Big_ratio implements Parcelable {
    public final String mime_type, media_size, url;
    public final int size;

    private static final String MIME_TYPE = "mime_type";
    private static final String MEDIA_SIZE = "media_size";
    private static final String URL = "url";
    private static final String SIZE = "size";

    /**
     * Missing strings become empty strings through optString, and size falls back to -1 when
     * absent or not a number.
     */
    public Big_ratio(JSONObject obj) {
        this.mime_type = obj.optString(MIME_TYPE);
        this.media_size = obj.optString(MEDIA_SIZE);
        this.url = obj.optString(URL);
        this.size = obj.optInt(SIZE, -1);
    }

    public static final Parcelable.Creator<Big_ratio> CREATOR = new Parcelable.Creator<Big_ratio>() {
        public Big_ratio createFromParcel(Parcel in) {
            return new Big_ratio(in);
        }

        public Big_ratio[] newArray(int size) {
            return new Big_ratio[size];
        }
    };

    /**
     * Field order here must match writeToParcel: three strings, then the int.
     */
    public Big_ratio(Parcel in) {
        this.mime_type = in.readString();
        this.media_size = in.readString();
        this.url = in.readString();
        this.size = in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mime_type);
        dest.writeString(media_size);
        dest.writeString(url);
        dest.writeInt(size);
    }
}

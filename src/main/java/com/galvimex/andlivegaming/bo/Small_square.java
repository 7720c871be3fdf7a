/*
 * Describes one square media rendition from JSON (mime type, size label, url, numeric size) and
 * copies those four values through a Parcel in a fixed order. A missing size becomes -1.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Small_square implements Parcelable {

	private static final String MEDIA_SIZE = "media_size";

	private static final String SIZE = "size";

	private static final String URL = "url";

	private static final String MIME_TYPE = "mime_type";

	public final String mime_type;
	public final String media_size;
	public final String url;
	public final int size;
	
	public Small_square(JSONObject datas) {
		this.mime_type = datas.optString(MIME_TYPE);
		this.media_size = datas.optString(MEDIA_SIZE);
		this.url = datas.optString(URL);
		this.size = datas.optInt(SIZE,-1);
	}
	
	/*****************************
	* Parcelable implementation *
	******************************/
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.mime_type);
		dest.writeString(this.media_size);
		dest.writeString(this.url);
		dest.writeInt(this.size);
	}
	
	public Small_square (Parcel in) {
		this.mime_type = in.readString();
		this.media_size = in.readString();
		this.url = in.readString();
		this.size = in.readInt();
	}

	public static final Parcelable.Creator<Small_square> CREATOR = new Parcelable.Creator<Small_square>() {
        public Small_square createFromParcel(Parcel in) {
            return new Small_square(in);
        }

        public Small_square[] newArray(int size) {
            return new Small_square[size];
        }
    };
}

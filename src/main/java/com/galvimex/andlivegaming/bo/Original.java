/*
 * Describes one media file by its MIME type, media size text, URL and numeric size. It is parsed
 * from JSON or carried through a Parcel with its fields in a fixed order.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Original implements Parcelable {
	private static final String MIME_TYPE = "mime_type";
	private static final String MEDIA_SIZE = "media_size";
	private static final String URL = "url";
	private static final String SIZE = "size";

	public final String mime_type;
	public final String media_size;
	public final String url;
	public final int size;

	public Original(JSONObject json) {
		mime_type = json.optString(MIME_TYPE);
		media_size = json.optString(MEDIA_SIZE);
		url = json.optString(URL);
		// A missing or non-numeric size becomes -1, so an absent size can be told apart from a
		// real 0; the string fields fall back to empty strings instead.
		size = json.optInt(SIZE, -1);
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
	
	/**
	 * Reads in the same order writeToParcel writes: MIME type, media size, URL, then size.
	 */
	public Original(Parcel in) {
		mime_type = in.readString();
		media_size = in.readString();
		url = in.readString();
		size = in.readInt();
	}
	
	public static final Parcelable.Creator<Original> CREATOR = new Parcelable.Creator<Original>() {
		@Override
		public Original createFromParcel(Parcel in) {
			return new Original(in);
		}

		@Override
		public Original[] newArray(int size) {
			return new Original[size];
		}
	};
}

/*
 * Wraps one JSON media description of mime_type, media_size, url and an integer size, and makes it
 * Parcelable. It writes the four fields in order and reads them back in that same order.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Medium_small_ratio implements Parcelable {
	private static final String MIME_TYPE = "mime_type";
	private static final String MEDIA_SIZE = "media_size";
	private static final String URL = "url";
	private static final String SIZE = "size";

	public final String mime_type;
	public final String media_size;
	public final String url;
	public final int size;

	public Medium_small_ratio(JSONObject json) {
		mime_type = json.optString(MIME_TYPE);
		media_size = json.optString(MEDIA_SIZE);
		url = json.optString(URL);
		// When size is absent or not convertible to an int, optInt stores -1, so a caller can test
		// for -1 before using it.
		size = json.optInt(SIZE, -1);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any field added here must also be read at the matching position in the Parcel
		// constructor.
		dest.writeString(mime_type);
		dest.writeString(media_size);
		dest.writeString(url);
		dest.writeInt(size);
	}
	
	public Medium_small_ratio(Parcel in) {
		mime_type = in.readString();
		media_size = in.readString();
		url = in.readString();
		size = in.readInt();
	}
	
	public static final Parcelable.Creator<Medium_small_ratio> CREATOR = new Parcelable.Creator<Medium_small_ratio>() {
		@Override
		public Medium_small_ratio createFromParcel(Parcel in) {
			return new Medium_small_ratio(in);
		}

		@Override
		public Medium_small_ratio[] newArray(int size) {
			return new Medium_small_ratio[size];
		}
	};
}

/*
 * Carries four values read from one JSON object: mime_type, media_size and url as strings, and
 * size as an int. It flattens them into a Parcel and back, so an instance can be passed wherever
 * Android expects a Parcelable.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Large_square implements Parcelable {
	private static final String MIME_TYPE = "mime_type";
	private static final String MEDIA_SIZE = "media_size";
	private static final String URL = "url";
	private static final String SIZE = "size";

	public final String mime_type;
	public final String media_size;
	public final String url;
	public final int size;

	public Large_square(JSONObject json) {
		mime_type = json.optString(MIME_TYPE);
		media_size = json.optString(MEDIA_SIZE);
		url = json.optString(URL);
		// optInt returns -1 when size is absent or not numeric, so -1 marks an unknown size. The
		// string fields fall back to empty text through optString.
		size = json.optInt(SIZE, -1);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The write order must match the Parcel constructor below field by field, because swapping
		// two writes shifts every later read.
		dest.writeString(mime_type);
		dest.writeString(media_size);
		dest.writeString(url);
		dest.writeInt(size);
	}
	
	public Large_square(Parcel in) {
		mime_type = in.readString();
		media_size = in.readString();
		url = in.readString();
		size = in.readInt();
	}
	
	public static final Parcelable.Creator<Large_square> CREATOR = new Parcelable.Creator<Large_square>() {
		@Override
		public Large_square createFromParcel(Parcel in) {
			return new Large_square(in);
		}

		@Override
		public Large_square[] newArray(int size) {
			return new Large_square[size];
		}
	};
}

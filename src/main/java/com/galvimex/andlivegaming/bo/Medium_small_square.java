/*
 * Parses four media attributes from a JSON object into immutable public fields and round-trips
 * them through a Parcel. The JSON constructor and the Parcel constructor are the only ways to
 * build an instance, and both assign all four fields.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Medium_small_square implements Parcelable {
	private static final String MIME_TYPE = "mime_type";
	private static final String MEDIA_SIZE = "media_size";
	private static final String URL = "url";
	private static final String SIZE = "size";

	public final String mime_type;
	public final String media_size;
	public final String url;
	public final int size;

	public Medium_small_square(JSONObject json) {
		mime_type = json.optString(MIME_TYPE);
		media_size = json.optString(MEDIA_SIZE);
		url = json.optString(URL);
		// A missing or non-numeric size becomes -1, while the three strings become empty text
		// instead of null.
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
	 * Reads strings and the int in the exact order writeToParcel used, so the two methods must
	 * change together.
	 */
	public Medium_small_square(Parcel in) {
		mime_type = in.readString();
		media_size = in.readString();
		url = in.readString();
		size = in.readInt();
	}
	
	public static final Parcelable.Creator<Medium_small_square> CREATOR = new Parcelable.Creator<Medium_small_square>() {
		@Override
		public Medium_small_square createFromParcel(Parcel in) {
			return new Medium_small_square(in);
		}

		@Override
		public Medium_small_square[] newArray(int size) {
			return new Medium_small_square[size];
		}
	};
}

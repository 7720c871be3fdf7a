/*
 * Stores one media entry parsed from JSON as three strings (mime_type, media_size, url) and an int
 * size. It moves those four values through a Parcel in the same order both ways.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Medium_ratio implements Parcelable {
	private static final String MIME_TYPE = "mime_type";
	private static final String MEDIA_SIZE = "media_size";
	private static final String URL = "url";
	private static final String SIZE = "size";

	public final String mime_type;
	public final String media_size;
	public final String url;
	public final int size;

	public Medium_ratio(JSONObject json) {
		mime_type = json.optString(MIME_TYPE);
		media_size = json.optString(MEDIA_SIZE);
		url = json.optString(URL);
		// The -1 default stands for a size that is missing or not numeric in the JSON.
		size = json.optInt(SIZE, -1);
	}
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// writeToParcel and the Parcel constructor must list the fields in the same order and with
		// the same types, or every later value is misread.
		dest.writeString(mime_type);
		dest.writeString(media_size);
		dest.writeString(url);
		dest.writeInt(size);
	}
	
	public Medium_ratio(Parcel in) {
		mime_type = in.readString();
		media_size = in.readString();
		url = in.readString();
		size = in.readInt();
	}
	
	public static final Parcelable.Creator<Medium_ratio> CREATOR = new Parcelable.Creator<Medium_ratio>() {
		@Override
		public Medium_ratio createFromParcel(Parcel in) {
			return new Medium_ratio(in);
		}

		@Override
		public Medium_ratio[] newArray(int size) {
			return new Medium_ratio[size];
		}
	};
}

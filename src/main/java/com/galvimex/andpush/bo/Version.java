/*
 * Holds the push service's version check answer, parsed from JSON or passed through a Parcel. The
 * Parcel constructor reads the two ints and then the URL, in the order writeToParcel writes them.
 */
package com.galvimex.andpush.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The version check answer: the lowest version still allowed, the latest one and where to get it.
 */
public class Version implements Parcelable {

	public static final Parcelable.Creator<Version> CREATOR = new Parcelable.Creator<Version>() {
		@Override
		public Version createFromParcel(Parcel source) {
			return new Version(source);
		}

		@Override
		public Version[] newArray(int size) {
			return new Version[size];
		}
	};

	public final int min_version;
	public final int current_version;
	public final String update_url;

	public Version(JSONObject json) {
		// optInt gives 0 for a missing or non-numeric version, and optString gives an empty URL,
		// so an incomplete answer produces zeros rather than an exception.
		min_version = json.optInt("min_version");
		current_version = json.optInt("current_version");
		update_url = json.optString("update_url");
	}

	public Version(Parcel in) {
		min_version = in.readInt();
		current_version = in.readInt();
		update_url = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(min_version);
		dest.writeInt(current_version);
		dest.writeString(update_url);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}

/*
 * Carries the answer of a stream request: the playback URL, licence settings and a replacement
 * auth token. It is built from the service JSON and parcelled so it can be passed between
 * components. All fields are final and copied as received, with no validation or conversion.
 */
package com.galvimex.andbein.bo.ssofr;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Answer of the channelStream service: the stream URL and the licence terms that go into the
 * licence request (BaseLiveFragment.getEncode). expirationUtcDate is in seconds.
 */
public class ChannelStream implements Parcelable {

	private final static String URL = "url";
	private final static String LICENSETYPE = "licenseType";
	private final static String FIRSTPLAYEXPIRATION = "firstPlayExpiration";
	private final static String EXPIRATIONUTCDATE = "expirationUtcDate";
	private final static String DIGITALVIDEOPROTECTIONLEVEL = "digitalVideoProtectionLevel";
	private final static String ANALOGVIDEOPROTECTIONLEVEL = "analogVideoProtectionLevel";
	private final static String NEWAUTHTOKEN = "newAuthToken";

	public final String url;
	public final String licenseType;
	public final String firstPlayExpiration;
	public final long expirationUtcDate;
	public final String digitalVideoProtectionLevel;
	public final String analogVideoProtectionLevel;
	public final String newAuthToken;

	/**
	 * Each string falls back to empty and expirationUtcDate to 0 when its key is absent, so a
	 * partial answer still builds. A missing url shows up as an empty string, not null.
	 */
	public ChannelStream(final JSONObject json) {
		url = json.optString(URL);
		licenseType = json.optString(LICENSETYPE);
		firstPlayExpiration = json.optString(FIRSTPLAYEXPIRATION);
		// optLong also accepts a numeric string, so "1500000000" and 1500000000 give the same
		// value; anything unparsable gives 0.
		expirationUtcDate = json.optLong(EXPIRATIONUTCDATE);
		digitalVideoProtectionLevel = json.optString(DIGITALVIDEOPROTECTIONLEVEL);
		analogVideoProtectionLevel = json.optString(ANALOGVIDEOPROTECTIONLEVEL);
		newAuthToken = json.optString(NEWAUTHTOKEN);
	}

	/**
	 * Reads in the order writeToParcel writes: three strings, one long, then three strings.
	 * Because the long sits in the middle, moving a field on either side shifts every later field.
	 */
	public ChannelStream(Parcel in) {
		url = in.readString();
		licenseType = in.readString();
		firstPlayExpiration = in.readString();
		expirationUtcDate = in.readLong();
		digitalVideoProtectionLevel = in.readString();
		analogVideoProtectionLevel = in.readString();
		newAuthToken = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this order identical to the parcel constructor's reads.
		dest.writeString(url);
		dest.writeString(licenseType);
		dest.writeString(firstPlayExpiration);
		dest.writeLong(expirationUtcDate);
		dest.writeString(digitalVideoProtectionLevel);
		dest.writeString(analogVideoProtectionLevel);
		dest.writeString(newAuthToken);
	}

	public static final Parcelable.Creator<ChannelStream> CREATOR = new Parcelable.Creator<ChannelStream>() {
		public ChannelStream createFromParcel(Parcel in) {
			return new ChannelStream(in);
		}

		public ChannelStream[] newArray(int size) {
			return new ChannelStream[size];
		}
	};
}

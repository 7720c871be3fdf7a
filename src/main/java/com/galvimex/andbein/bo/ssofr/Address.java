package com.galvimex.andbein.bo.ssofr;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The "address" object of the account details. The app shows none of its fields, so only the
 * city and the country are kept.
 */
public class Address implements Parcelable {

	private final static String CITY = "city";
	private final static String COUNTRY = "country";

	public final String city;
	public final String country;

	public Address(final JSONObject json) {
		city = json.optString(CITY);
		country = json.optString(COUNTRY);
	}

	public Address(Parcel in) {
		city = in.readString();
		country = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(city);
		dest.writeString(country);
	}

	public static final Parcelable.Creator<Address> CREATOR = new Parcelable.Creator<Address>() {
		public Address createFromParcel(Parcel in) {
			return new Address(in);
		}

		public Address[] newArray(int size) {
			return new Address[size];
		}
	};
}

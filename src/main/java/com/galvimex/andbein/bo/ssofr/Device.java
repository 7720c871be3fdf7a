/*
 * Holds one device registered on the account, built from the devices service JSON or rebuilt from
 * a parcel, with all values final.
 */
package com.galvimex.andbein.bo.ssofr;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A device registered on the account (devices service), as listed in the settings screen.
 */
public class Device implements Parcelable {

	private final static String IDDEVICE = "idDevice";
	private final static String NAME = "name";
	private final static String TYPE = "type";
	private final static String LASTUSEDON = "lastUsedOn";

	public final String idDevice;
	public final String name;
	public final String type;
	/**
	 * Seconds since the epoch, -1 when absent.
	 */
	public final long lastUsedOn;

	/**
	 * The id, name and type fall back to empty strings. lastUsedOn uses -1 instead of optLong's
	 * default 0, so a missing value can be told apart from the epoch itself.
	 */
	public Device(final JSONObject json) {
		idDevice = json.optString(IDDEVICE);
		name = json.optString(NAME);
		type = json.optString(TYPE);
		lastUsedOn = json.optLong(LASTUSEDON, -1);
	}

	/**
	 * The order must match writeToParcel: three strings, then one long.
	 */
	public Device(Parcel in) {
		idDevice = in.readString();
		name = in.readString();
		type = in.readString();
		lastUsedOn = in.readLong();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Keep this order identical to the parcel constructor's reads.
		dest.writeString(idDevice);
		dest.writeString(name);
		dest.writeString(type);
		dest.writeLong(lastUsedOn);
	}

	public static final Parcelable.Creator<Device> CREATOR = new Parcelable.Creator<Device>() {
		public Device createFromParcel(Parcel in) {
			return new Device(in);
		}

		public Device[] newArray(int size) {
			return new Device[size];
		}
	};
}

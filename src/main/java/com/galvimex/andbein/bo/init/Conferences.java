/*
 * Reads one conference entry from the init JSON into a fixed id and name, and carries both across
 * a Parcel so they can be passed between Android components.
 */
package com.galvimex.andbein.bo.init;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A conference of a league in the init JSON (basket standings are split by conference).
 */
public class Conferences implements Parcelable {

	public static final Parcelable.Creator<Conferences> CREATOR = new Parcelable.Creator<Conferences>() {
		public Conferences createFromParcel(Parcel in) {
			return new Conferences(in);
		}

		public Conferences[] newArray(int size) {
			return new Conferences[size];
		}
	};

	private static final String ID = "id";
	private static final String NAME = "name";

	public final int id;
	public final String name;

	public Conferences(JSONObject json) {
		// optInt gives -1 when "id" is absent or cannot be read as a number, and optString gives
		// an empty name when "name" is absent.
		id = json.optInt(ID, -1);
		name = json.optString(NAME);
	}

	public Conferences(Parcel in) {
		id = in.readInt();
		name = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeString(name);
	}
}

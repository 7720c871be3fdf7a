/*
 * Mirrors one JSON league entry as an optional nested Gamer, a count, an id and a name, and
 * round-trips the same four values through a Parcel in a fixed order.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class League implements Parcelable {

	private static final String GAMER = "gamer";
	private static final String COUNT = "count";
	private static final String ID = "id";
	private static final String NAME = "name";

	public final Gamer gamer;
	public final int count;
	public final String id;
	public final String name;

	public League(JSONObject json) {
		final JSONObject jsongamer = json.optJSONObject(GAMER);
		// optJSONObject gives null when gamer is missing or is not an object, so gamer can be null
		// here and callers must check it.
		gamer = jsongamer != null ? new Gamer(jsongamer) : null;
		// A count of -1 means the key was absent or not a number.
		count = json.optInt(COUNT, -1);
		id = json.optString(ID);
		name = json.optString(NAME);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null gamer is written as a null marker, and readParcelable turns that marker back into
		// null.
		dest.writeParcelable(gamer, 0);
		dest.writeInt(count);
		dest.writeString(id);
		dest.writeString(name);
	}

	public League(Parcel in) {
		// Gamer's class loader is passed so the Parcel can locate Gamer's CREATOR while rebuilding
		// it.
		gamer = in.readParcelable(Gamer.class.getClassLoader());
		count = in.readInt();
		id = in.readString();
		name = in.readString();
	}

	public static final Parcelable.Creator<League> CREATOR = new Parcelable.Creator<League>() {
		@Override
		public League createFromParcel(Parcel in) {
			return new League(in);
		}

		@Override
		public League[] newArray(int size) {
			return new League[size];
		}
	};
}

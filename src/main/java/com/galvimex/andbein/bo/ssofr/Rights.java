package com.galvimex.andbein.bo.ssofr;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * The "rights" object of the viewRights service: whether the stream may go on, the end of the
 * right (seconds since the epoch) and whether it was a pay-per-view.
 */
public class Rights implements Parcelable {

	private final static String STREAMSTATE = "streamState";
	private final static String TO = "to";
	private final static String PPV = "ppv";

	public final boolean streamState;
	public final long to;
	public final boolean ppv;

	/**
	 * A null object (no "rights" in the answer) gives no right: streamState false, to 0.
	 */
	public Rights(final JSONObject json) {
		final JSONObject rights = json != null ? json : new JSONObject();
		streamState = rights.optBoolean(STREAMSTATE, false);
		to = rights.optLong(TO);
		ppv = rights.optBoolean(PPV, false);
	}

	public Rights(Parcel in) {
		streamState = in.readInt() == 1;
		to = in.readLong();
		ppv = in.readInt() == 1;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(streamState ? 1 : 0);
		dest.writeLong(to);
		dest.writeInt(ppv ? 1 : 0);
	}

	public static final Parcelable.Creator<Rights> CREATOR = new Parcelable.Creator<Rights>() {
		public Rights createFromParcel(Parcel in) {
			return new Rights(in);
		}

		public Rights[] newArray(int size) {
			return new Rights[size];
		}
	};
}

package com.galvimex.andpush;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * One push message, read from the CONTENT extra: {"xid": id, "aps": {"alert": text, "sound": name},
 * "msg": the app's own payload}.
 */
public class PushAlert implements Parcelable {

	public static final String ALERT = "alert";
	public static final String SOUND = "sound";

	public static final Parcelable.Creator<PushAlert> CREATOR = new Parcelable.Creator<PushAlert>() {
		@Override
		public PushAlert createFromParcel(Parcel source) {
			return new PushAlert(source);
		}

		@Override
		public PushAlert[] newArray(int size) {
			return new PushAlert[size];
		}
	};

	public final String xid;
	public final String alert;
	public final String sound;
	/** The "msg" payload as JSON text, empty when absent. */
	public final String msg;

	public PushAlert(JSONObject json) {
		JSONObject aps = json.optJSONObject(GCMUtil.APS);
		xid = json.optString(GCMUtil.XID);
		alert = aps != null ? aps.optString(ALERT) : "";
		sound = aps != null ? aps.optString(SOUND) : "";
		Object message = json.opt(GCMUtil.MSG);
		msg = message != null ? message.toString() : "";
	}

	public PushAlert(Parcel in) {
		xid = in.readString();
		alert = in.readString();
		sound = in.readString();
		msg = in.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(xid);
		dest.writeString(alert);
		dest.writeString(sound);
		dest.writeString(msg);
	}

	@Override
	public int describeContents() {
		return 0;
	}
}

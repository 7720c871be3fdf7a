/*
 * Holds one camera stream of a match, built from JSON or a parcel. Its status is kept private and
 * exposed only through two checks, isLive and isFinished.
 */
package com.galvimex.andbein.bo.xtralive;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * A camera live stream of a match (entries of "livestreams" → locale array): the camera name the
 * multicam buttons look for, the stream URL and its status ("live", "finished").
 */
public class LiveStream implements Parcelable {

    /**
     * These are the exact strings isLive and isFinished compare against; the comparison is
     * case-sensitive.
     */
    public static final String STATUS_LIVE = "live";
    public static final String STATUS_FINISHED = "finished";

    private static final String NAME = "name";
    private static final String STREAM_URL = "stream_url";
    private static final String STATUS = "status";

    public final String name;
    public final String streamUrl;
    private final String status;

    /**
     * Absent keys give empty strings, and an empty status makes both isLive and isFinished false.
     */
    public LiveStream(JSONObject json) {
        name = json.optString(NAME);
        streamUrl = json.optString(STREAM_URL);
        status = json.optString(STATUS);
    }

    protected LiveStream(Parcel in) {
        name = in.readString();
        streamUrl = in.readString();
        status = in.readString();
    }

    /**
     * TextUtils.equals tolerates null, so this returns false instead of throwing. Any status other
     * than "live", such as "LIVE" or "finished", gives false.
     */
    public boolean isLive() {
        return TextUtils.equals(status, STATUS_LIVE);
    }

    public boolean isFinished() {
        return TextUtils.equals(status, STATUS_FINISHED);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the parcel constructor reads: name, stream URL, status.
        dest.writeString(name);
        dest.writeString(streamUrl);
        dest.writeString(status);
    }

    public static final Parcelable.Creator<LiveStream> CREATOR = new Parcelable.Creator<LiveStream>() {
        public LiveStream createFromParcel(Parcel in) {
            return new LiveStream(in);
        }

        public LiveStream[] newArray(int size) {
            return new LiveStream[size];
        }
    };
}

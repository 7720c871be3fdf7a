package com.galvimex.andbein.bo.xtralive;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.andbein.master.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A video clip of the timeline (always EventType.LIVE) with the cameras it was filmed by and a
 * thumbnail in two sizes: {"small": url, "large": url}.
 */
public class LiveEvent extends BaseEvent {

    private static final String CAMS = "cams";
    private static final String THUMBNAIL = "thumbnail";
    private static final String SMALL = "small";
    private static final String LARGE = "large";

    /**
     * Null when the feed has no "cams" array.
     */
    private List<Camera> cams;
    private final String thumbnailSmall;
    private final String thumbnailLarge;

    public LiveEvent(JSONObject json) {
        super(json, EventType.LIVE);
        final JSONArray jsonCams = json.optJSONArray(CAMS);
        if (jsonCams != null) {
            cams = new ArrayList<>();
            for (int i = 0; i < jsonCams.length(); i++) {
                final JSONObject jsonCam = jsonCams.optJSONObject(i);
                if (jsonCam != null) {
                    cams.add(new Camera(jsonCam));
                }
            }
        }
        final JSONObject thumbnail = json.optJSONObject(THUMBNAIL);
        thumbnailSmall = thumbnail != null ? thumbnail.optString(SMALL) : "";
        thumbnailLarge = thumbnail != null ? thumbnail.optString(LARGE) : "";
    }

    protected LiveEvent(Parcel in) {
        super(in);
        if (in.readInt() == 1) {
            cams = new ArrayList<>();
            in.readTypedList(cams, Camera.CREATOR);
        }
        thumbnailSmall = in.readString();
        thumbnailLarge = in.readString();
    }

    public List<Camera> getCams() {
        return cams;
    }

    /**
     * The large thumbnail on tablets, the small one on phones, each falling back on the other.
     * Empty when there is none.
     */
    public String getThumbnailUrl(Context context) {
        final boolean isTablet = context.getResources().getBoolean(R.bool.is_tablet);
        final String first = isTablet ? thumbnailLarge : thumbnailSmall;
        return first.isEmpty() ? (isTablet ? thumbnailSmall : thumbnailLarge) : first;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(cams != null ? 1 : 0);
        if (cams != null) {
            dest.writeTypedList(cams);
        }
        dest.writeString(thumbnailSmall);
        dest.writeString(thumbnailLarge);
    }

    public static final Parcelable.Creator<LiveEvent> CREATOR = new Parcelable.Creator<LiveEvent>() {
        public LiveEvent createFromParcel(Parcel in) {
            return new LiveEvent(in);
        }

        public LiveEvent[] newArray(int size) {
            return new LiveEvent[size];
        }
    };
}

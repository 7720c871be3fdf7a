package com.galvimex.andbein.bo.xtralive;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * A commentary entry of the timeline (goal, card, period end or plain text), with the time as it
 * is shown ("45+2'"). A "live" type is read as OTHER: only LiveEvent is LIVE.
 */
public class Event extends BaseEvent {

    private static final String DISPLAY_TIME = "display_time";

    private final String displayTime;

    public Event(JSONObject json) {
        super(json, getType(json));
        displayTime = json.optString(DISPLAY_TIME);
    }

    protected Event(Parcel in) {
        super(in);
        displayTime = in.readString();
    }

    private static EventType getType(JSONObject json) {
        final EventType type = EventType.fromFeed(json.optString(TYPE));
        return type == EventType.LIVE ? EventType.OTHER : type;
    }

    /**
     * Empty when the feed gives none.
     */
    public String getDisplayTime() {
        return displayTime;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(displayTime);
    }

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        public Event[] newArray(int size) {
            return new Event[size];
        }
    };
}

package com.galvimex.andbein.bo.xtralive;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

/**
 * Common part of the timeline entries: id, minute of play, type and a title given either as a
 * plain string or as an object keyed by language ({"en": "...", "fr": "...", "ar": "..."}).
 */
public abstract class BaseEvent implements Parcelable {

    protected static final String ID = "id";
    protected static final String MINUTE = "minute";
    protected static final String TYPE = "type";
    protected static final String TITLE = "title";
    private static final String DEFAULT_LANGUAGE = "en";

    protected final String id;
    protected final int minute;
    protected final EventType eventType;
    /**
     * The "title" value as text: the plain title, or the JSON text of the translations object.
     */
    protected final String title;

    protected BaseEvent(JSONObject json, EventType eventType) {
        id = json.optString(ID);
        minute = json.optInt(MINUTE, 0);
        this.eventType = eventType;
        final Object jsonTitle = json.opt(TITLE);
        title = jsonTitle != null && jsonTitle != JSONObject.NULL ? jsonTitle.toString() : "";
    }

    protected BaseEvent(Parcel in) {
        id = in.readString();
        minute = in.readInt();
        eventType = EventType.valueOf(in.readString());
        title = in.readString();
    }

    public String getId() {
        return id;
    }

    public int getMinute() {
        return minute;
    }

    public EventType getEventType() {
        return eventType;
    }

    /**
     * The title in the language of the context, else in English, else the plain title. Never null.
     */
    public String getTitle(Context context) {
        if (title.startsWith("{")) {
            try {
                final JSONObject titles = new JSONObject(title);
                final String language = context.getResources().getConfiguration().locale.getLanguage();
                return titles.optString(language, titles.optString(DEFAULT_LANGUAGE, ""));
            } catch (Exception e) {
                return "";
            }
        }
        return title;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(minute);
        dest.writeString(eventType.name());
        dest.writeString(title);
    }
}

/*
 * Models a game event parsed from JSON, with an optional Rank, that crosses components as a
 * Parcelable and sorts through compareTo. Sorting puts an in-progress event ahead of one that is
 * not, and otherwise orders by start_date parsed with FORMAT_DATE. The Parcel constructor reads
 * the twelve strings and the rank in the order writeToParcel writes them. The date formatter is
 * not parcelled; its field initializer rebuilds it on each construction.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

public class Event implements Parcelable, Comparable<Event> {
    public final String id, end_date, picture_url, status, description,
            name, competition_id, channel, start_date, tenant_id, provider_id,
            provider_name;

    /**
     * Null when the JSON had no rank object; not final, so it can be set after construction.
     */
    public Rank rank;

    private static final String ID = "id";
    private static final String END_DATE = "end_date";
    private static final String PICTURE_URL = "picture_url";
    private static final String STATUS = "status";
    private static final String DESCRIPTION = "description";
    private static final String NAME = "name";
    private static final String COMPETITION_ID = "competition_id";
    private static final String CHANNEL = "channel";
    private static final String START_DATE = "start_date";
    private static final String TENANT_ID = "tenant_id";
    private static final String PROVIDER_ID = "provider_id";
    private static final String PROVIDER_NAME = "provider_name";
    private static final String RANK = "rank";

    /**
     * Possible status values; compareTo only checks against IN_PROGRESS.
     */
    public static final String UPCOMING = "UPCOMING";
    public static final String IN_PROGRESS = "IN_PROGRESS";
    public static final String FINISHED = "FINISHED";

    /**
     * T and Z are quoted, so the Z is matched as a literal character rather than as a zone offset.
     */
    public static final String FORMAT_DATE = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    /**
     * Each instance has its own formatter; compareTo uses the receiver's formatter to parse both
     * start dates.
     */
    private SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat(FORMAT_DATE, Locale.FRANCE);

    public Event(JSONObject obj) {
        // optString returns an empty string for absent keys, so these fields are not left null by
        // missing JSON keys.
        this.id = obj.optString(ID);
        this.end_date = obj.optString(END_DATE);
        this.picture_url = obj.optString(PICTURE_URL);
        this.status = obj.optString(STATUS);
        this.description = obj.optString(DESCRIPTION);
        this.name = obj.optString(NAME);
        this.competition_id = obj.optString(COMPETITION_ID);
        this.channel = obj.optString(CHANNEL);
        this.start_date = obj.optString(START_DATE);
        this.tenant_id = obj.optString(TENANT_ID);
        this.provider_id = obj.optString(PROVIDER_ID);
        this.provider_name = obj.optString(PROVIDER_NAME);
        JSONObject rankCheck = obj.optJSONObject(RANK);
        // rank stays null unless the key holds a JSON object.
        if(rankCheck != null){
            this.rank = new Rank(obj.optJSONObject(RANK));
        }
    }

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {

        public Event createFromParcel(Parcel p) {
            return new Event(p);
        }

        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public Event(Parcel in) {
        this.id = in.readString();
        this.end_date = in.readString();
        this.picture_url = in.readString();
        this.status = in.readString();
        this.description = in.readString();
        this.name = in.readString();
        this.competition_id = in.readString();
        this.channel = in.readString();
        this.start_date = in.readString();
        this.tenant_id = in.readString();
        this.provider_id = in.readString();
        this.provider_name = in.readString();
        this.rank = in.readParcelable(Rank.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(end_date);
        dest.writeString(picture_url);
        dest.writeString(status);
        dest.writeString(description);
        dest.writeString(name);
        dest.writeString(competition_id);
        dest.writeString(channel);
        dest.writeString(start_date);
        dest.writeString(tenant_id);
        dest.writeString(provider_id);
        dest.writeString(provider_name);
        dest.writeParcelable(rank, 0);
    }

    //this event goes first when only it is in progress; otherwise events are ordered by start date
    @Override
    public int compareTo(Event event) {
        // Starts at -1, which is the result kept when this event is in progress and the other is
        // not.
        int i = -1;
        if (!status.equals(IN_PROGRESS) && event.status.equals(IN_PROGRESS)) {
            i = 1;
        } else if (!status.equals(IN_PROGRESS) || event.status.equals(IN_PROGRESS)) {
            // Reached when both events are in progress or neither is; the earlier start gives -1,
            // the later one 1, and equal instants 0.
            try {
                Date date1 = mSimpleDateFormat.parse(start_date);
                Date date2 = mSimpleDateFormat.parse(event.start_date);
                if (date1.getTime() > date2.getTime())
                    i = 1;
                else if (date1.getTime() == date2.getTime())
                    i = 0;
            } catch (ParseException e) {
                // An unparsable start date on either side makes the two events compare equal.
                e.printStackTrace();
                i = 0;
            }
        }
        return i;
    }
}

/*
 * Parses a timeline JSON object into a list of events and an optional match, and carries both
 * through a Parcel. The constructor looks at each entry of the "events" array and picks a subtype
 * from the keys in its "external_ids" object. Entries that fit neither subtype are left out. The
 * Parcel constructor must read the fields in the same order that writeToParcel writes them.
 */
package com.galvimex.andbein.bo.xtralive;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TimeLine implements Parcelable {

    public static final String EVENTS = "events";

    public static final String MATCH = "match";

    private List<BaseEvent> events;

    public final Match match;

    public TimeLine(final JSONObject timeLineObject) {
        // When "events" is missing or is not an array, events stays null rather than an empty
        // list, so getEvents can return null.
        final JSONArray eventsArray = timeLineObject.optJSONArray(EVENTS);
        if (eventsArray != null) {
            events = new ArrayList<>();
            for (int i = 0; i < eventsArray.length(); i++) {
                try {
                    // getJSONObject throws JSONException when "external_ids" is missing; the catch
                    // below logs it and skips only that entry, so the loop goes on with the next
                    // one.
                    final JSONObject externalIds = eventsArray.optJSONObject(i).getJSONObject("external_ids");
                    // "deltatre_event" is checked first, so an entry that has both keys becomes a
                    // LiveEvent; an entry with neither key is dropped without a log.
                    if (externalIds.opt("deltatre_event") != null) {
                        events.add(new LiveEvent(eventsArray.optJSONObject(i)));
                    } else if (externalIds.opt("bein_commentary") != null) {
                        events.add(new Event(eventsArray.optJSONObject(i)));
                    }
                } catch (JSONException e) {
                    Log.e(TimeLine.class.getSimpleName(), e.getMessage());
                }
            }
        }
        final JSONObject matchObject = timeLineObject.optJSONObject(MATCH);
        match = matchObject != null ? new Match(matchObject) : null;
    }

    protected TimeLine(Parcel in) {
        // Reads the list first and then the match, the same order writeToParcel writes them;
        // swapping either side would misread the parcel.
        events = in.readArrayList(BaseEvent.class.getClassLoader());
        match = in.readParcelable(Match.class.getClassLoader());
    }

    public List<BaseEvent> getEvents() {
        return events;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // written with class names so that readArrayList can restore each event subtype
        dest.writeList(events);
        dest.writeParcelable(match, flags);
    }

    public static final Creator<TimeLine> CREATOR = new Creator<TimeLine>() {
        @Override
        public TimeLine createFromParcel(Parcel in) {
            return new TimeLine(in);
        }

        @Override
        public TimeLine[] newArray(int size) {
            return new TimeLine[size];
        }
    };
}

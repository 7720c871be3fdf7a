/*
 * Represents one channel of an EPG feed. Its attributes are read from the XML start tag, and its
 * events are built as the parser streams nested tags. Nested start tags go to the first still-open
 * Event, or create a new Event when the tag is "event". Text fields go to the first open Event,
 * and close calls close the open events one at a time before closing the channel itself. The whole
 * object, including the event list, round-trips through a Parcel in a fixed field order.
 */
package com.galvimex.andbein.bo.epg;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.utils.xml.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Channel extends BaseXmlItem implements Parcelable {
    private final static String AJSCODE = "ajsCode";
    private final static String EVENTS = "events";
    private final static String ID = "id";
    private final static String LOGO = "logo";
    private final static String NAME = "name";
    private final static String PERFORMCODE = "performCode";
    private final static String SHORTNAME = "shortName";
    private final static String EVENT = "event";

    public ArrayList<Event> event = new ArrayList<Event>();
    public String ajsCode;
    public String events;
    public String id;
    /**
     * Numeric logo identifier; it stays 0 when neither the logo attribute nor the id attribute
     * parses.
     */
    public int logo;
    public String name;
    public String performCode;
    public String shortName;

    @Override
    public void close() {
        for (Event EventItem : event) {
            if (!EventItem.isClosed()) {
                EventItem.close();
                return;
            }
        }
        // Reached only when no event is still open, for example at the channel's own end tag after
        // each event's end tag has closed that event.
        isClosed = true;
    }

    @Override
    public void addField(String name, String value) {
        for (Event EventItem : event) {
            if (EventItem != null && !EventItem.isClosed()) {
                EventItem.addField(name, value);
                return;
            }
        }
    }

    @Override
    public void addField(String name, Attributes attributes) {
        for (Event EventItem : event) {
            if (EventItem != null && !EventItem.isClosed()) {
                EventItem.addField(name, attributes);
                return;
            }
        }
        if (name.equals(EVENT)) {
            event.add(new Event(attributes));
        }
    }

    public Channel(Attributes attributes) {
        ajsCode = attributes.getValue(AJSCODE);
        events = attributes.getValue(EVENTS);
        id = attributes.getValue(ID);
        try {
        	String logoString = attributes.getValue(LOGO);
        	// Falls back to the id attribute when logo is absent or empty: with no logo and id
        	// "12", logo becomes 12.
        	if (!TextUtils.isEmpty(logoString)) {
        		logo = Integer.parseInt(logoString);
        	} else if (!TextUtils.isEmpty(id)) {
        		logo = Integer.parseInt(id);
        	}
		} catch (Exception e) {
			e.printStackTrace();
		}
        name = attributes.getValue(NAME);
        performCode = attributes.getValue(PERFORMCODE);
        shortName = attributes.getValue(SHORTNAME);
    }

    // ///////////////////////////////////////////////////////////////////////////
    // Parcelable part
    // ///////////////////////////////////////////////////////////////////////////

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ajsCode);
        dest.writeString(events);
        dest.writeString(id);
        // The order of writes must stay matched to the Parcel constructor, with the int logo
        // fourth and the event list last.
        dest.writeInt(logo);
        dest.writeString(name);
        dest.writeString(performCode);
        dest.writeString(shortName);
        dest.writeList(event);
    }

    public static final Parcelable.Creator<Channel> CREATOR = new Parcelable.Creator<Channel>() {
        public Channel createFromParcel(Parcel in) {
            return new Channel(in);
        }

        public Channel[] newArray(int size) {
            return new Channel[size];
        }
    };

    public Channel(Parcel in) {
        ajsCode = in.readString();
        events = in.readString();
        id = in.readString();
        logo = in.readInt();
        name = in.readString();
        performCode = in.readString();
        shortName = in.readString();
        in.readList(event, Event.class.getClassLoader());
    }
}

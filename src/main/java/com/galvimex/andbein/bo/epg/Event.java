/*
 * Models one scheduled event in a channel of the EPG tree. It holds the id and live flag from its
 * start tag, plus five child parts: category, title, start time, end time and duration. Unlike the
 * list-based containers, it sends each text field to every open child and lets each child keep
 * only the fields it recognises. It closes its children one per call, in a fixed order, before
 * closing itself. The id, the live value and the five children round-trip through a Parcel in the
 * order they are written.
 */
package com.galvimex.andbein.bo.epg;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.utils.xml.BaseXmlItem;

import org.xml.sax.Attributes;

public class Event extends BaseXmlItem implements Parcelable {
    private final static String ID = "id";
    private final static String LIVE = "live";
    private final static String CATEGORY = "category";
    private final static String TITLE = "title";
    private final static String STARTTIME = "startTime";
    private final static String ENDTIME = "endTime";
    private final static String DURATION = "duration";

    public long id;
    public String live;
    public Category category;
    public Title title;
    public StartTime startTime;
    public EndTime endTime;
    public Duration duration;

    @Override
    public void close() {
        // All five children must already exist, which the first addField call with attributes
        // ensures. They close in the order category, title, startTime, endTime, duration: with
        // only category closed, the next call closes title, and the event itself closes on the
        // call after duration is closed.
        if (!category.isClosed()) {
            category.close();
        } else if (!title.isClosed()) {
            title.close();
        } else if (!startTime.isClosed()) {
            startTime.close();
        } else if (!endTime.isClosed()) {
            endTime.close();
        } else if (!duration.isClosed()) {
            duration.close();
        } else {
            isClosed = true;
        }
    }

    @Override
    public void addField(String name, String value) {
        // Every open child receives the same name and value. StartTime and EndTime filter by name
        // themselves, so a "startTime" field only changes startTime.
        if (category != null && !category.isClosed())
            category.addField(name, value);
        if (title != null && !title.isClosed())
            title.addField(name, value);
        if (startTime != null && !startTime.isClosed())
            startTime.addField(name, value);
        if (endTime != null && !endTime.isClosed())
            endTime.addField(name, value);
        if (duration != null && !duration.isClosed())
            duration.addField(name, value);
    }

    @Override
    public void addField(String name, Attributes attributes) {
        // On the first call all five children are null, so all five are created together from the
        // same attributes and nothing is forwarded; later calls forward the tag to each child that
        // is still open.
        if (category == null || !category.isClosed()) {
            if (category == null) {
                category = new Category(attributes);
            }
            else
            {
                category.addField(name, attributes);
            }
        }
        if (title == null || !title.isClosed()) {
            if (title == null) {
                title = new Title(attributes);
            } else {
                title.addField(name, attributes);
            }
        }
        if (startTime == null || !startTime.isClosed()) {
            if (startTime == null) {
                startTime = new StartTime(attributes);
            } else {
                startTime.addField(name, attributes);
            }
        }
        if (endTime == null || !endTime.isClosed()) {
            if (endTime == null) {
                endTime = new EndTime(attributes);
            } else {
                endTime.addField(name, attributes);
            }
        }
        if (duration == null || !duration.isClosed()) {
            if (duration == null) {
                duration = new Duration(attributes);
            } else {
                duration.addField(name, attributes);
            }
        }

    }

    public Event(Attributes attributes) {
        // A missing or non-numeric id attribute makes Long.parseLong throw, so the event is never
        // built.
        id = Long.parseLong(attributes.getValue(ID));
        live = attributes.getValue(LIVE);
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
        dest.writeLong(id);
        dest.writeString(live);
        // writeParcelable passes flags 0 to each child's writeToParcel. The Parcel constructor
        // must read the children in this same order, each with its own class loader.
        dest.writeParcelable(category, 0);
        dest.writeParcelable(title, 0);
        dest.writeParcelable(startTime, 0);
        dest.writeParcelable(endTime, 0);
        dest.writeParcelable(duration, 0);
    }

    public static final Parcelable.Creator<Event> CREATOR = new Parcelable.Creator<Event>() {
        public Event createFromParcel(Parcel in) {
            return new Event(in);
        }

        public Event[] newArray(int size) {
            return new Event[size];
        }
    };

    public Event(Parcel in) {
        id = in.readLong();
        live = in.readString();
        category = in.readParcelable(Category.class.getClassLoader());
        title = in.readParcelable(Title.class.getClassLoader());
        startTime = in.readParcelable(StartTime.class.getClassLoader());
        endTime = in.readParcelable(EndTime.class.getClassLoader());
        duration = in.readParcelable(Duration.class.getClassLoader());
    }
}

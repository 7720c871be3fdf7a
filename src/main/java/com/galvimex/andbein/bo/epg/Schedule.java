/*
 * Root wrapper for one EPG tree. The first start tag it receives creates the single Epg from that
 * tag's attributes. Every later start tag, text field and close call is handed to that Epg until
 * it is closed, and the next close call after that marks the schedule itself closed. The Epg
 * travels through a Parcel as a nested Parcelable.
 */
package com.galvimex.andbein.bo.epg;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.utils.xml.BaseXmlItem;

import org.xml.sax.Attributes;

public class Schedule extends BaseXmlItem implements Parcelable {
    @SuppressWarnings("unused")
    private final static String EPG = "epg";

    public Epg epg;

    @Override
    public void close() {
        // close needs the Epg to exist, so at least one addField call with attributes must come
        // before it.
        if (!epg.isClosed()) {
            epg.close();
        } else {
            isClosed = true;
        }
    }

    @Override
    public void addField(String name, String value) {
        if (epg != null && !epg.isClosed())
            epg.addField(name, value);
    }

    @Override
    public void addField(String name, Attributes attributes) {
        // Once the Epg is closed, further start tags are ignored.
        if (epg == null || !epg.isClosed()) {
            if (epg == null) {
                epg = new Epg(attributes);
            } else {
                epg.addField(name, attributes);
            }
        }
    }

    public Schedule(Attributes attributes) {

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
        dest.writeParcelable(epg, 0);
    }

    public static final Parcelable.Creator<Schedule> CREATOR = new Parcelable.Creator<Schedule>() {
        public Schedule createFromParcel(Parcel in) {
            return new Schedule(in);
        }

        public Schedule[] newArray(int size) {
            return new Schedule[size];
        }
    };

    public Schedule(Parcel in) {
        epg = in.readParcelable(Epg.class.getClassLoader());
    }
}

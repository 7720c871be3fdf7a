/*
 * Holds the text of a startTime field for an EPG event and carries it through a Parcel. It keeps
 * only the first non-empty value sent under the name "startTime", ignores all attributes, and is
 * closed by a single close call.
 */
package com.galvimex.andbein.bo.epg;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.utils.xml.BaseXmlItem;

import org.xml.sax.Attributes;

public class StartTime extends BaseXmlItem implements Parcelable {
    private final static String STARTTIME = "startTime";

    public String startTime;

    @Override
    public void close() {
        isClosed = true;
    }

    @Override
    public void addField(String name, String value) {
        // Event forwards every field to each open child, so this name check keeps other fields
        // out. An empty value leaves startTime empty, so a later value can still fill it.
        if (name.equals(STARTTIME) && TextUtils.isEmpty(startTime)) {
            startTime = value;
        }
    }

    @Override
    public void addField(String name, Attributes attributes) {
    }

    /**
     * Attributes are unused; startTime stays null until a matching field arrives.
     */
    public StartTime(Attributes attributes) {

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
        dest.writeString(startTime);
    }

    public static final Parcelable.Creator<StartTime> CREATOR = new Parcelable.Creator<StartTime>() {
        public StartTime createFromParcel(Parcel in) {
            return new StartTime(in);
        }

        public StartTime[] newArray(int size) {
            return new StartTime[size];
        }
    };

    public StartTime(Parcel in) {
        startTime = in.readString();
    }
}

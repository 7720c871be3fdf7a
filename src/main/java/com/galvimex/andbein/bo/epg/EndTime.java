/*
 * Collects the text of an endTime field for an EPG event and carries it through a Parcel. Only
 * addField with the name "endTime" stores anything, and only the first non-empty value is kept.
 * Attributes are ignored, and one close call marks it closed.
 */
package com.galvimex.andbein.bo.epg;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.utils.xml.BaseXmlItem;

import org.xml.sax.Attributes;

public class EndTime extends BaseXmlItem implements Parcelable {
    private final static String ENDTIME = "endTime";

    public String endTime;

    @Override
    public void close() {
        isClosed = true;
    }

    @Override
    public void addField(String name, String value) {
        // Values "" then "x" leave "x", while "x" then "y" keep "x", because later values are
        // ignored once a non-empty one is set.
        if (name.equals(ENDTIME) && TextUtils.isEmpty(endTime)) {
            endTime = value;
        }
    }

    @Override
    public void addField(String name, Attributes attributes) {
    }

    /**
     * The attributes are not read; endTime stays null until a matching field arrives.
     */
    public EndTime(Attributes attributes) {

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
        dest.writeString(endTime);
    }

    public static final Parcelable.Creator<EndTime> CREATOR = new Parcelable.Creator<EndTime>() {
        public EndTime createFromParcel(Parcel in) {
            return new EndTime(in);
        }

        public EndTime[] newArray(int size) {
            return new EndTime[size];
        }
    };

    public EndTime(Parcel in) {
        endTime = in.readString();
    }
}

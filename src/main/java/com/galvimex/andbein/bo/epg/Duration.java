package com.galvimex.andbein.bo.epg;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.utils.xml.BaseXmlItem;

import org.xml.sax.Attributes;

/**
 * Holds the text of a duration element.
 */
public class Duration extends BaseXmlItem implements Parcelable {
    private final static String DURATION = "duration";

    public String duration;

    @Override
    public void close() {
        isClosed = true;
    }

    @Override
    public void addField(String name, String value) {
        // Only the first non-empty duration text is kept, and later ones are ignored. Text from
        // any other element name is dropped.
        if (name.equals(DURATION) && TextUtils.isEmpty(duration)) {
            duration = value;
        }
    }

    @Override
    public void addField(String name, Attributes attributes) {
    }

    /**
     * Attributes are ignored, and the value arrives only through addField.
     */
    public Duration(Attributes attributes) {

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
        // A single string, read back in Duration(Parcel).
        dest.writeString(duration);
    }

    public static final Parcelable.Creator<Duration> CREATOR = new Parcelable.Creator<Duration>() {
        public Duration createFromParcel(Parcel in) {
            return new Duration(in);
        }

        public Duration[] newArray(int size) {
            return new Duration[size];
        }
    };

    public Duration(Parcel in) {
        duration = in.readString();
    }
}

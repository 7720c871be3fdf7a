package com.galvimex.andbein.bo.epg;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.utils.xml.BaseXmlItem;

import org.xml.sax.Attributes;

/**
 * Holds the text of a title element.
 */
public class Title extends BaseXmlItem implements Parcelable {
    private final static String TITLE = "title";

    public String title;

    @Override
    public void close() {
        isClosed = true;
    }

    @Override
    public void addField(String name, String value) {
        // Only the first non-empty title text is kept, and later ones are ignored. Text from
        // any other element name is dropped.
        if (name.equals(TITLE) && TextUtils.isEmpty(title)) {
            title = value;
        }
    }

    @Override
    public void addField(String name, Attributes attributes) {
    }

    /**
     * Attributes are ignored, and the value arrives only through addField.
     */
    public Title(Attributes attributes) {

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
        // A single string, read back in Title(Parcel).
        dest.writeString(title);
    }

    public static final Parcelable.Creator<Title> CREATOR = new Parcelable.Creator<Title>() {
        public Title createFromParcel(Parcel in) {
            return new Title(in);
        }

        public Title[] newArray(int size) {
            return new Title[size];
        }
    };

    public Title(Parcel in) {
        title = in.readString();
    }
}

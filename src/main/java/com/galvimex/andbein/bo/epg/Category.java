package com.galvimex.andbein.bo.epg;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.utils.xml.BaseXmlItem;

import org.xml.sax.Attributes;

/**
 * Holds the text of a category element.
 */
public class Category extends BaseXmlItem implements Parcelable {
    private final static String CATEGORY = "category";

    public String category;

    @Override
    public void close() {
        isClosed = true;
    }

    @Override
    public void addField(String name, String value) {
        // Only the first non-empty category text is kept, and later ones are ignored. Text from
        // any other element name is dropped.
        if (name.equals(CATEGORY) && TextUtils.isEmpty(category)) {
            category = value;
        }
    }

    @Override
    public void addField(String name, Attributes attributes) {
    }

    /**
     * Attributes are ignored, and the value arrives only through addField.
     */
    public Category(Attributes attributes) {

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
        // A single string, read back in Category(Parcel).
        dest.writeString(category);
    }

    public static final Parcelable.Creator<Category> CREATOR = new Parcelable.Creator<Category>() {
        public Category createFromParcel(Parcel in) {
            return new Category(in);
        }

        public Category[] newArray(int size) {
            return new Category[size];
        }
    };

    public Category(Parcel in) {
        category = in.readString();
    }
}

/*
 * Represents a group and its single results table, built from streamed XML events and passed
 * between Android components as a Parcelable. The first "resultstable" element creates the table.
 * Later attributes and text go to that table while it is open, and once it is closed the group
 * takes no more input.
 */
package com.galvimex.andbein.bo.opta.handball_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.utils.xml.BaseXmlItem;

import org.xml.sax.Attributes;

public class Group extends BaseXmlItem implements Parcelable {
    private static final String GROUP_ID = "group_id";
    private static final String TITLE = "title";
    private static final String RESULTSTABLE = "resultstable";

    public long group_id;
    public String title;

    public Resultstable resultstable;

    public Group(Attributes atts) {
        // A missing or non-numeric group_id makes parseLong throw, so no group is created.
        group_id = Long.parseLong(atts.getValue(GROUP_ID));
        title = atts.getValue(TITLE);
    }

    public void close() {
        // Closes the table first. The group marks itself closed only on a later call, once the
        // table is closed, or at once when it has no table.
        if (resultstable != null && !resultstable.isClosed()) {
            resultstable.close();
        } else {
            isClosed = true;
        }
    }

    public void addField(String field, String body) {
        // Text that arrives before the table exists or after it closes is dropped.
        if (resultstable != null && !resultstable.isClosed()) {
            resultstable.addField(field, body);
        }
    }

    public void addField(String field, Attributes atts) {
        // A second "resultstable" after the first has closed is ignored, so a group never holds
        // more than one table.
        if ((resultstable == null && field.equals(RESULTSTABLE)) || (resultstable != null && !resultstable.isClosed())) {
            if (resultstable == null) {
                resultstable = new Resultstable(atts);
            } else {
                resultstable.addField(field, atts);
            }
        }
    }

    // Parcelling part

    public Group(Parcel in) {
        group_id = in.readLong();
        title = in.readString();
        // A null table written by writeParcelable comes back as null here.
        resultstable = in.readParcelable(Resultstable.class.getClassLoader());
    }

    public static final Parcelable.Creator<Group> CREATOR = new Parcelable.Creator<Group>() {
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        public Group[] newArray(int size) {
            return new Group[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(group_id);
        dest.writeString(title);
        dest.writeParcelable(resultstable, 0);
    }
}

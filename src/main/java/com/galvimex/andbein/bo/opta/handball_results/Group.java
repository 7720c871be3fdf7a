/*
 * Builds a group of matches step by step from streamed XML events and carries it between Android
 * components as a Parcelable. Start-element attributes and text go to the first match still open.
 * A "match" element that arrives while no match is open starts a new one. Each close call finishes
 * one open match before the group itself is marked closed.
 */
package com.galvimex.andbein.bo.opta.handball_results;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.utils.xml.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Group extends BaseXmlItem implements Parcelable {
    private static final String GROUP_ID = "group_id";
    private static final String NAME = "name";
    private static final String MATCH = "match";

    public long group_id;
    public String name;

    public ArrayList<Match> match;

    public Group(Attributes atts) {
        match = new ArrayList<>();
        // Long.parseLong throws NumberFormatException when group_id is absent or not a whole
        // number, so a group is never created without one.
        group_id = Long.parseLong(atts.getValue(GROUP_ID));
        name = atts.getValue(NAME);
    }

    public void close() {
        for (Match item : match) {
            if (!item.isClosed()) {
                item.close();
                // Returning after one close means each call ends only the innermost open element,
                // so the group needs one more call after its last match is closed.
                return;
            }
        }
        isClosed = true;
    }

    public void addField(String field, String body) {
        for (Match item : match) {
            if (item != null && !item.isClosed()) {
                item.addField(field, body);
                return;
            }
        }
    }

    public void addField(String field, Attributes atts) {
        for (Match item : match) {
            if (item != null && !item.isClosed()) {
                item.addField(field, atts);
                return;
            }
        }
        if (field.equals(MATCH)) {
            match.add(new Match(atts));
        }
    }

    // Parcelling part

    public Group(Parcel in) {
        match = new ArrayList<>();
        group_id = in.readLong();
        name = in.readString();
        in.readList(match, Match.class.getClassLoader());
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
        dest.writeString(name);
        dest.writeList(match);
    }
}

/*
 * Models a round that holds either matches directly or groups of matches, built from streamed XML
 * events and passed between Android components as a Parcelable. Events go first to the open group,
 * and only a round with no groups at all accepts matches of its own. close checks matches, then
 * groups, closing one open child per call, and marks the round closed only once every child
 * already is. The parcel constructor reads fields in exactly the order writeToParcel writes them.
 */
package com.galvimex.andbein.bo.opta.handball_results;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.utils.xml.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

public class Round extends BaseXmlItem implements Parcelable {
    private static final String ROUND_ID = "round_id";
    private static final String NAME = "name";
    private static final String START_DATE = "start_date";
    private static final String END_DATE = "end_date";
    private static final String TYPE = "type";
    private static final String GROUPS = "groups";
    private static final String LAST_UPDATED = "last_updated";
    private static final String GROUP = "group";
    private static final String MATCH = "match";

    public long round_id;
    public String name;
    public String start_date;
    public String end_date;
    public String type;
    public String groups;
    public String last_updated;

    public ArrayList<Match> match;
    public ArrayList<Group> group;

    public Round(Attributes atts) {
        match = new ArrayList<>();
        group = new ArrayList<>();
        // A missing or non-numeric round_id makes parseLong throw, so construction fails.
        round_id = Long.parseLong(atts.getValue(ROUND_ID));
        name = atts.getValue(NAME);
        start_date = atts.getValue(START_DATE);
        end_date = atts.getValue(END_DATE);
        type = atts.getValue(TYPE);
        groups = atts.getValue(GROUPS);
        last_updated = atts.getValue(LAST_UPDATED);
    }

    public void close() {
        for (Match item : match) {
            if (!item.isClosed()) {
                item.close();
                // One child is closed per call, so a round with one match and no groups needs at
                // least two calls: one for the match, then one for itself.
                return;
            }
        }
        for (Group item : group) {
            if (!item.isClosed()) {
                item.close();
                return;
            }
        }
        isClosed = true;
    }

    public void addField(String field, String body) {
        for (Group item : group) {
            if (item != null && !item.isClosed()) {
                item.addField(field, body);
                return;
            }
        }
        // Once any group exists, text that no open group takes is dropped rather than handed to
        // round-level matches.
        if (group.size() == 0) {
            for (Match item : match) {
                if (item != null && !item.isClosed()) {
                    item.addField(field, body);
                    return;
                }
            }
        }
    }

    public void addField(String field, Attributes atts) {
        for (Group item : group) {
            if (item != null && !item.isClosed()) {
                item.addField(field, atts);
                return;
            }
        }
        // A "group" element starts a new group only when no group is open; inside an open group it
        // is forwarded instead.
        if (field.equals(GROUP)) {
            group.add(new Group(atts));
        } else if (group.size() == 0) {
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
    }

    // Parcelling part

    public Round(Parcel in) {
        match = new ArrayList<>();
        group = new ArrayList<>();
        round_id = in.readLong();
        name = in.readString();
        start_date = in.readString();
        end_date = in.readString();
        type = in.readString();
        groups = in.readString();
        last_updated = in.readString();
        // Matches are read before groups to mirror writeToParcel, and changing either order breaks
        // restoring.
        in.readList(match, Match.class.getClassLoader());
        in.readList(group, Group.class.getClassLoader());
    }

    public static final Parcelable.Creator<Round> CREATOR = new Parcelable.Creator<Round>() {
        public Round createFromParcel(Parcel in) {
            return new Round(in);
        }

        public Round[] newArray(int size) {
            return new Round[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(round_id);
        dest.writeString(name);
        dest.writeString(start_date);
        dest.writeString(end_date);
        dest.writeString(type);
        dest.writeString(groups);
        dest.writeString(last_updated);
        dest.writeList(match);
        dest.writeList(group);
    }
}

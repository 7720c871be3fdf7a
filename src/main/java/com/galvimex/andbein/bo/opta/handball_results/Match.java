/*
 * Builds one handball result from the attributes of a "match" element during a SAX parse, and
 * moves it between components as a Parcel. The parser passes the element's start to the
 * constructor, nested start tags to addField and end tags to close. mOpenChildren counts the
 * nested elements so that only the match's own end tag sets isClosed. The Parcel constructor and
 * writeToParcel must keep the same field order.
 */
package com.galvimex.andbein.bo.opta.handball_results;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.utils.xml.BaseXmlItem;

import org.xml.sax.Attributes;

/**
 * A "match" element of the handball results feed, read from its attributes: <match match_id="1"
 * date_utc="2015-01-15" time_utc="17:00:00" status="Played" team_A_id="1" team_A_name="..."
 * team_B_id="2" team_B_name="..." fs_A="30" fs_B="28"/>. Scores are empty until the match is
 * played. Child elements of a detailed feed are skipped.
 */
public class Match extends BaseXmlItem implements Parcelable {
    private static final String MATCH_ID = "match_id";
    private static final String DATE_UTC = "date_utc";
    private static final String TIME_UTC = "time_utc";
    private static final String STATUS = "status";
    private static final String TEAM_A_ID = "team_A_id";
    private static final String TEAM_A_NAME = "team_A_name";
    private static final String TEAM_B_ID = "team_B_id";
    private static final String TEAM_B_NAME = "team_B_name";
    private static final String FS_A = "fs_A";
    private static final String FS_B = "fs_B";

    public long match_id;
    public String date_utc;
    public String time_utc;
    public String status;
    public String team_A_id;
    public String team_A_name;
    public String team_B_id;
    public String team_B_name;
    public String fs_A;
    public String fs_B;

    /**
     * Child elements opened and not yet closed.
     */
    private int mOpenChildren;

    public Match(Attributes atts) {
        try {
            // Long.parseLong throws NumberFormatException on a null or non-numeric value, so a
            // missing or unreadable match_id becomes -1 instead of failing the parse.
            match_id = Long.parseLong(atts.getValue(MATCH_ID));
        } catch (NumberFormatException e) {
            match_id = -1;
        }
        date_utc = atts.getValue(DATE_UTC);
        time_utc = atts.getValue(TIME_UTC);
        status = atts.getValue(STATUS);
        team_A_id = atts.getValue(TEAM_A_ID);
        team_A_name = atts.getValue(TEAM_A_NAME);
        team_B_id = atts.getValue(TEAM_B_ID);
        team_B_name = atts.getValue(TEAM_B_NAME);
        // Scores go through valueOrEmpty so that an unplayed match gives "" rather than null; the
        // other string fields stay null when their attribute is absent.
        fs_A = valueOrEmpty(atts.getValue(FS_A));
        fs_B = valueOrEmpty(atts.getValue(FS_B));
    }

    private static String valueOrEmpty(String value) {
        return value != null ? value : "";
    }

    /**
     * Example: <match><goals><goal/></goals></match> opens two children (count 2). The two inner
     * end tags bring the count back to 0, and the match's own end tag then closes it.
     */
    public void close() {
        if (mOpenChildren > 0) {
            mOpenChildren--;
        } else {
            isClosed = true;
        }
    }

    /**
     * Text bodies inside a match are ignored; only the attributes of the match element are kept.
     */
    public void addField(String field, String body) {
    }

    public void addField(String field, Attributes atts) {
        mOpenChildren++;
    }

    // Parcelling part

    public Match(Parcel in) {
        match_id = in.readLong();
        date_utc = in.readString();
        time_utc = in.readString();
        status = in.readString();
        team_A_id = in.readString();
        team_A_name = in.readString();
        team_B_id = in.readString();
        team_B_name = in.readString();
        fs_A = in.readString();
        fs_B = in.readString();
        // A match read from a Parcel is already complete, so it starts closed.
        isClosed = true;
    }

    public static final Parcelable.Creator<Match> CREATOR = new Parcelable.Creator<Match>() {
        public Match createFromParcel(Parcel in) {
            return new Match(in);
        }

        public Match[] newArray(int size) {
            return new Match[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(match_id);
        dest.writeString(date_utc);
        dest.writeString(time_utc);
        dest.writeString(status);
        dest.writeString(team_A_id);
        dest.writeString(team_A_name);
        dest.writeString(team_B_id);
        dest.writeString(team_B_name);
        dest.writeString(fs_A);
        dest.writeString(fs_B);
    }
}

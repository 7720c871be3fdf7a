/*
 * Reads one row of a handball table from the attributes of a "ranking" element, and moves it
 * between components as a Parcel. Nested child elements are counted in mOpenChildren and their
 * text is ignored, so only the row's own end tag marks it closed. Resultstable relies on this to
 * send events to the row that is still open.
 */
package com.galvimex.andbein.bo.opta.handball_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.utils.xml.BaseXmlItem;

import org.xml.sax.Attributes;

/**
 * A row of a handball table: <ranking rank="1" team_id="1" club_name="..." matches_total="3"
 * matches_won="3" matches_draw="0" matches_lost="0" goals_pro="90" goals_against="70"
 * points="6"/>. Numbers absent or unreadable are -1.
 */
public class Ranking extends BaseXmlItem implements Parcelable {

    public final int rank;
    public final String team_id;
    public final String club_name;
    public final int matches_total;
    public final int matches_won;
    public final int matches_draw;
    public final int matches_lost;
    public final int goals_pro;
    public final int goals_against;
    public final int points;
    private int mOpenChildren;

    public Ranking(Attributes atts) {
        // Every number goes through toInt, so each counter is -1 when its attribute is missing or
        // unreadable; team_id and club_name stay null when missing.
        rank = toInt(atts.getValue("rank"));
        team_id = atts.getValue("team_id");
        club_name = atts.getValue("club_name");
        matches_total = toInt(atts.getValue("matches_total"));
        matches_won = toInt(atts.getValue("matches_won"));
        matches_draw = toInt(atts.getValue("matches_draw"));
        matches_lost = toInt(atts.getValue("matches_lost"));
        goals_pro = toInt(atts.getValue("goals_pro"));
        goals_against = toInt(atts.getValue("goals_against"));
        points = toInt(atts.getValue("points"));
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for non-digits. So
     * points="" or no points attribute gives -1, while points="6" gives 6; a real value of -1 in
     * the feed reads the same as a missing one.
     */
    private static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public void close() {
        if (mOpenChildren > 0) {
            mOpenChildren--;
        } else {
            isClosed = true;
        }
    }

    public void addField(String field, String body) {
    }

    public void addField(String field, Attributes atts) {
        mOpenChildren++;
    }

    // Parcelling part

    public Ranking(Parcel in) {
        rank = in.readInt();
        team_id = in.readString();
        club_name = in.readString();
        matches_total = in.readInt();
        matches_won = in.readInt();
        matches_draw = in.readInt();
        matches_lost = in.readInt();
        goals_pro = in.readInt();
        goals_against = in.readInt();
        points = in.readInt();
        // A row from a Parcel is complete, so it starts closed and getOpenRanking in Resultstable
        // passes over it.
        isClosed = true;
    }

    public static final Parcelable.Creator<Ranking> CREATOR = new Parcelable.Creator<Ranking>() {
        public Ranking createFromParcel(Parcel in) {
            return new Ranking(in);
        }

        public Ranking[] newArray(int size) {
            return new Ranking[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    /**
     * Writes the ten fields in the order the Parcel constructor reads them; both must change
     * together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(rank);
        dest.writeString(team_id);
        dest.writeString(club_name);
        dest.writeInt(matches_total);
        dest.writeInt(matches_won);
        dest.writeInt(matches_draw);
        dest.writeInt(matches_lost);
        dest.writeInt(goals_pro);
        dest.writeInt(goals_against);
        dest.writeInt(points);
    }
}

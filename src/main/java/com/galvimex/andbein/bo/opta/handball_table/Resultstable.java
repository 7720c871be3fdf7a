/*
 * Collects the "ranking" rows of one group's table as a SAX parse walks it, and moves the finished
 * list through a Parcel. Each start tag goes to the first row not yet closed. Otherwise it starts
 * a new row if it is a "ranking", and anything else is counted in mSkipped. End tags are routed
 * the same way.
 */
package com.galvimex.andbein.bo.opta.handball_table;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.utils.xml.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * The table of a group: its "ranking" rows, in feed order.
 */
public class Resultstable extends BaseXmlItem implements Parcelable {
    private static final String RANKING = "ranking";

    public final ArrayList<Ranking> ranking = new ArrayList<>();
    private int mSkipped;

    public Resultstable(Attributes atts) {
    }

    /**
     * Returns the first row whose own end tag has not yet arrived, or null between rows.
     */
    private Ranking getOpenRanking() {
        for (Ranking item : ranking) {
            if (!item.isClosed()) {
                return item;
            }
        }
        return null;
    }

    public void close() {
        final Ranking openRanking = getOpenRanking();
        if (openRanking != null) {
            openRanking.close();
        } else if (mSkipped > 0) {
            mSkipped--;
        } else {
            isClosed = true;
        }
    }

    public void addField(String field, String body) {
    }

    public void addField(String field, Attributes atts) {
        final Ranking openRanking = getOpenRanking();
        if (openRanking != null) {
            openRanking.addField(field, atts);
        } else if (mSkipped == 0 && field.equals(RANKING)) {
            ranking.add(new Ranking(atts));
        } else {
            mSkipped++;
        }
    }

    // Parcelling part

    public Resultstable(Parcel in) {
        in.readTypedList(ranking, Ranking.CREATOR);
        isClosed = true;
    }

    public static final Parcelable.Creator<Resultstable> CREATOR = new Parcelable.Creator<Resultstable>() {
        public Resultstable createFromParcel(Parcel in) {
            return new Resultstable(in);
        }

        public Resultstable[] newArray(int size) {
            return new Resultstable[size];
        }
    };

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(ranking);
    }
}

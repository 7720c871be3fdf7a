package com.galvimex.andbein.bo.opta.handball_table;

import com.galvimex.utils.xml.BaseXmlItem;

import org.xml.sax.Attributes;

/**
 * Root of the handball tables feed: <gsmrs><competition><season><round><group><resultstable>
 * <ranking .../>... Elements the app does not read (such as "method") are skipped.
 */
public class Gsmrs extends BaseXmlItem {
    private static final String COMPETITION = "competition";

    public Competition competition;
    private int mSkipped;

    /**
     * Attributes of the root are ignored.
     */
    public Gsmrs(Attributes atts) {
    }

    public void close() {
        if (competition != null && !competition.isClosed()) {
            competition.close();
        } else if (mSkipped > 0) {
            mSkipped--;
        } else {
            isClosed = true;
        }
    }

    public void addField(String field, String body) {
        if (competition != null && !competition.isClosed()) {
            competition.addField(field, body);
        }
    }

    public void addField(String field, Attributes atts) {
        if (competition != null && !competition.isClosed()) {
            competition.addField(field, atts);
        } else if (mSkipped == 0 && competition == null && field.equals(COMPETITION)) {
            competition = new Competition(atts);
        } else {
            mSkipped++;
        }
    }
}

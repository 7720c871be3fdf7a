/*
 * Keeps the first "round" element of the season and forwards parse events to it while it is open,
 * following the same pattern as Competition one level down.
 */
package com.galvimex.andbein.bo.opta.handball_table;

import com.galvimex.utils.xml.BaseXmlItem;

import org.xml.sax.Attributes;

/**
 * The season of the tables feed, holding its (first) round.
 */
public class Season extends BaseXmlItem {
    private static final String ROUND = "round";

    public Round round;
    private int mSkipped;

    public Season(Attributes atts) {
    }

    /**
     * End tags go first to an open round, then to skipped elements, and only then close the
     * season, so the order of these checks decides which element an end tag belongs to.
     */
    public void close() {
        if (round != null && !round.isClosed()) {
            round.close();
        } else if (mSkipped > 0) {
            mSkipped--;
        } else {
            isClosed = true;
        }
    }

    public void addField(String field, String body) {
        if (round != null && !round.isClosed()) {
            round.addField(field, body);
        }
    }

    public void addField(String field, Attributes atts) {
        if (round != null && !round.isClosed()) {
            round.addField(field, atts);
        } else if (mSkipped == 0 && round == null && field.equals(ROUND)) {
            round = new Round(atts);
        } else {
            mSkipped++;
        }
    }
}

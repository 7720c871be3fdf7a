/*
 * Keeps the first "season" element of the tables feed and forwards later start tags, text and end
 * tags to it while it is open. mSkipped counts open elements it does not read, so their end tags
 * are used up here instead of closing the competition.
 */
package com.galvimex.andbein.bo.opta.handball_table;

import com.galvimex.utils.xml.BaseXmlItem;

import org.xml.sax.Attributes;

/**
 * The competition of the tables feed, holding its (first) season.
 */
public class Competition extends BaseXmlItem {
    private static final String SEASON = "season";

    public Season season;
    private int mSkipped;

    public Competition(Attributes atts) {
    }

    public void close() {
        if (season != null && !season.isClosed()) {
            season.close();
        } else if (mSkipped > 0) {
            mSkipped--;
        } else {
            isClosed = true;
        }
    }

    public void addField(String field, String body) {
        if (season != null && !season.isClosed()) {
            season.addField(field, body);
        }
    }

    public void addField(String field, Attributes atts) {
        if (season != null && !season.isClosed()) {
            season.addField(field, atts);
        } else if (mSkipped == 0 && season == null && field.equals(SEASON)) {
            season = new Season(atts);
        } else {
            mSkipped++;
        }
    }
}

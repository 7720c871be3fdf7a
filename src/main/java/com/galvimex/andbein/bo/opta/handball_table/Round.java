/*
 * Collects every "group" element of the round, and each group gets the start tags, text and end
 * tags while it is the first group not yet closed. Unlike Season, which keeps one round, any
 * number of groups are added in feed order.
 */
package com.galvimex.andbein.bo.opta.handball_table;

import com.galvimex.utils.xml.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * The round of the tables feed and its groups, one table each.
 */
public class Round extends BaseXmlItem {
    private static final String GROUP = "group";

    public final ArrayList<Group> group = new ArrayList<>();
    private int mSkipped;

    public Round(Attributes atts) {
    }

    private Group getOpenGroup() {
        for (Group item : group) {
            if (!item.isClosed()) {
                return item;
            }
        }
        return null;
    }

    public void close() {
        final Group openGroup = getOpenGroup();
        if (openGroup != null) {
            openGroup.close();
        } else if (mSkipped > 0) {
            mSkipped--;
        } else {
            isClosed = true;
        }
    }

    public void addField(String field, String body) {
        // Text that arrives outside an open group is dropped.
        final Group openGroup = getOpenGroup();
        if (openGroup != null) {
            openGroup.addField(field, body);
        }
    }

    public void addField(String field, Attributes atts) {
        final Group openGroup = getOpenGroup();
        if (openGroup != null) {
            openGroup.addField(field, atts);
        } else if (mSkipped == 0 && field.equals(GROUP)) {
            group.add(new Group(atts));
        } else {
            // Any other element, and anything nested inside it, counts in mSkipped, so its end tag
            // lowers the count instead of closing the round.
            mSkipped++;
        }
    }
}

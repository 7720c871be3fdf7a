package com.galvimex.andbein.bo.fr.epg;

import com.galvimex.utils.xml.BaseXmlItem;

import java.util.ArrayList;

import org.xml.sax.Attributes;

/**
 * Root of the programs EPG XML: every "program" element, all its data in attributes, becomes a
 * Program. The handler must be built with a Context (setContext), which Program needs.
 */
public class Programs extends BaseXmlItem {
    private static final String PROGRAM = "program";

    public final ArrayList<Program> program = new ArrayList<Program>();

    /**
     * Attributes of the root element are ignored.
     */
    public Programs(Attributes attributes) {
    }

    /**
     * Closes the first open program; the root closes itself once they all are.
     */
    @Override
    public void close() {
        for (Program item : program) {
            if (!item.isClosed()) {
                item.close();
                return;
            }
        }
        isClosed = true;
    }

    @Override
    public void addField(String name, String value) {
    }

    @Override
    public void addField(String name, Attributes attributes) {
        if (PROGRAM.equals(name)) {
            program.add(new Program(mContext, attributes));
        }
    }
}

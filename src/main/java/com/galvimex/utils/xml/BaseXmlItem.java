package com.galvimex.utils.xml;

import android.content.Context;

import org.xml.sax.Attributes;

/**
 * A node of a tree built by BaseXmlHandler. The handler hands the root item every start tag
 * (addField with the attributes), the text of every element (addField with the text) and every
 * end tag (close). Items forward these to their open children and mark themselves closed once
 * their own end tag arrives.
 */
public abstract class BaseXmlItem {

    protected boolean isClosed = false;

    /**
     * Set by a BaseXmlHandler built with a Context, for items that need one to build children.
     */
    protected Context mContext;

    public boolean isClosed() {
        return isClosed;
    }

    public void setContext(final Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract void close();

    public abstract void addField(String name, String value);

    public abstract void addField(String name, Attributes attributes);
}

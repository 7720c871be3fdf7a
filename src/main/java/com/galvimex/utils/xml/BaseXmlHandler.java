package com.galvimex.utils.xml;

import android.content.Context;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler building a tree of BaseXmlItem. The first start tag creates the root through
 * CreateElementInterface; every later start tag, element text and end tag is handed to the root.
 */
public class BaseXmlHandler<T extends BaseXmlItem> extends DefaultHandler {

    public interface CreateElementInterface<T> {
        T createInstance(Attributes attributes);
    }

    protected final Context mContext;
    protected final CreateElementInterface<T> mCreateElement;
    protected T mResult;
    protected final StringBuilder mText = new StringBuilder();

    public BaseXmlHandler(final CreateElementInterface<T> createElement) {
        this(null, createElement);
    }

    /**
     * The context is given to the root item (BaseXmlItem.setContext) right after it is created.
     */
    public BaseXmlHandler(final Context context, final CreateElementInterface<T> createElement) {
        mContext = context;
        mCreateElement = createElement;
    }

    private static String getName(final String localName, final String qName) {
        return localName != null && localName.length() > 0 ? localName : qName;
    }

    @Override
    public void startElement(final String uri, final String localName, final String qName,
                             final Attributes attributes) throws SAXException {
        mText.setLength(0);
        if (mResult == null) {
            mResult = mCreateElement.createInstance(attributes);
            if (mResult != null && mContext != null) {
                mResult.setContext(mContext);
            }
        } else if (!mResult.isClosed()) {
            mResult.addField(getName(localName, qName), attributes);
        }
    }

    @Override
    public void characters(final char[] ch, final int start, final int length) throws SAXException {
        mText.append(ch, start, length);
    }

    /**
     * The element's trimmed text, when it has any, is handed over before the close.
     */
    @Override
    public void endElement(final String uri, final String localName, final String qName) throws SAXException {
        if (mResult != null && !mResult.isClosed()) {
            final String text = mText.toString().trim();
            if (text.length() > 0) {
                mResult.addField(getName(localName, qName), text);
            }
            mResult.close();
        }
        mText.setLength(0);
    }

    /**
     * Null when the document had no element.
     */
    public T getResult() {
        return mResult;
    }
}

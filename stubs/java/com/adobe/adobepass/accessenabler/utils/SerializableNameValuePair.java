// Stand-in for Adobe Pass AccessEnabler (com.adobe.adobepass.accessenabler): a TV-provider sign-in
// that takes its providers and sign-in page from the stand-in server and grants nothing by itself.
package com.adobe.adobepass.accessenabler.utils;

import java.io.Serializable;

/** A name and a value, e.g. an argument of a metadata request. */
public class SerializableNameValuePair implements Serializable {

    private static final long serialVersionUID = 1L;

    private final String name;
    private final String value;

    public SerializableNameValuePair(final String name, final String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

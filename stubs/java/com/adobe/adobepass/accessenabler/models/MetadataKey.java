// Stand-in for Adobe Pass AccessEnabler (com.adobe.adobepass.accessenabler): a TV-provider sign-in
// that takes its providers and sign-in page from the stand-in server and grants nothing by itself.
package com.adobe.adobepass.accessenabler.models;

import com.adobe.adobepass.accessenabler.utils.SerializableNameValuePair;

import java.io.Serializable;
import java.util.ArrayList;

/** What a metadata request asks for: a key and its arguments. */
public class MetadataKey implements Serializable {

    private static final long serialVersionUID = 1L;

    /** The user metadata named by the argument {@link #USER_METADATA_NAME}. */
    public static final int USER_METADATA = 3;
    public static final String USER_METADATA_NAME = "user_metadata_name";

    private final int key;
    private final ArrayList<SerializableNameValuePair> arguments = new ArrayList<SerializableNameValuePair>();

    public MetadataKey(final int key) {
        this.key = key;
    }

    public int getKey() {
        return key;
    }

    public void addArgument(final SerializableNameValuePair argument) {
        arguments.add(argument);
    }

    /** The value of the last argument of that name, or null. */
    public String getArgument(final String name) {
        String value = null;
        for (SerializableNameValuePair argument : arguments) {
            if (argument.getName().equals(name)) {
                value = argument.getValue();
            }
        }
        return value;
    }
}

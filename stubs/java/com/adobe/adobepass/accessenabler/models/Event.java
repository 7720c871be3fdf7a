// Stand-in for Adobe Pass AccessEnabler (com.adobe.adobepass.accessenabler): a TV-provider sign-in
// that takes its providers and sign-in page from the stand-in server and grants nothing by itself.
package com.adobe.adobepass.accessenabler.models;

/** A tracking event the AccessEnabler reports to its delegate. */
public class Event {

    public static final int EVENT_AUTHN_DETECTION = 0;
    public static final int EVENT_AUTHZ_DETECTION = 1;

    private final int type;

    public Event(final int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

// Stand-in for Adobe Pass AccessEnabler (com.adobe.adobepass.accessenabler): a TV-provider sign-in
// that takes its providers and sign-in page from the stand-in server and grants nothing by itself.
package com.adobe.adobepass.accessenabler.api;

/** An AccessEnabler call that cannot be made (no context, no requestor, a signing failure). */
public class AccessEnablerException extends Exception {

    public AccessEnablerException(final String message) {
        super(message);
    }

    public AccessEnablerException(final String message, final Throwable cause) {
        super(message, cause);
    }
}

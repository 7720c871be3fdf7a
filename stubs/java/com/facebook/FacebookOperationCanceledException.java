// Stand-in for the Facebook SDK 3 (com.facebook): a sign-in service answered by the stand-in server.
package com.facebook;

/** The user cancelled a Facebook operation. */
public class FacebookOperationCanceledException extends FacebookException {

    public FacebookOperationCanceledException(final String message) {
        super(message);
    }
}

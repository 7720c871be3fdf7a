// Stand-in for the Facebook SDK 3 (com.facebook): a sign-in service answered by the stand-in server.
package com.facebook;

/** An error reported by the Facebook stand-in. */
public class FacebookException extends RuntimeException {

    public FacebookException(final String message) {
        super(message);
    }
}

// Stand-in for the Facebook SDK 3 (com.facebook): a sign-in service answered by the stand-in server.
package com.facebook;

/** The answer to a Graph {@link Request}: its error, or null. */
public class Response {

    private final FacebookException error;

    Response(final FacebookException error) {
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }
}

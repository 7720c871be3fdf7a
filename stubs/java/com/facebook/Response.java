// Stand-in for the Facebook SDK 3 (com.facebook): a sign-in service that never opens a session.
package com.facebook;

/** The answer to a Graph {@link Request}; the stand-in only ever answers with an error. */
public class Response {

    private final FacebookException error;

    Response(final FacebookException error) {
        this.error = error;
    }

    public FacebookException getError() {
        return error;
    }
}

// Stand-in for the DataDroid fork (com.foxykeep.datadroid): the answer of one HTTP request.
package com.foxykeep.datadroid.helpers;

/** Status code and body text of an answered request (any status, error bodies included). */
public class URLConnectionResponse {

    public final int responseCode;
    public final String body;

    public URLConnectionResponse(final int responseCode, final String body) {
        this.responseCode = responseCode;
        this.body = body;
    }

    public boolean isSuccess() {
        return responseCode >= 200 && responseCode < 300;
    }
}

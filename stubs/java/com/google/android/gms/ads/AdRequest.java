// Stand-in for Google Mobile Ads (AdRequest): an empty ad request.
package com.google.android.gms.ads;

public class AdRequest {

    /** The code a listener hears when no ad is there to show. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {

        public AdRequest build() {
            return new AdRequest();
        }
    }
}

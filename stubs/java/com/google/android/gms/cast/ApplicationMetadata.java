// Stand-in for Google Cast SDK (ApplicationMetadata): the receiver application a cast session reports;
// no session ever opens here, so it only carries a name.
package com.google.android.gms.cast;

public class ApplicationMetadata {

    private final String mName;

    public ApplicationMetadata(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }
}

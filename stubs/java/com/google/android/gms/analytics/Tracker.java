// Stand-in for Google Play services Analytics (Tracker): keeps the screen name, sends no hit anywhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    private final String mTrackingId;
    private String mScreenName;

    Tracker(String trackingId) {
        mTrackingId = trackingId;
    }

    public void setScreenName(String screenName) {
        mScreenName = screenName;
    }

    /** Nothing leaves the device. */
    public void send(Map<String, String> hit) {
    }
}

// Stand-in for the IMA SDK (AdEvent): an ad's lifecycle event. The stand-in never loads an ad, so
// none is ever sent.
package com.google.ads.interactivemedia.v3.api;

public interface AdEvent {

    enum AdEventType {
        LOADED,
        STARTED,
        PAUSED,
        RESUMED,
        SKIPPED,
        COMPLETED,
        ALL_ADS_COMPLETED,
        CONTENT_PAUSE_REQUESTED,
        CONTENT_RESUME_REQUESTED
    }

    interface AdEventListener {

        void onAdEvent(AdEvent adEvent);
    }

    AdEventType getType();
}

package com.galvimex.andbein.abstracts;

import com.google.android.gms.analytics.Tracker;

/**
 * Implemented by the Application: gives one analytics tracker per tracking id.
 */
public interface GoogleAnalyticsInterface {

    Tracker getTracker(String trackerId);
}

// Stand-in for the DataDroid fork (com.foxykeep.datadroid): the clock the app compares dates with.
package com.foxykeep.datadroid.helpers;

/** The current time; epoch based, so the same in every time zone. */
public final class TimeAgoHelper {

    private TimeAgoHelper() {
    }

    /** Milliseconds since the epoch. */
    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    /** Milliseconds since the epoch (UTC). */
    public static long getCurrentTimestampGMT() {
        return System.currentTimeMillis();
    }

    /** Seconds since the epoch. */
    public static long getCurrentTimestampSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}

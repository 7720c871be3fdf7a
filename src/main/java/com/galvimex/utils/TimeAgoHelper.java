package com.galvimex.utils;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * Current time stamps: milliseconds, milliseconds read on a GMT calendar, and seconds.
 */
public class TimeAgoHelper {

    public static final String GMT = "GMT";

    public static long getCurrentTimestamp() {
        return System.currentTimeMillis();
    }

    public static long getCurrentTimestampGMT() {
        return Calendar.getInstance(TimeZone.getTimeZone(GMT)).getTimeInMillis();
    }

    public static long getCurrentTimestampSeconds() {
        return getCurrentTimestamp() / 1000;
    }
}

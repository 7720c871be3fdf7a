package com.galvimex.utils;

/**
 * Splits a remaining time into days, hours, minutes and seconds.
 */
public class CountdownHelper {

    public static final long SECOND = 1000;
    public static final long MINUTE = 60 * SECOND;
    public static final long HOUR = 60 * MINUTE;
    public static final long DAY = 24 * HOUR;

    public static class CountdownDays {
        public long days;
        public long hours;
        public long mins;
        public long secs;
    }

    /**
     * millisUntilFinished as a CountDownTimer gives it; each unit holds what is left after the
     * larger ones, e.g. 90061000 ms gives 1 day, 1 hour, 1 min, 1 s. Negative values count as 0.
     */
    public static CountdownDays onTick(final long millisUntilFinished) {
        long left = Math.max(0, millisUntilFinished);
        final CountdownDays result = new CountdownDays();
        result.days = left / DAY;
        left -= result.days * DAY;
        result.hours = left / HOUR;
        left -= result.hours * HOUR;
        result.mins = left / MINUTE;
        left -= result.mins * MINUTE;
        result.secs = left / SECOND;
        return result;
    }
}

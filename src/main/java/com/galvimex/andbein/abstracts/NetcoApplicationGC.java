/*
 * Application-level contract for game-connect screens: three status codes, a delay constant of
 * 10000, and cookie-reset, status and registration hooks.
 */
package com.galvimex.andbein.abstracts;

public interface NetcoApplicationGC {

    // Status
    public static final int STATUS_CLEARED = 0;
    public static final int STATUS_NOTIF = 1;
    public static final int STATUS_CLOSED = 2;
    public static final long STATUS_DELAY = 10000L;

    public void resetCookieStore();
    public void setGameConnectStatus(int status);
    void registerNetcoApp();
}

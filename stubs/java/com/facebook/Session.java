// Stand-in for the Facebook SDK 3 (com.facebook): a sign-in service that never opens a session.
package com.facebook;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A Facebook session that never opens: an attempt to open it (the {@code LoginButton}) ends in
 * {@link SessionState#CLOSED_LOGIN_FAILED}. The status callbacks registered through
 * {@link UiLifecycleHelper} hear every change of the active session.
 */
public class Session {

    private static Session activeSession;
    /** Callbacks of the {@link UiLifecycleHelper}s that are resumed. */
    static final List<StatusCallback> ACTIVE_CALLBACKS = new ArrayList<StatusCallback>();

    private SessionState state = SessionState.CREATED;

    public Session(final Context context) {
    }

    public static Session getActiveSession() {
        return activeSession;
    }

    public static void setActiveSession(final Session session) {
        activeSession = session;
    }

    public boolean isOpened() {
        return state.isOpened();
    }

    public boolean isClosed() {
        return state.isClosed();
    }

    /** The session never opens, so it never has a token. */
    public String getAccessToken() {
        return null;
    }

    public void closeAndClearTokenInformation() {
        if (!state.isClosed()) {
            setState(SessionState.CLOSED, null);
        }
    }

    /**
     * The sign-in attempt of the login button, asking for the given read permissions: there is no
     * Facebook service, it fails.
     */
    public void openForRead(final List<String> permissions) {
        setState(SessionState.OPENING, null);
        setState(SessionState.CLOSED_LOGIN_FAILED, new FacebookException("Facebook sign-in is not available"));
    }

    private void setState(final SessionState newState, final Exception exception) {
        state = newState;
        if (this == activeSession) {
            for (StatusCallback callback : new ArrayList<StatusCallback>(ACTIVE_CALLBACKS)) {
                callback.call(this, newState, exception);
            }
        }
    }

    public interface StatusCallback {
        void call(Session session, SessionState state, Exception exception);
    }
}

// Stand-in for the Facebook SDK 3 (com.facebook): a sign-in service answered by the stand-in server.
package com.facebook;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * A Facebook session: an attempt to open it (the {@code LoginButton}) signs in the account of the
 * stand-in server ({@link StandInGraph}) and ends {@link SessionState#OPENED} with its access
 * token, or {@link SessionState#CLOSED_LOGIN_FAILED}. The status callbacks registered through
 * {@link UiLifecycleHelper} hear every change of the active session.
 */
public class Session {

    private static Session activeSession;
    /** Callbacks of the {@link UiLifecycleHelper}s that are resumed. */
    static final List<StatusCallback> ACTIVE_CALLBACKS = new ArrayList<StatusCallback>();

    private SessionState state = SessionState.CREATED;
    private String accessToken;
    final Context application;

    public Session(final Context context) {
        application = context == null ? null : context.getApplicationContext();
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

    /** The token of an open session, else null. */
    public String getAccessToken() {
        return accessToken;
    }

    public void closeAndClearTokenInformation() {
        accessToken = null;
        if (!state.isClosed()) {
            setState(SessionState.CLOSED, null);
        }
    }

    /** The sign-in attempt of the login button, asking for the given read permissions. */
    public void openForRead(final List<String> permissions) {
        setState(SessionState.OPENING, null);
        StandInGraph.ask("oauth/access_token", null, (json, error) -> {
            if (state == SessionState.OPENING) {
                accessToken = json == null ? null : json.optString("access_token", null);
                if (accessToken == null) {
                    setState(SessionState.CLOSED_LOGIN_FAILED, error != null ? error : new FacebookException("no access token"));
                } else {
                    setState(SessionState.OPENED, null);
                }
            }
        });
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

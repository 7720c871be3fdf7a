// Stand-in for the Facebook SDK 3 (com.facebook): a sign-in service that never opens a session.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

/**
 * A Graph API request. With no open session (the stand-in never opens one) it answers, on the
 * main thread, with no user and an error response.
 */
public class Request {

    private final Session session;
    private final GraphUserCallback callback;

    private Request(final Session session, final GraphUserCallback callback) {
        this.session = session;
        this.callback = callback;
    }

    public static Request newMeRequest(final Session session, final GraphUserCallback callback) {
        return new Request(session, callback);
    }

    public static void executeBatchAsync(final Request... requests) {
        final Handler handler = new Handler(Looper.getMainLooper());
        for (final Request request : requests) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    if (request.callback != null) {
                        request.callback.onCompleted(null, new Response(new FacebookException(
                                request.session != null && request.session.isOpened()
                                        ? "Facebook Graph API is not available" : "Session is not open")));
                    }
                }
            });
        }
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }
}

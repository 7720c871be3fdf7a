// Stand-in for the Facebook SDK 3 (com.facebook): a sign-in service answered by the stand-in server.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import org.json.JSONObject;

/**
 * A Graph API request: the user of an open session, as the stand-in server ({@link StandInGraph})
 * answers it; with no open session, no user and an error response. Answered on the main thread.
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
            if (request.callback == null) {
                continue;
            }
            if (request.session == null || !request.session.isOpened()) {
                handler.post(() -> request.callback.onCompleted(null, new Response(new FacebookException("Session is not open"))));
            } else {
                StandInGraph.ask("me", request.session.getAccessToken(),
                        (json, error) -> request.callback.onCompleted(json == null ? null : user(json), new Response(error)));
            }
        }
    }

    private static GraphUser user(final JSONObject json) {
        return new GraphUser() {
            @Override public String getId() { return json.optString("id", null); }
            @Override public String getFirstName() { return json.optString("first_name", null); }
            @Override public String getLastName() { return json.optString("last_name", null); }
            @Override public String getUsername() { return json.optString("username", null); }
            @Override public JSONObject getInnerJSONObject() { return json; }
        };
    }

    public interface GraphUserCallback {
        void onCompleted(GraphUser user, Response response);
    }
}

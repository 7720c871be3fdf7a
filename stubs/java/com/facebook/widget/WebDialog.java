// Stand-in for the Facebook SDK 3 (com.facebook): a sign-in service answered by the stand-in server.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.Session;
import com.facebook.StandInGraph;

import org.json.JSONArray;

/**
 * A Facebook web dialog (app requests). {@link #show()} sends the request as the stand-in server
 * ({@link StandInGraph}) answers for the session's account: to all its friends; the listener hears,
 * on the main thread, the request id under "request" and the friends' ids under "to[i]", or an error.
 */
public class WebDialog {

    private final Session session;
    private final OnCompleteListener listener;

    private WebDialog(final Session session, final OnCompleteListener listener) {
        this.session = session;
        this.listener = listener;
    }

    public void show() {
        StandInGraph.ask("dialog/apprequests", session == null ? null : session.getAccessToken(), (json, error) -> {
            if (listener == null) {
                return;
            }
            if (json == null) {
                listener.onComplete(null, error);
                return;
            }
            final Bundle values = new Bundle();
            values.putString("request", json.optString("request"));
            final JSONArray to = json.optJSONArray("to");
            for (int i = 0; to != null && i < to.length(); i++) {
                values.putString("to[" + i + "]", to.optString(i));
            }
            listener.onComplete(values, null);
        });
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class RequestsDialogBuilder {

        private final Session session;
        private OnCompleteListener listener;

        public RequestsDialogBuilder(final Context context, final Session session, final Bundle parameters) {
            this.session = session;
        }

        public RequestsDialogBuilder setOnCompleteListener(final OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(session, listener);
        }
    }
}

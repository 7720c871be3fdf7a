// Stand-in for the Facebook SDK 3 (com.facebook): a sign-in service that never opens a session.
package com.facebook.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookException;
import com.facebook.Session;

/**
 * A Facebook web dialog (app requests). There is no Facebook service behind the stand-in:
 * {@link #show()} reports an error to the listener, on the main thread.
 */
public class WebDialog {

    private final OnCompleteListener listener;

    private WebDialog(final OnCompleteListener listener) {
        this.listener = listener;
    }

    public void show() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(null, new FacebookException("Facebook dialogs are not available"));
                }
            }
        });
    }

    public interface OnCompleteListener {
        void onComplete(Bundle values, FacebookException error);
    }

    public static class RequestsDialogBuilder {

        private OnCompleteListener listener;

        public RequestsDialogBuilder(final Context context, final Session session, final Bundle parameters) {
        }

        public RequestsDialogBuilder setOnCompleteListener(final OnCompleteListener listener) {
            this.listener = listener;
            return this;
        }

        public WebDialog build() {
            return new WebDialog(listener);
        }
    }
}

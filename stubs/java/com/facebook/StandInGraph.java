// Stand-in for the Facebook SDK 3 (com.facebook): Facebook's answers, asked of the stand-in server.
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.StandInHosts;

/**
 * What the SDK asks of Facebook (sign-in, the user, app requests) goes to
 * {@code graph.facebook.example}, which {@link StandInHosts} points at the stand-in server (unset,
 * the .example host reaches nothing): asked off the main thread, answered on it.
 */
public final class StandInGraph {

    private static final String HOST = "https://graph.facebook.example/";
    private static final ExecutorService ASKING = Executors.newSingleThreadExecutor(runnable -> {
        final Thread thread = new Thread(runnable, "Facebook");
        thread.setDaemon(true);
        return thread;
    });

    public interface Answer {
        /** The JSON answer, or null and the error. */
        void answered(JSONObject json, FacebookException error);
    }

    private StandInGraph() {
    }

    /** GETs {@code path} with the access token (if any) and answers on the main thread. */
    public static void ask(final String path, final String accessToken, final Answer answer) {
        final Handler main = new Handler(Looper.getMainLooper());
        ASKING.execute(() -> {
            JSONObject json = null;
            FacebookException error = null;
            try {
                final String url = HOST + path + (accessToken == null ? "" : "?access_token=" + URLEncoder.encode(accessToken, "UTF-8"));
                final HttpURLConnection connection = (HttpURLConnection) new URL(StandInHosts.rewrite(url)).openConnection();
                final int code = connection.getResponseCode();
                final InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
                final ByteArrayOutputStream body = new ByteArrayOutputStream();
                final byte[] buffer = new byte[4096];
                for (int read; in != null && (read = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, read);
                }
                json = new JSONObject(body.toString("UTF-8"));
                if (code >= 400) {
                    error = new FacebookException(json.optString("error", "Facebook answered " + code));
                    json = null;
                }
            } catch (Exception e) {
                error = new FacebookException("Facebook is not reached: " + e);
            }
            final JSONObject answeredJson = json;
            final FacebookException answeredError = error;
            main.post(() -> answer.answered(answeredJson, answeredError));
        });
    }
}

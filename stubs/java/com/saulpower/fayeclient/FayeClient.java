// Stand-in for com.saulpower.fayeclient (FayeClient): a Bayeux client over HTTP long-polling.
package com.saulpower.fayeclient;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import standin.StandInHosts;

/**
 * A Bayeux (Faye) client speaking the long-polling transport to an http(s) endpoint (reached
 * through {@link StandInHosts}): a handshake gives the client id, then a connect loop keeps one
 * request open at the server and receives the messages of the subscribed channels. Subscribe,
 * unsubscribe and publish go out in order on a second thread. The listener is called on the
 * handler's thread.
 */
public class FayeClient {

    private static final String LOG_TAG = "FayeClient";
    private static final String HANDSHAKE = "/meta/handshake";
    private static final String CONNECT = "/meta/connect";
    private static final String SUBSCRIBE = "/meta/subscribe";
    private static final String UNSUBSCRIBE = "/meta/unsubscribe";
    private static final String DISCONNECT = "/meta/disconnect";
    private static final int CONNECT_TIMEOUT_MS = 10000;
    /** Longer than the time a server holds a connect request. */
    private static final int READ_TIMEOUT_MS = 45000;

    private final Handler handler;
    private final ExecutorService sender = Executors.newSingleThreadExecutor(runnable -> {
        final Thread thread = new Thread(runnable, "FayeClient-send");
        thread.setDaemon(true);
        return thread;
    });
    private final AtomicInteger messageId = new AtomicInteger();
    private volatile URI serverUri;
    private volatile FayeListener listener;
    private volatile String clientId;
    /** Raised by each connectToServer and disconnect; a connect loop of an older session stops. */
    private final AtomicInteger session = new AtomicInteger();
    private volatile boolean running;

    public FayeClient(final Handler handler, final URI serverUri) {
        this.handler = handler != null ? handler : new Handler(Looper.getMainLooper());
        this.serverUri = serverUri;
    }

    public void setFayeListener(final FayeListener listener) {
        this.listener = listener;
    }

    public void setServerUri(final URI serverUri) {
        this.serverUri = serverUri;
    }

    /** Handshakes, then keeps connected until {@link #disconnect()} or an error. */
    public synchronized void connectToServer(final JSONObject extension) {
        if (running) {
            return;
        }
        running = true;
        final int mySession = session.incrementAndGet();
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                connectLoop(mySession, extension);
            }
        }, "FayeClient-connect");
        thread.setDaemon(true);
        thread.start();
    }

    public void subscribe(final String channel) {
        sendMeta(SUBSCRIBE, "subscription", channel);
    }

    public void unsubscribe(final String channel) {
        sendMeta(UNSUBSCRIBE, "subscription", channel);
    }

    /** Publishes data on a channel. */
    public void sendMessage(final String channel, final JSONObject data) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                final String id = clientId;
                if (id == null) {
                    return;
                }
                try {
                    process(post(message(channel).put("clientId", id).put("data", data)), session.get());
                } catch (IOException | JSONException e) {
                    error(e, session.get());
                }
            }
        });
    }

    /** Leaves the server; the listener hears disconnectedFromServer. */
    public synchronized void disconnect() {
        final int mySession = session.incrementAndGet();
        running = false;
        final String id = clientId;
        clientId = null;
        sender.execute(new Runnable() {
            @Override
            public void run() {
                if (id != null) {
                    try {
                        post(message(DISCONNECT).put("clientId", id));
                    } catch (IOException | JSONException e) {
                        Log.w(LOG_TAG, "disconnect: " + e);
                    }
                }
                if (mySession == session.get()) {
                    notifyListener(new Event() {
                        @Override
                        public void fire(final FayeListener l) {
                            l.disconnectedFromServer();
                        }
                    });
                }
            }
        });
    }

    private void connectLoop(final int mySession, final JSONObject extension) {
        try {
            // Only long-polling is offered here, while the real FayeClient library carries its
            // Bayeux messages over a WebSocket.
            final JSONObject handshake = message(HANDSHAKE).put("version", "1.0")
                    .put("supportedConnectionTypes", new JSONArray().put("long-polling"));
            if (extension != null) {
                handshake.put("ext", extension);
            }
            final JSONArray answer = post(handshake);
            final JSONObject reply = answer.length() > 0 ? answer.getJSONObject(0) : null;
            if (reply == null || !reply.optBoolean("successful") || reply.optString("clientId", "").isEmpty()) {
                throw new IOException("handshake refused: " + answer);
            }
            if (mySession != session.get()) {
                return;
            }
            clientId = reply.getString("clientId");
            notifyListener(new Event() {
                @Override
                public void fire(final FayeListener l) {
                    l.connectedToServer();
                }
            }, mySession);
            while (mySession == session.get()) {
                final String id = clientId;
                if (id == null) {
                    return;
                }
                if (!process(post(message(CONNECT).put("clientId", id).put("connectionType", "long-polling")),
                        mySession)) {
                    return;
                }
            }
        } catch (IOException | JSONException e) {
            error(e, mySession);
        }
    }

    /**
     * Hands the data messages of an answer to the listener and reports the meta answers.
     *
     * @return false when the server dropped this client (the listener then hears
     * disconnectedFromServer)
     */
    private boolean process(final JSONArray answer, final int mySession) throws JSONException {
        boolean keep = true;
        for (int i = 0; i < answer.length(); i++) {
            final JSONObject message = answer.getJSONObject(i);
            final String channel = message.optString("channel");
            if (CONNECT.equals(channel)) {
                if (!message.optBoolean("successful")) {
                    keep = false;
                }
            } else if (SUBSCRIBE.equals(channel)) {
                final boolean successful = message.optBoolean("successful");
                final String subscription = message.optString("subscription");
                notifyListener(new Event() {
                    @Override
                    public void fire(final FayeListener l) {
                        if (successful) {
                            l.subscribedToChannel(subscription);
                        } else {
                            l.subscriptionFailedWithError(message);
                        }
                    }
                }, mySession);
            } else if (!channel.startsWith("/meta/") && message.has("data")) {
                final JSONObject data = data(message.get("data"));
                notifyListener(new Event() {
                    @Override
                    public void fire(final FayeListener l) {
                        l.messageReceived(channel, data);
                    }
                }, mySession);
            }
        }
        if (!keep) {
            synchronized (this) {
                if (mySession == session.get()) {
                    session.incrementAndGet();
                    running = false;
                    clientId = null;
                    notifyListener(new Event() {
                        @Override
                        public void fire(final FayeListener l) {
                            l.disconnectedFromServer();
                        }
                    });
                }
            }
        }
        return keep;
    }

    private static JSONObject data(final Object data) {
        if (data instanceof JSONObject) {
            return (JSONObject) data;
        }
        if (data instanceof String) {
            try {
                return new JSONObject((String) data);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    private void sendMeta(final String metaChannel, final String key, final String value) {
        sender.execute(new Runnable() {
            @Override
            public void run() {
                final String id = clientId;
                if (id == null) {
                    return;
                }
                try {
                    process(post(message(metaChannel).put("clientId", id).put(key, value)), session.get());
                } catch (IOException | JSONException e) {
                    error(e, session.get());
                }
            }
        });
    }

    /** A transport failure: the client stops and the listener hears onError. */
    private void error(final Exception e, final int mySession) {
        Log.w(LOG_TAG, "Faye transport error: " + e);
        synchronized (this) {
            if (mySession != session.get()) {
                return;
            }
            session.incrementAndGet();
            running = false;
            clientId = null;
        }
        notifyListener(new Event() {
            @Override
            public void fire(final FayeListener l) {
                l.onError();
            }
        });
    }

    private JSONObject message(final String channel) throws JSONException {
        return new JSONObject().put("channel", channel).put("id", String.valueOf(messageId.incrementAndGet()));
    }

    private JSONArray post(final JSONObject message) throws IOException, JSONException {
        final URI uri = serverUri;
        if (uri == null) {
            throw new IOException("no server URI");
        }
        final HttpURLConnection connection =
                (HttpURLConnection) new URL(StandInHosts.rewrite(uri.toString())).openConnection();
        connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
        connection.setReadTimeout(READ_TIMEOUT_MS);
        connection.setDoOutput(true);
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try {
            try (OutputStream out = connection.getOutputStream()) {
                out.write(new JSONArray().put(message).toString().getBytes("UTF-8"));
            }
            try (InputStream in = connection.getInputStream()) {
                final ByteArrayOutputStream body = new ByteArrayOutputStream();
                final byte[] buffer = new byte[4096];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    body.write(buffer, 0, read);
                }
                return new JSONArray(body.toString("UTF-8"));
            }
        } finally {
            connection.disconnect();
        }
    }

    private void notifyListener(final Event event) {
        notifyListener(event, -1);
    }

    /** Calls the listener on the handler's thread, unless the session has ended meanwhile. */
    private void notifyListener(final Event event, final int mySession) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                final FayeListener l = listener;
                if (l != null && (mySession < 0 || mySession == session.get())) {
                    event.fire(l);
                }
            }
        });
    }

    private interface Event {
        void fire(FayeListener listener);
    }

    /** What the client reports, on the handler's thread. */
    public interface FayeListener {

        void connectedToServer();

        void disconnectedFromServer();

        void subscribedToChannel(String subscription);

        void subscriptionFailedWithError(JSONObject error);

        /** A message published on a subscribed channel: its data. */
        void messageReceived(String channel, JSONObject json);

        /** The server could not be reached or answered badly; the client has stopped. */
        void onError();
    }
}

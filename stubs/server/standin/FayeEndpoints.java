package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server: the live game's Faye server ({@code faye_base_url} + {@code faye_namespace}),
 * speaking Bayeux over HTTP long-polling: handshake (a client id), connect (held until a message
 * waits for the client or {@link #HOLD_MS} pass), subscribe, unsubscribe, disconnect, and publish,
 * which delivers the data to every client subscribed to the channel ("/a/*" and "/a/**" patterns
 * included). A run pushes a message with {@link #publish(String, JSONObject)}.
 */
public final class FayeEndpoints implements Endpoints {

    /** faye_base_url (host) + faye_namespace. */
    public static final String HOST_AND_PATH = "faye.gameconnect.example/faye";
    static final long HOLD_MS = 5000;

    private static final Map<String, Client> CLIENTS = new ConcurrentHashMap<>();

    private static final class Client {
        final Set<String> subscriptions = new LinkedHashSet<>();
        final List<JSONObject> queue = new ArrayList<>();
        boolean gone;
    }

    @Override
    public void register(final StandInServer server) {
        server.route(HOST_AND_PATH, FayeEndpoints::handle);
    }

    /**
     * Publishes data on a channel: every client subscribed to it gets
     * {@code {"channel": channel, "data": data}} on its connect.
     *
     * @return the number of clients it was delivered to
     */
    public static int publish(final String channel, final JSONObject data) throws JSONException {
        int delivered = 0;
        for (Client client : CLIENTS.values()) {
            synchronized (client) {
                if (subscribed(client, channel)) {
                    client.queue.add(new JSONObject().put("channel", channel).put("data", data));
                    client.notifyAll();
                    delivered++;
                }
            }
        }
        return delivered;
    }

    private static Response handle(final Request request) throws Exception {
        final String text = request.param("message", request.bodyText()).trim();
        // Only plain JSON is answered; a jsonp callback parameter, which Faye's callback-polling
        // transport sends, is ignored here.
        final JSONArray messages = text.startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
        final JSONArray answer = new JSONArray();
        for (int i = 0; i < messages.length(); i++) {
            answer(messages.getJSONObject(i), answer);
        }
        return Response.json(answer);
    }

    private static void answer(final JSONObject message, final JSONArray answer) throws Exception {
        final String channel = message.optString("channel");
        final JSONObject reply = new JSONObject().put("channel", channel);
        if (message.has("id")) {
            reply.put("id", message.get("id"));
        }
        if ("/meta/handshake".equals(channel)) {
            final String id = UUID.randomUUID().toString().replace("-", "");
            // Clients stay until they send a disconnect; a Faye server also drops clients that
            // stop connecting.
            CLIENTS.put(id, new Client());
            answer.put(reply.put("successful", true).put("version", "1.0").put("clientId", id)
                    .put("supportedConnectionTypes", new JSONArray().put("long-polling")).put("advice", advice("retry")));
            return;
        }
        final String clientId = message.optString("clientId");
        final Client client = CLIENTS.get(clientId);
        if (client == null) {
            answer.put(reply.put("successful", false).put("error", "401:" + clientId + ":Unknown client")
                    .put("advice", advice("handshake")));
            return;
        }
        reply.put("clientId", clientId);
        switch (channel) {
            case "/meta/connect":
                synchronized (client) {
                    final long end = System.currentTimeMillis() + HOLD_MS;
                    long left;
                    while (client.queue.isEmpty() && !client.gone && (left = end - System.currentTimeMillis()) > 0) {
                        client.wait(left);
                    }
                    for (JSONObject queued : client.queue) {
                        answer.put(queued);
                    }
                    client.queue.clear();
                }
                answer.put(reply.put("successful", !client.gone).put("advice", advice(client.gone ? "none" : "retry")));
                break;
            case "/meta/subscribe":
            case "/meta/unsubscribe":
                final String subscription = message.optString("subscription");
                synchronized (client) {
                    if (channel.equals("/meta/subscribe")) {
                        client.subscriptions.add(subscription);
                    } else {
                        client.subscriptions.remove(subscription);
                    }
                }
                answer.put(reply.put("successful", !subscription.isEmpty()).put("subscription", subscription));
                break;
            case "/meta/disconnect":
                CLIENTS.remove(clientId);
                synchronized (client) {
                    client.gone = true;
                    client.notifyAll();
                }
                answer.put(reply.put("successful", true));
                break;
            default:
                if (channel.startsWith("/meta/") || channel.isEmpty() || !message.has("data")) {
                    answer.put(reply.put("successful", false).put("error", "405:" + channel + ":Invalid message"));
                } else {
                    final Object data = message.get("data");
                    // Data that is not a JSON object is wrapped as {"value": data}, where Faye
                    // delivers published data unchanged.
                    publish(channel, data instanceof JSONObject ? (JSONObject) data : new JSONObject().put("value", data));
                    answer.put(reply.put("successful", true));
                }
                break;
        }
    }

    private static JSONObject advice(final String reconnect) throws JSONException {
        return new JSONObject().put("reconnect", reconnect).put("interval", 0).put("timeout", HOLD_MS);
    }

    private static boolean subscribed(final Client client, final String channel) {
        for (String pattern : client.subscriptions) {
            if (pattern.equals(channel)
                    || pattern.endsWith("/**") && channel.startsWith(pattern.substring(0, pattern.length() - 2))
                    || pattern.endsWith("/*") && channel.startsWith(pattern.substring(0, pattern.length() - 1))
                    && channel.indexOf('/', pattern.length() - 1) < 0) {
                return true;
            }
        }
        return false;
    }
}

package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in server: Facebook (graph.facebook.example), as the Facebook SDK stand-in asks it, from
 * data/facebook/accounts.json: the sign-in of the account signed in on the device
 * ({@code oauth/access_token}: a new access token), the user of a token ({@code me}) and app
 * requests sent to all the user's friends ({@code dialog/apprequests}).
 */
public final class FacebookEndpoints implements Endpoints {

    private static final String GRAPH = "graph.facebook.example/";

    private final Map<String, JSONObject> accounts = new LinkedHashMap<>();
    /** access token → account id */
    private final Map<String, String> tokens = new LinkedHashMap<>();
    private String signedIn;
    private int requests;

    @Override
    public void register(final StandInServer server) {
        try {
            final JSONObject data = new JSONObject(StandInServer.data("facebook/accounts.json"));
            signedIn = data.getString("signed_in");
            final JSONArray list = data.getJSONArray("accounts");
            accounts.clear();
            tokens.clear();
            for (int i = 0; i < list.length(); i++) {
                accounts.put(list.getJSONObject(i).getString("id"), list.getJSONObject(i));
            }
        } catch (Exception e) {
            throw new IllegalStateException("stand-in data facebook/", e);
        }
        // Any request here gets a new token for the signed_in account, whatever it carries; the
        // Graph API's token exchange requires the app's client id, secret and code.
        server.route(GRAPH + "oauth/access_token", request -> {
            final String token = UUID.randomUUID().toString();
            synchronized (tokens) {
                tokens.put(token, signedIn);
            }
            return Response.json(new JSONObject().put("access_token", token));
        });
        server.route(GRAPH + "me", request -> {
            final JSONObject account = account(request);
            if (account == null) {
                return error();
            }
            // The stub ignores any fields parameter and returns the whole account except friends,
            // where the Graph API returns only the fields asked for.
            final JSONObject me = new JSONObject(account.toString());
            me.remove("friends");
            return Response.json(me);
        });
        server.route(GRAPH + "dialog/apprequests", request -> {
            final JSONObject account = account(request);
            if (account == null) {
                return error();
            }
            final int id;
            synchronized (tokens) {
                id = ++requests;
            }
            return Response.json(new JSONObject().put("request", "r" + id).put("to", account.getJSONArray("friends")));
        });
    }

    private JSONObject account(final Request request) {
        synchronized (tokens) {
            final String id = tokens.get(request.param("access_token", ""));
            return id == null ? null : accounts.get(id);
        }
    }

    private static Response error() throws Exception {
        return Response.text(401, "application/json; charset=utf-8", new JSONObject().put("error", "invalid access token").toString());
    }
}

package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in server: the Twitter-like API of the twitternetcolib library (api.twitter.example).
 * OAuth 1.0a: every request must carry an HMAC-SHA1 signature made with a consumer it knows
 * (data/twitter/accounts.json); request token, then the authorize page where an account signs in
 * with its password, then the access token; the API calls that act for an account need an access
 * token it issued. Timelines and lists come from data/twitter/timelines.json, tweets posted are kept
 * while it runs.
 */
final class TwitterEndpoints implements Endpoints {

    private static final String HOST = "api.twitter.example";
    private static final String FORM = "application/x-www-form-urlencoded";
    private static final SecureRandom RANDOM = new SecureRandom();

    private final Map<String, String> consumers = new HashMap<>();
    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final List<JSONObject> lists = new ArrayList<>();
    /** Newest first. */
    private final List<JSONObject> tweets = new ArrayList<>();
    /** token → {secret, callback, verifier, user} of the request tokens and access tokens. */
    private final Map<String, Map<String, String>> requestTokens = new HashMap<>();
    private final Map<String, Map<String, String>> accessTokens = new HashMap<>();
    private long nextId = 6000;

    @Override
    public void register(final StandInServer server) {
        try {
            load();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        server.route(HOST + "/oauth/request_token", this::requestToken);
        server.route(HOST + "/oauth/authorize", this::authorize);
        server.route(HOST + "/oauth/access_token", this::accessToken);
        server.route(HOST + "/1.1/account/verify_credentials.json", r -> api(r, true, user -> user(user)));
        server.route(HOST + "/1.1/statuses/user_timeline.json", r -> api(r, false, user -> {
            final JSONObject account = users.get(lower(r.param("screen_name", "")));
            return account == null ? null : timeline(r, Collections.singletonList(account.getString("screen_name")));
        }));
        server.route(HOST + "/1.1/lists/statuses.json", r -> api(r, false, user -> {
            for (JSONObject list : lists) {
                if (list.getString("slug").equalsIgnoreCase(r.param("slug", ""))
                        && list.getString("owner").equalsIgnoreCase(r.param("owner_screen_name", ""))) {
                    return timeline(r, strings(list.getJSONArray("members")));
                }
            }
            return null;
        }));
        server.route(HOST + "/1.1/statuses/home_timeline.json", r -> api(r, true, user -> {
            final List<String> names = strings(user.getJSONArray("following"));
            names.add(user.getString("screen_name"));
            return timeline(r, names);
        }));
        server.route(HOST + "/1.1/statuses/update.json", r -> api(r, true, user -> post(r, user)));
    }

    private synchronized void load() throws Exception {
        final JSONObject accounts = new JSONObject(StandInServer.data("twitter/accounts.json"));
        final JSONArray apps = accounts.getJSONArray("apps");
        for (int i = 0; i < apps.length(); i++) {
            consumers.put(apps.getJSONObject(i).getString("consumer_key"), apps.getJSONObject(i).getString("consumer_secret"));
        }
        final JSONArray userArray = accounts.getJSONArray("users");
        for (int i = 0; i < userArray.length(); i++) {
            users.put(lower(userArray.getJSONObject(i).getString("screen_name")), userArray.getJSONObject(i));
        }
        final JSONObject timelines = new JSONObject(StandInServer.data("twitter/timelines.json"));
        final JSONArray listArray = timelines.getJSONArray("lists");
        for (int i = 0; i < listArray.length(); i++) {
            lists.add(listArray.getJSONObject(i));
        }
        final JSONArray tweetArray = timelines.getJSONArray("tweets");
        final long now = System.currentTimeMillis();
        final Map<String, JSONObject> byId = new HashMap<>();
        final Map<JSONObject, Long> times = new HashMap<>();
        for (int i = 0; i < tweetArray.length(); i++) {
            final JSONObject data = tweetArray.getJSONObject(i);
            final JSONObject tweet = tweet(data.getString("id_str"), users.get(lower(data.getString("user"))),
                    data.optString("text"), now - data.getLong("minutes_ago") * 60000);
            if (data.has("retweet_of")) {
                final JSONObject original = byId.get(data.getString("retweet_of"));
                tweet.put("retweeted_status", original);
                tweet.put("text", "RT @" + original.getJSONObject("user").getString("screen_name") + ": " + original.getString("text"));
            }
            byId.put(tweet.getString("id_str"), tweet);
            times.put(tweet, data.getLong("minutes_ago"));
            tweets.add(tweet);
        }
        tweets.sort((a, b) -> Long.compare(times.get(a), times.get(b)));
    }

    // ---- OAuth

    private synchronized Response requestToken(final Request request) throws Exception {
        final Map<String, String> oauth = check(request, "");
        if (oauth == null || !"POST".equals(request.method) || !oauth.containsKey("oauth_callback")) {
            return unauthorized();
        }
        final String token = random();
        final Map<String, String> state = new HashMap<>();
        state.put("secret", random());
        state.put("callback", oauth.get("oauth_callback"));
        requestTokens.put(token, state);
        return Response.text(200, FORM, "oauth_token=" + token + "&oauth_token_secret=" + state.get("secret")
                + "&oauth_callback_confirmed=true");
    }

    /** The sign-in page: GET shows the form, POST checks the account's password. */
    private synchronized Response authorize(final Request request) throws Exception {
        final String token = request.param("oauth_token", "");
        final Map<String, String> state = requestTokens.get(token);
        if (state == null) {
            return Response.status(401, "unknown request token");
        }
        String error = "";
        if ("POST".equals(request.method)) {
            if (request.param("cancel") != null) {
                return redirect(state.get("callback") + "?denied=" + token);
            }
            final JSONObject user = users.get(lower(request.param("screen_name", "")));
            if (user != null && user.getString("password").equals(request.param("password"))) {
                state.put("verifier", random());
                state.put("user", lower(user.getString("screen_name")));
                return redirect(state.get("callback") + "?oauth_token=" + token + "&oauth_verifier=" + state.get("verifier"));
            }
            error = "<p>Wrong user name or password.</p>";
        }
        return Response.text(200, "text/html; charset=utf-8", "<html><body><h1>Authorize the app</h1>" + error
                + "<form method=\"post\"><input type=\"hidden\" name=\"oauth_token\" value=\"" + token + "\"/>"
                + "<p><input name=\"screen_name\" placeholder=\"User name\"/></p>"
                + "<p><input name=\"password\" type=\"password\" placeholder=\"Password\"/></p>"
                + "<p><input type=\"submit\" value=\"Sign in\"/> <input type=\"submit\" name=\"cancel\" value=\"Cancel\"/></p>"
                + "</form></body></html>");
    }

    private synchronized Response accessToken(final Request request) throws Exception {
        final Map<String, String> oauth = parseAuthorization(request);
        final Map<String, String> state = oauth == null ? null : requestTokens.get(oauth.get("oauth_token"));
        if (state == null || !"POST".equals(request.method) || check(request, state.get("secret")) == null
                || state.get("verifier") == null || !state.get("verifier").equals(oauth.get("oauth_verifier"))) {
            return unauthorized();
        }
        requestTokens.remove(oauth.get("oauth_token"));
        final JSONObject user = users.get(state.get("user"));
        final String token = user.getString("id_str") + "-" + random();
        final Map<String, String> access = new HashMap<>();
        access.put("secret", random());
        access.put("user", state.get("user"));
        accessTokens.put(token, access);
        return Response.text(200, FORM, "oauth_token=" + token + "&oauth_token_secret=" + access.get("secret")
                + "&user_id=" + user.getString("id_str") + "&screen_name=" + user.getString("screen_name"));
    }

    private interface Call {
        Object answer(JSONObject user) throws Exception;
    }

    /** An API call: signed by a known consumer, and for an account when needsUser. */
    private synchronized Response api(final Request request, final boolean needsUser, final Call call) throws Exception {
        final Map<String, String> oauth = parseAuthorization(request);
        if (oauth == null) {
            return unauthorized();
        }
        final Map<String, String> access = accessTokens.get(oauth.get("oauth_token"));
        if (check(request, access == null ? "" : access.get("secret")) == null || needsUser && access == null) {
            return unauthorized();
        }
        final Object answer = call.answer(access == null ? null : users.get(access.get("user")));
        return answer == null ? Response.text(404, "application/json; charset=utf-8",
                "{\"errors\":[{\"code\":34,\"message\":\"Sorry, that page does not exist.\"}]}") : Response.json(answer);
    }

    /** The oauth_ parameters when the request is signed right with tokenSecret, else null. */
    private Map<String, String> check(final Request request, final String tokenSecret) throws Exception {
        final Map<String, String> oauth = parseAuthorization(request);
        if (oauth == null || !"HMAC-SHA1".equals(oauth.get("oauth_signature_method"))) {
            return null;
        }
        final String consumerSecret = consumers.get(oauth.get("oauth_consumer_key"));
        if (consumerSecret == null) {
            return null;
        }
        final List<String> pairs = new ArrayList<>();
        for (Map.Entry<String, String> entry : oauth.entrySet()) {
            if (!"oauth_signature".equals(entry.getKey()) && !"realm".equals(entry.getKey())) {
                pairs.add(encode(entry.getKey()) + "=" + encode(entry.getValue()));
            }
        }
        for (Map.Entry<String, String> entry : request.params.entrySet()) {
            pairs.add(encode(entry.getKey()) + "=" + encode(entry.getValue()));
        }
        Collections.sort(pairs);
        final String base = request.method + "&" + encode("https://" + request.host + request.path) + "&"
                + encode(String.join("&", pairs));
        final Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec((encode(consumerSecret) + "&" + encode(tokenSecret)).getBytes("UTF-8"), "HmacSHA1"));
        final String signature = Base64.getEncoder().encodeToString(mac.doFinal(base.getBytes("UTF-8")));
        return signature.equals(oauth.get("oauth_signature")) ? oauth : null;
    }

    private static Map<String, String> parseAuthorization(final Request request) throws Exception {
        final String header = request.headers.getFirst("Authorization");
        if (header == null || !header.startsWith("OAuth ")) {
            return null;
        }
        final Map<String, String> oauth = new LinkedHashMap<>();
        for (String part : header.substring(6).split(",")) {
            final int eq = part.indexOf('=');
            if (eq > 0) {
                oauth.put(URLDecoder.decode(part.substring(0, eq).trim(), "UTF-8"),
                        URLDecoder.decode(part.substring(eq + 1).trim().replace("\"", ""), "UTF-8"));
            }
        }
        return oauth;
    }

    // ---- timelines

    private JSONArray timeline(final Request request, final List<String> screenNames) throws Exception {
        final int count = Math.max(1, Math.min(200, Integer.parseInt(request.param("count", "20"))));
        final JSONArray answer = new JSONArray();
        for (JSONObject tweet : tweets) {
            if (answer.length() < count && containsIgnoreCase(screenNames, tweet.getJSONObject("user").getString("screen_name"))) {
                answer.put(tweet);
            }
        }
        return answer;
    }

    private JSONObject post(final Request request, final JSONObject user) throws Exception {
        final String status = request.param("status", "").trim();
        if (!"POST".equals(request.method) || status.isEmpty() || status.codePointCount(0, status.length()) > 140) {
            return null;
        }
        final JSONObject tweet = tweet(String.valueOf(++nextId), user, status, System.currentTimeMillis());
        tweets.add(0, tweet);
        return tweet;
    }

    private JSONObject tweet(final String id, final JSONObject user, final String text, final long time) throws Exception {
        final SimpleDateFormat format = new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new JSONObject().put("id", Long.parseLong(id)).put("id_str", id).put("text", text)
                .put("created_at", format.format(new Date(time))).put("user", user(user));
    }

    private static JSONObject user(final JSONObject user) throws Exception {
        return new JSONObject().put("id", Long.parseLong(user.getString("id_str"))).put("id_str", user.getString("id_str"))
                .put("name", user.getString("name")).put("screen_name", user.getString("screen_name"))
                .put("profile_image_url", user.optString("profile_image_url"));
    }

    // ---- helpers

    private static List<String> strings(final JSONArray array) throws Exception {
        final List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            list.add(array.getString(i));
        }
        return list;
    }

    private static boolean containsIgnoreCase(final List<String> names, final String name) {
        for (String item : names) {
            if (item.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    private static String lower(final String value) {
        return value.toLowerCase(Locale.US);
    }

    private static String random() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    private static String encode(final String value) throws Exception {
        return URLEncoder.encode(value == null ? "" : value, "UTF-8").replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }

    private static Response unauthorized() {
        return Response.text(401, "application/json; charset=utf-8",
                "{\"errors\":[{\"code\":32,\"message\":\"Could not authenticate you.\"}]}");
    }

    private static Response redirect(final String location) {
        return Response.text(302, "text/plain; charset=utf-8", location).header("Location", location);
    }
}

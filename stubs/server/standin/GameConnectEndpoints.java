package standin;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

/**
 * Stand-in server: the live game (Game Connect), from the data set in data/gameconnect/.
 * <ul>
 * <li>the user API under {@code nsapi_base_url} (nsapi.example/api/1/): login by email (a session
 * cookie), subscribe, nickname / email availability, metadata update (the GC_KEY metadata becomes
 * the gamer's token), avatar upload (served back from media.gameconnect.example), password and
 * profile update, friends, the Facebook network import, logout;</li>
 * <li>the game API under {@code gc_base_url} (api.gameconnect.example/mobile/1/), for the gamer of
 * the x-api-user-id / x-api-user-token headers: can_play, competitions, current and past events,
 * gamer, trophies, rankings, my rank, questions with my answers, one question, answer, private
 * leagues (create, list, ranking, modify, delete);</li>
 * <li>{@code my_credentials} of the Faye server (the app id and key of the channels);</li>
 * <li>the live match headers (cdn.fansite.example).</li>
 * </ul>
 * Events and questions are timed from the server start (start_offset / duration in seconds); a
 * question's right answers show once it is finished. Scores are the points of the right answers
 * given, rankings order the gamers by score. It keeps the users, gamers, answers and leagues it is
 * given while it runs. A run moves the game on and pushes the Faye messages the app handles with
 * the static methods ({@link #startQuestion}, {@link #endQuestion}, {@link #startEvent},
 * {@link #endEvent}, {@link #earnTrophy}, {@link #setCanPlay}).
 */
public final class GameConnectEndpoints implements Endpoints {

    public static final String NSAPI = "nsapi.example/api/1/";
    public static final String GAME = "api.gameconnect.example/mobile/1/";
    public static final String CREDENTIALS = "faye.gameconnect.example/my_credentials";
    public static final String MEDIA = "media.gameconnect.example/avatars/";
    public static final String HEADERS = "cdn.fansite.example/gsmsoccerexp/get_matchs_sheet_heads/";
    private static final String SESSION = "nsapi_session";

    private static volatile GameConnectEndpoints current;

    private final Map<String, JSONObject> users = new LinkedHashMap<>();
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Map<String, String> sessions = new LinkedHashMap<>();
    private final Map<String, Set<String>> friends = new LinkedHashMap<>();
    private final Map<String, byte[]> avatars = new LinkedHashMap<>();
    private final Map<String, JSONObject> competitions = new LinkedHashMap<>();
    private final Map<String, JSONObject> events = new LinkedHashMap<>();
    private final Map<String, JSONObject> questions = new LinkedHashMap<>();
    /** gamer id → question id → the answer ids given */
    private final Map<String, Map<String, List<String>>> answers = new LinkedHashMap<>();
    private final Map<String, JSONObject> trophies = new LinkedHashMap<>();
    private final Map<String, List<String>> earned = new LinkedHashMap<>();
    private final Map<String, JSONObject> leagues = new LinkedHashMap<>();
    private JSONObject headers;
    private JSONObject faye;
    private boolean canPlay;
    private int nextId;

    @Override
    public void register(final StandInServer server) {
        try {
            load();
        } catch (Exception e) {
            throw new IllegalStateException("stand-in data gameconnect/", e);
        }
        current = this;
        server.route(NSAPI + "users/_/", this::users);
        server.route(NSAPI + "friends/_/list_friends/", this::friends);
        server.route(NSAPI + "facebook/_/import_network/", this::importNetwork);
        server.route(GAME, this::game);
        server.route(CREDENTIALS, this::credentials);
        server.route(MEDIA, this::media);
        server.route(HEADERS, this::liveHeaders);
    }

    // ------------------------------------------------------------------ data

    /** Each server start begins from the data set again. */
    private synchronized void load() throws Exception {
        for (Map<?, ?> map : new Map<?, ?>[]{users, passwords, sessions, friends, avatars, competitions, events,
                questions, answers, trophies, earned, leagues}) {
            map.clear();
        }
        final long now = System.currentTimeMillis();
        final JSONObject settings = json("settings.json");
        canPlay = "ok".equals(settings.optString("can_play"));
        faye = settings.getJSONObject("faye");
        headers = json("live_headers.json");
        for (JSONObject user : list(json("users.json"), "users")) {
            passwords.put(user.getString("id"), (String) user.remove("password"));
            users.put(user.getString("id"), user);
            for (String friend : strings(user.optJSONArray("friends"))) {
                befriend(user.getString("id"), friend);
            }
            user.remove("friends");
        }
        for (JSONObject competition : list(json("competitions.json"), "competitions")) {
            competitions.put(competition.getString("id"), competition);
        }
        for (JSONObject event : list(json("events.json"), "events")) {
            timed(event, now);
            events.put(event.getString("id"), event);
        }
        for (JSONObject question : list(json("questions.json"), "questions")) {
            timed(question, now);
            questions.put(question.getString("id"), question);
        }
        final JSONObject given = json("answers.json");
        for (Iterator<String> gamers = given.keys(); gamers.hasNext(); ) {
            final String gamer = gamers.next();
            final JSONObject byQuestion = given.getJSONObject(gamer);
            for (Iterator<String> ids = byQuestion.keys(); ids.hasNext(); ) {
                final String question = ids.next();
                answersOf(gamer).put(question, strings(byQuestion.getJSONArray(question)));
            }
        }
        final JSONObject trophyData = json("trophies.json");
        for (JSONObject trophy : list(trophyData, "trophies")) {
            trophies.put(trophy.getString("id"), trophy);
        }
        final JSONObject earnedData = trophyData.getJSONObject("earned");
        for (Iterator<String> gamers = earnedData.keys(); gamers.hasNext(); ) {
            final String gamer = gamers.next();
            earned.put(gamer, strings(earnedData.getJSONArray(gamer)));
        }
        for (JSONObject league : list(json("leagues.json"), "private_leagues")) {
            leagues.put(league.getString("id"), league);
        }
    }

    private static JSONObject json(final String name) throws Exception {
        return new JSONObject(StandInServer.data("gameconnect/" + name));
    }

    private static List<JSONObject> list(final JSONObject holder, final String name) throws JSONException {
        final List<JSONObject> items = new ArrayList<>();
        final JSONArray array = holder.getJSONArray(name);
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    private static List<String> strings(final JSONArray array) {
        final List<String> items = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            items.add(array.optString(i));
        }
        return items;
    }

    /** start_offset / duration (seconds from now) become start and end times (ms). */
    private static void timed(final JSONObject item, final long now) throws JSONException {
        final long start = now + item.getLong("start_offset") * 1000;
        item.put("start", start).put("end", start + item.getLong("duration") * 1000);
    }

    private static String status(final JSONObject item) {
        final long now = System.currentTimeMillis();
        return now < item.optLong("start") ? "UPCOMING" : now < item.optLong("end") ? "IN_PROGRESS" : "FINISHED";
    }

    private static String date(final long time) {
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    private String newId(final String prefix) {
        return prefix + Long.toHexString(System.currentTimeMillis()) + (++nextId);
    }

    private Map<String, List<String>> answersOf(final String gamer) {
        Map<String, List<String>> given = answers.get(gamer);
        if (given == null) {
            given = new LinkedHashMap<>();
            answers.put(gamer, given);
        }
        return given;
    }

    private void befriend(final String a, final String b) {
        for (String[] pair : new String[][]{{a, b}, {b, a}}) {
            Set<String> set = friends.get(pair[0]);
            if (set == null) {
                set = new LinkedHashSet<>();
                friends.put(pair[0], set);
            }
            set.add(pair[1]);
        }
    }

    private static Response json(final JSONObject json) {
        return Response.json(json);
    }

    private static Response error(final int status, final String message) throws JSONException {
        return Response.text(status, "application/json; charset=utf-8", new JSONObject().put("error", message).toString());
    }

    /**
     * 200 with the reason: how the game server refuses a sign-in, a subscription or a league
     * change, which the app reads as an answer without its user, or a body where success has none.
     */
    private static Response refused(final String message) throws JSONException {
        return json(new JSONObject().put("error", message));
    }

    /** 200 with no body: the app reads an empty answer as success. */
    private static Response empty() {
        return new Response(200, "application/json; charset=utf-8", new byte[0]);
    }

    // ------------------------------------------------------------------ user API (NSAPI)

    private synchronized String sessionUser(final Request request) {
        final String cookies = request.headers.getFirst("Cookie");
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                final String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && SESSION.equals(pair[0])) {
                    return sessions.get(pair[1]);
                }
            }
        }
        return null;
    }

    private boolean nicknameUsed(final String nickname, final String except) {
        for (JSONObject user : users.values()) {
            if (user.optString("nickname").equalsIgnoreCase(nickname) && !user.optString("id").equals(except)) {
                return true;
            }
        }
        return false;
    }

    private String userByEmail(final String email) {
        for (JSONObject user : users.values()) {
            if (user.optString("email").equalsIgnoreCase(email)) {
                return user.optString("id");
            }
        }
        return null;
    }

    private synchronized Response users(final Request request) throws Exception {
        final String action = request.path.substring(request.path.indexOf("/_/") + 3);
        final Map<String, String> params = params(request);
        if (action.startsWith("email_not_already_used/")) {
            final String email = action.substring(action.indexOf('/') + 1);
            return json(new JSONObject().put("email_not_already_used", userByEmail(email) == null ? 1 : 0));
        }
        if (action.startsWith("nickname_not_already_used/")) {
            final String nickname = action.substring(action.indexOf('/') + 1);
            return json(new JSONObject().put("nickname_not_already_used", nicknameUsed(nickname, null) ? 0 : 1));
        }
        if (action.equals("login_by_email")) {
            final String id = userByEmail(params.getOrDefault("email", ""));
            if (id == null || !passwords.get(id).equals(params.get("password"))) {
                return refused("wrong email or password");
            }
            final String session = UUID.randomUUID().toString();
            sessions.put(session, id);
            return json(new JSONObject().put("user", users.get(id)))
                    .header("Set-Cookie", SESSION + "=" + session + "; Path=/");
        }
        if (action.equals("subscribe")) {
            final String email = params.getOrDefault("email", "");
            final String nickname = params.getOrDefault("nickname", "");
            if (email.isEmpty() || params.getOrDefault("password", "").isEmpty()) {
                return refused("email and password are required");
            }
            if (userByEmail(email) != null || !nickname.isEmpty() && nicknameUsed(nickname, null)) {
                return refused("email or nickname already used");
            }
            final String id = newId("u");
            final JSONObject user = new JSONObject().put("id", id).put("email", email).put("nickname", nickname)
                    .put("first_name", params.getOrDefault("first_name", "")).put("last_name", params.getOrDefault("last_name", ""))
                    .put("country", params.getOrDefault("country", "")).put("created_at", System.currentTimeMillis())
                    .put("visibility", "everybody").put("metadata", new JSONArray());
            if (params.containsKey("gender")) {
                user.getJSONArray("metadata").put(new JSONObject().put("key", "gender").put("value", params.get("gender")));
            }
            users.put(id, user);
            passwords.put(id, params.get("password"));
            return json(new JSONObject().put("user", user));
        }
        final String id = sessionUser(request);
        if (id == null) {
            return error(401, "not signed in");
        }
        final JSONObject user = users.get(id);
        switch (action) {
            case "update_my_metadatas":
                for (Map.Entry<String, String> param : params.entrySet()) {
                    if (param.getKey().startsWith("metadata[") && param.getKey().endsWith("]")) {
                        setMetadata(user, param.getKey().substring(9, param.getKey().length() - 1), param.getValue());
                    }
                }
                return json(new JSONObject().put("user", user));
            case "upload_my_avatar":
                final byte[] image = multipartFile(request, "image");
                if (image == null || image.length == 0) {
                    return error(400, "image is required");
                }
                avatars.put(id, image);
                final JSONObject formats = new JSONObject();
                for (String format : new String[]{"original", "small_square", "medium_square", "large_square"}) {
                    formats.put(format, new JSONObject().put("url", "https://" + MEDIA + id + "/" + format + ".jpg?v=" + (++nextId))
                            .put("mime_type", "image/jpeg").put("size", image.length));
                }
                user.put("avatar_formats", formats);
                return json(new JSONObject().put("user", user));
            case "update_my_password":
                if (params.getOrDefault("password", "").isEmpty()) {
                    return error(400, "password is required");
                }
                passwords.put(id, params.get("password"));
                return json(new JSONObject());
            case "update_my_profile":
                final String nickname = params.getOrDefault("nickname", "");
                if (nickname.isEmpty() || nicknameUsed(nickname, id)) {
                    return error(409, "nickname already used");
                }
                user.put("nickname", nickname);
                return json(new JSONObject().put("user", user));
            case "logout":
                sessions.values().remove(id);
                return json(new JSONObject().put("logout", true)).header("Set-Cookie", SESSION + "=; Path=/; Max-Age=0");
            default:
                return error(404, "no user action " + action);
        }
    }

    private static void setMetadata(final JSONObject user, final String key, final String value) throws JSONException {
        JSONArray metadata = user.optJSONArray("metadata");
        if (metadata == null) {
            metadata = new JSONArray();
            user.put("metadata", metadata);
        }
        for (int i = 0; i < metadata.length(); i++) {
            if (metadata.getJSONObject(i).optString("key").equals(key)) {
                metadata.getJSONObject(i).put("value", value);
                return;
            }
        }
        metadata.put(new JSONObject().put("key", key).put("value", value));
    }

    private static String metadata(final JSONObject user, final String key) {
        final JSONArray metadata = user.optJSONArray("metadata");
        for (int i = 0; metadata != null && i < metadata.length(); i++) {
            final JSONObject entry = metadata.optJSONObject(i);
            if (entry != null && key.equalsIgnoreCase(entry.optString("key"))) {
                return entry.optString("value");
            }
        }
        return null;
    }

    private synchronized Response friends(final Request request) throws Exception {
        if (sessionUser(request) == null) {
            return error(401, "not signed in");
        }
        final String id = request.path.substring(request.path.lastIndexOf('/') + 1);
        final JSONArray list = new JSONArray();
        final Set<String> of = friends.get(id);
        if (of != null) {
            for (String friend : of) {
                list.put(users.get(friend));
            }
        }
        return json(new JSONObject().put("count", list.length()).put("friends", list));
    }

    /** The Facebook network: every other user with a facebook_id becomes a friend. */
    private synchronized Response importNetwork(final Request request) throws Exception {
        final String id = sessionUser(request);
        if (id == null) {
            return error(401, "not signed in");
        }
        int created = 0;
        for (JSONObject user : users.values()) {
            final String other = user.optString("id");
            final Set<String> mine = friends.get(id);
            if (!other.equals(id) && metadata(user, "facebook_id") != null && (mine == null || !mine.contains(other))) {
                befriend(id, other);
                created++;
            }
        }
        return json(new JSONObject().put("number_of_created_friendship", created));
    }

    private synchronized Response media(final Request request) {
        final String[] parts = request.path.substring(1).split("/");
        final byte[] image = avatars.get(parts[parts.length - 2]);
        return image == null ? Response.status(404, "no avatar") : new Response(200, "image/jpeg", image);
    }

    // ------------------------------------------------------------------ game API

    /** The signed-in gamer (x-api-user-id, with the token set as its GC_KEY), or null. */
    private String gamer(final Request request) {
        final String id = request.headers.getFirst("x-api-user-id");
        final String token = request.headers.getFirst("x-api-user-token");
        final JSONObject user = id == null ? null : users.get(id);
        final String key = user == null ? null : metadata(user, "GC_KEY");
        return key != null && key.equals(token) ? id : null;
    }

    private synchronized Response credentials(final Request request) throws Exception {
        if (gamer(request) == null) {
            return error(401, "unknown gamer");
        }
        return json(new JSONObject().put("credentials", faye));
    }

    private synchronized Response game(final Request request) throws Exception {
        final String path = request.path.substring(request.path.indexOf("/mobile/1/") + 10);
        final String[] p = path.split("/");
        if (path.equals("can_play")) {
            return json(new JSONObject().put("can_play", canPlay ? "ok" : "ko"));
        }
        final String me = gamer(request);
        if (me == null) {
            return error(401, "unknown gamer");
        }
        if (path.equals("competitions")) {
            return json(new JSONObject().put("competitions", new JSONArray(competitions.values())));
        }
        if (p[0].equals("gamers") && p.length == 2) {
            return users.containsKey(p[1]) ? json(new JSONObject().put("gamer", gamerJson(p[1])))
                    : error(404, "no gamer " + p[1]);
        }
        if (p[0].equals("gamers") && p.length == 3 && p[2].equals("trophies")) {
            final JSONArray list = new JSONArray();
            for (String trophy : earned.getOrDefault(p[1], Collections.<String>emptyList())) {
                list.put(trophies.get(trophy));
            }
            return json(new JSONObject().put("trophies", list));
        }
        if (p[0].equals("gamers") && path.endsWith("/events/_/past_events")) {
            final JSONArray list = new JSONArray();
            for (JSONObject event : events.values()) {
                if (event.optString("competition_id").equals(p[3]) && status(event).equals("FINISHED")
                        && played(p[1], event.optString("id"))) {
                    list.put(eventJson(event, p[1]));
                }
            }
            return json(new JSONObject().put("events", list));
        }
        if (p[0].equals("competitions") && p.length >= 2) {
            return competition(request, me, p);
        }
        if (p[0].equals("private_leagues")) {
            return leagues(request, me, p);
        }
        return error(404, "no game route " + path);
    }

    private Response competition(final Request request, final String me, final String[] p) throws Exception {
        final String competition = p[1];
        if (!competitions.containsKey(competition)) {
            return error(404, "no competition " + competition);
        }
        if (p.length == 3 && p[2].equals("my_rank")) {
            final JSONObject rank = rank(ranking(competition, null), me);
            return json((rank == null ? new JSONObject() : rank).put("gamer", gamerJson(me)));
        }
        if (p.length >= 4 && p[2].equals("ranking")) {
            return json(new JSONObject().put("ranks", page(ranking(competition, null), p)));
        }
        if (p.length == 5 && p[2].equals("events") && p[4].equals("currents")) {
            final JSONArray list = new JSONArray();
            for (JSONObject event : events.values()) {
                if (event.optString("competition_id").equals(competition) && !status(event).equals("FINISHED")) {
                    list.put(eventJson(event, me));
                }
            }
            return json(new JSONObject().put("events", list));
        }
        final JSONObject event = p.length >= 4 && p[2].equals("events") ? events.get(p[3]) : null;
        if (event == null || !event.optString("competition_id").equals(competition)) {
            return error(404, "no event");
        }
        final String eventId = event.optString("id");
        if (p.length == 5 && p[4].equals("my_rank")) {
            final JSONObject rank = rank(ranking(competition, eventId), me);
            return json(new JSONObject().put("event", rank == null ? new JSONObject() : rank).put("gamer", gamerJson(me)));
        }
        if (p.length >= 6 && p[4].equals("ranking")) {
            return json(new JSONObject().put("ranks", page(ranking(competition, eventId), p)));
        }
        if (p.length == 7 && p[4].equals("questions") && p[5].equals("_") && p[6].equals("with_my_answers")) {
            final JSONArray list = new JSONArray();
            for (JSONObject question : questions.values()) {
                if (question.optString("event_id").equals(eventId)) {
                    list.put(questionJson(question, me));
                }
            }
            return json(new JSONObject().put("questions", list));
        }
        final JSONObject question = p.length == 7 && p[4].equals("questions") ? questions.get(p[5]) : null;
        if (question == null || !question.optString("event_id").equals(eventId)) {
            return error(404, "no question");
        }
        if (p[6].equals("with_my_answers")) {
            return json(new JSONObject().put("question", questionJson(question, me)));
        }
        if (p[6].equals("answer") && "POST".equals(request.method)) {
            return answer(request, me, question);
        }
        return error(404, "no question route");
    }

    private Response answer(final Request request, final String me, final JSONObject question) throws Exception {
        if (!status(question).equals("IN_PROGRESS")) {
            return error(403, "the question is not open");
        }
        final String id = question.optString("id");
        if (answersOf(me).containsKey(id)) {
            return error(409, "already answered");
        }
        final Set<String> known = new LinkedHashSet<>();
        for (JSONObject answer : list(question, "answers")) {
            known.add(answer.optString("id"));
        }
        final Map<String, String> params = params(request);
        final List<String> given = new ArrayList<>();
        for (int i = 0; params.containsKey("answers[" + i + "]"); i++) {
            given.add(params.get("answers[" + i + "]"));
        }
        if (given.isEmpty() || !known.containsAll(given)) {
            return error(400, "unknown answer");
        }
        answersOf(me).put(id, given);
        return json(new JSONObject());
    }

    private Response leagues(final Request request, final String me, final String[] p) throws Exception {
        final Map<String, String> params = params(request);
        if (p.length == 1 && "POST".equals(request.method)) {
            final String name = params.getOrDefault("private_league[name]", "").trim();
            if (name.isEmpty()) {
                return error(400, "a name is required");
            }
            final String id = newId("l");
            leagues.put(id, new JSONObject().put("id", id).put("name", name).put("owner", me)
                    .put("gamers", new JSONArray().put(me)));
            return json(new JSONObject().put("id", id));
        }
        if (p.length == 3 && p[2].equals("my_private_leagues")) {
            final JSONArray list = new JSONArray();
            for (JSONObject league : leagues.values()) {
                if (strings(league.getJSONArray("gamers")).contains(me)) {
                    list.put(new JSONObject().put("id", league.get("id")).put("name", league.get("name"))
                            .put("count", league.getJSONArray("gamers").length()).put("gamer", gamerJson(league.getString("owner"))));
                }
            }
            return json(new JSONObject().put("private_leagues", list));
        }
        final JSONObject league = p.length >= 2 ? leagues.get(p[1]) : null;
        if (league == null) {
            return error(404, "no league");
        }
        final List<String> members = strings(league.getJSONArray("gamers"));
        if (p.length >= 4 && p[2].equals("ranking")) {
            final List<JSONObject> ranks = new ArrayList<>();
            for (JSONObject rank : ranking(competitions.keySet().iterator().next(), null)) {
                if (members.contains(rank.getJSONObject("gamer").getString("id"))) {
                    ranks.add(new JSONObject(rank.toString()).put("rank", ranks.size() + 1));
                }
            }
            return json(new JSONObject().put("ranks", page(ranks, p)));
        }
        if (p.length != 2) {
            return error(404, "no league route");
        }
        if ("DELETE".equals(request.method)) {
            if (!league.getString("owner").equals(me)) {
                return refused("only the owner deletes a league");
            }
            leagues.remove(p[1]);
            return empty();
        }
        if ("PUT".equals(request.method)) {
            if (!members.contains(me)) {
                return refused("not a member");
            }
            final String name = params.getOrDefault("private_league[name]", "").trim();
            if (!name.isEmpty()) {
                league.put("name", name);
            }
            for (int i = 0; params.containsKey("private_league[gamers][" + i + "]"); i++) {
                final String gamer = params.get("private_league[gamers][" + i + "]");
                if (users.containsKey(gamer) && !members.contains(gamer)) {
                    members.add(gamer);
                    league.getJSONArray("gamers").put(gamer);
                }
            }
            return empty();
        }
        return error(405, "method not allowed");
    }

    // ------------------------------------------------------------------ scores

    private boolean played(final String gamer, final String event) {
        for (String question : answersOf(gamer).keySet()) {
            final JSONObject q = questions.get(question);
            if (q != null && q.optString("event_id").equals(event)) {
                return true;
            }
        }
        return false;
    }

    /** The points of one question's answers: each right answer given scores its own score or the question's. */
    private int points(final JSONObject question, final List<String> given) {
        if (given == null || !status(question).equals("FINISHED")) {
            return 0;
        }
        final List<String> right = strings(question.optJSONArray("right_answers"));
        int points = 0;
        for (JSONObject answer : listOrEmpty(question, "answers")) {
            if (given.contains(answer.optString("id")) && right.contains(answer.optString("id"))) {
                points += answer.optInt("score", 0) > 0 ? answer.optInt("score") : question.optInt("score", 0);
            }
        }
        return points;
    }

    private static List<JSONObject> listOrEmpty(final JSONObject holder, final String name) {
        try {
            return list(holder, name);
        } catch (JSONException e) {
            return new ArrayList<>();
        }
    }

    /** The score of a gamer in a competition, or in one of its events (event not null). */
    private int score(final String gamer, final String competition, final String event) {
        int score = 0;
        for (Map.Entry<String, List<String>> given : answersOf(gamer).entrySet()) {
            final JSONObject question = questions.get(given.getKey());
            if (question != null && question.optString("competition_id").equals(competition)
                    && (event == null || question.optString("event_id").equals(event))) {
                score += points(question, given.getValue());
            }
        }
        return score;
    }

    /**
     * The gamers by score, best first (ties by nickname): in a competition every gamer with a game
     * token or answers, in an event the gamers who played it.
     */
    private List<JSONObject> ranking(final String competition, final String event) throws JSONException {
        final List<String> gamers = new ArrayList<>();
        for (JSONObject user : users.values()) {
            final String id = user.optString("id");
            if (event == null ? answers.containsKey(id) || metadata(user, "GC_KEY") != null : played(id, event)) {
                gamers.add(id);
            }
        }
        final Map<String, Integer> scores = new LinkedHashMap<>();
        for (String gamer : gamers) {
            scores.put(gamer, score(gamer, competition, event));
        }
        gamers.sort((a, b) -> scores.get(a).equals(scores.get(b))
                ? users.get(a).optString("nickname").compareToIgnoreCase(users.get(b).optString("nickname"))
                : scores.get(b) - scores.get(a));
        final List<JSONObject> ranks = new ArrayList<>();
        for (String gamer : gamers) {
            ranks.add(new JSONObject().put("rank", ranks.size() + 1).put("score", scores.get(gamer))
                    .put("nickname", users.get(gamer).optString("nickname")).put("competition_id", competition)
                    .put("gamer", basicGamer(gamer)));
        }
        return ranks;
    }

    private static JSONObject rank(final List<JSONObject> ranking, final String gamer) throws JSONException {
        for (JSONObject rank : ranking) {
            if (rank.getJSONObject("gamer").getString("id").equals(gamer)) {
                return new JSONObject(rank.toString());
            }
        }
        return null;
    }

    /** The page of .../pages/p{page}/l{limit}. */
    private static JSONArray page(final List<JSONObject> ranking, final String[] p) {
        int page = 1;
        int limit = 30;
        for (String part : p) {
            if (part.matches("p\\d+")) {
                page = Math.max(1, Integer.parseInt(part.substring(1)));
            } else if (part.matches("l\\d+")) {
                limit = Integer.parseInt(part.substring(1));
            }
        }
        final JSONArray list = new JSONArray();
        for (int i = (page - 1) * limit; i < ranking.size() && i < page * limit; i++) {
            list.put(ranking.get(i));
        }
        return list;
    }

    /** A gamer with the global score and rank of the first competition. */
    private JSONObject gamerJson(final String id) throws JSONException {
        final String competition = competitions.keySet().iterator().next();
        final JSONObject rank = rank(ranking(competition, null), id);
        return basicGamer(id).put("global_score", score(id, competition, null))
                .put("global_rank", rank == null ? 0 : rank.getInt("rank"));
    }

    private JSONObject basicGamer(final String id) throws JSONException {
        final JSONObject user = users.get(id);
        final JSONObject gamer = new JSONObject().put("id", id).put("nickname", user.optString("nickname"));
        if (user.has("avatar_formats")) {
            gamer.put("avatar_formats", user.get("avatar_formats"));
        }
        return gamer;
    }

    private JSONObject eventJson(final JSONObject event, final String gamer) throws JSONException {
        final JSONObject json = new JSONObject();
        for (String key : new String[]{"id", "name", "description", "competition_id", "channel", "provider_id",
                "provider_name", "picture_url", "tenant_id"}) {
            json.put(key, event.optString(key));
        }
        json.put("status", status(event)).put("start_date", date(event.optLong("start"))).put("end_date", date(event.optLong("end")));
        if (gamer != null && played(gamer, event.optString("id"))) {
            final JSONObject rank = rank(ranking(event.optString("competition_id"), event.optString("id")), gamer);
            json.put("rank", new JSONObject().put("rank", rank.getInt("rank")).put("score", rank.getInt("score")));
        }
        return json;
    }

    /** A question as the app reads it; the right answers and the answer counts show once it is finished. */
    private JSONObject questionJson(final JSONObject question, final String gamer) throws JSONException {
        final String id = question.optString("id");
        final String status = status(question);
        final List<String> right = strings(question.optJSONArray("right_answers"));
        final JSONArray answerList = new JSONArray();
        for (JSONObject answer : listOrEmpty(question, "answers")) {
            int count = answer.optInt("count", 0);
            for (Map<String, List<String>> given : answers.values()) {
                if (given.containsKey(id) && given.get(id).contains(answer.optString("id"))) {
                    count++;
                }
            }
            final JSONObject json = new JSONObject().put("id", answer.optString("id")).put("answer", answer.optString("answer"))
                    .put("score", answer.optInt("score", 0)).put("count", count);
            if (status.equals("FINISHED")) {
                json.put("is_right_answer", right.contains(answer.optString("id")));
            }
            answerList.put(json);
        }
        final List<String> mine = gamer == null ? null : answersOf(gamer).get(id);
        return new JSONObject().put("id", id).put("event_id", question.optString("event_id"))
                .put("competition_id", question.optString("competition_id")).put("type", question.optString("type"))
                .put("question", question.optString("question")).put("status", status)
                .put("default_locale", "en").put("tenant_id", question.optString("tenant_id"))
                .put("start_date", date(question.optLong("start"))).put("end_date", date(question.optLong("end")))
                .put("score", question.optInt("score", 0)).put("answers", answerList)
                .put("my_answers", new JSONArray(mine == null ? new ArrayList<String>() : mine))
                .put("points_earned", points(question, mine));
    }

    // ------------------------------------------------------------------ live match headers

    private synchronized Response liveHeaders(final Request request) throws Exception {
        final String ids = request.path.substring(request.path.indexOf("/get_matchs_sheet_heads/") + 24).split("/")[0];
        final JSONArray flux = new JSONArray();
        for (String id : ids.split(",")) {
            final JSONObject header = headers.optJSONObject(id);
            if (header != null) {
                // the kick-off of the event played on this match
                for (JSONObject event : events.values()) {
                    if (event.optString("provider_id").equals(id)) {
                        header.put("datetime_utc", event.optLong("start") / 1000).put("eventday", event.optLong("start") / 1000);
                    }
                }
                flux.put(header);
            }
        }
        return json(new JSONObject().put("flux", flux));
    }

    // ------------------------------------------------------------------ request bodies

    /** Query / url-encoded parameters, and the text parts of a multipart body. */
    private static Map<String, String> params(final Request request) {
        final Map<String, String> params = new LinkedHashMap<>(request.params);
        for (Part part : multipart(request)) {
            if (part.filename == null) {
                params.put(part.name, new String(part.data, StandardCharsets.UTF_8));
            }
        }
        return params;
    }

    private static byte[] multipartFile(final Request request, final String name) {
        for (Part part : multipart(request)) {
            if (name.equals(part.name) && part.filename != null) {
                return part.data;
            }
        }
        return null;
    }

    private static final class Part {
        String name;
        String filename;
        byte[] data;
    }

    private static List<Part> multipart(final Request request) {
        final List<Part> parts = new ArrayList<>();
        final String type = request.headers.getFirst("Content-Type");
        final int at = type == null ? -1 : type.indexOf("boundary=");
        if (type == null || !type.startsWith("multipart/form-data") || at < 0) {
            return parts;
        }
        final String boundary = "--" + type.substring(at + 9).replace("\"", "").trim();
        final String body = new String(request.body, StandardCharsets.ISO_8859_1);
        for (String chunk : body.split(java.util.regex.Pattern.quote(boundary))) {
            final int split = chunk.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            final String head = chunk.substring(0, split);
            String data = chunk.substring(split + 4);
            if (data.endsWith("\r\n")) {
                data = data.substring(0, data.length() - 2);
            }
            final Part part = new Part();
            part.name = attribute(head, "name");
            part.filename = attribute(head, "filename");
            part.data = data.getBytes(StandardCharsets.ISO_8859_1);
            if (part.name != null) {
                parts.add(part);
            }
        }
        return parts;
    }

    private static String attribute(final String head, final String name) {
        final java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    // ------------------------------------------------------------------ the run's controls (tests)

    private static GameConnectEndpoints running() {
        if (current == null) {
            throw new IllegalStateException("the stand-in server is not started");
        }
        return current;
    }

    /** Whether can_play answers "ok". */
    public static void setCanPlay(final boolean canPlay) {
        synchronized (running()) {
            running().canPlay = canPlay;
        }
    }

    /** The Faye channel prefix of my_credentials: "/{app_id}/{key}". */
    public static String channelPrefix() {
        final JSONObject faye = running().faye;
        return "/" + faye.optString("app_id") + "/" + faye.optString("key");
    }

    public static String eventChannel(final String eventId) {
        return channelPrefix() + running().events.get(eventId).optString("channel");
    }

    public static String gamerChannel(final String gamerId) {
        return channelPrefix() + "/gamers/" + gamerId;
    }

    public static String competitionChannel(final String competitionId) {
        return channelPrefix() + "/competitions/" + competitionId + "/events/" + Locale.getDefault().getLanguage();
    }

    /** Opens a question now for its duration and pushes START_QUESTION on its event's channel. */
    public static int startQuestion(final String questionId) throws JSONException {
        final GameConnectEndpoints game = running();
        final JSONObject message;
        final String channel;
        synchronized (game) {
            final JSONObject question = game.questions.get(questionId);
            final long now = System.currentTimeMillis();
            question.put("start", now).put("end", now + question.getLong("duration") * 1000);
            message = new JSONObject().put("type", "START_QUESTION").put("question", game.questionJson(question, null));
            channel = eventChannel(question.getString("event_id"));
        }
        return FayeEndpoints.publish(channel, message);
    }

    /**
     * Closes a question now and pushes END_QUESTION and STATS_QUESTION on its event's channel,
     * QUESTION_SCORE to every gamer who answered it and EVENT_RANKING on the event's channel.
     */
    public static void endQuestion(final String questionId) throws JSONException {
        final GameConnectEndpoints game = running();
        final List<Object[]> pushes = new ArrayList<>();
        synchronized (game) {
            final JSONObject question = game.questions.get(questionId);
            question.put("end", Math.min(question.getLong("end"), System.currentTimeMillis()));
            question.put("start", Math.min(question.getLong("start"), question.getLong("end")));
            final String eventId = question.getString("event_id");
            final String eventChannel = eventChannel(eventId);
            final JSONObject json = game.questionJson(question, null);
            pushes.add(new Object[]{eventChannel, new JSONObject().put("type", "END_QUESTION").put("question", json)});
            pushes.add(new Object[]{eventChannel, new JSONObject().put("type", "STATS_QUESTION").put("question", json)});
            for (Map.Entry<String, Map<String, List<String>>> given : game.answers.entrySet()) {
                if (given.getValue().containsKey(questionId)) {
                    pushes.add(new Object[]{gamerChannel(given.getKey()), new JSONObject().put("type", "QUESTION_SCORE")
                            .put("question_id", questionId).put("event_id", eventId)
                            .put("score", game.points(question, given.getValue().get(questionId)))});
                }
            }
            pushes.add(new Object[]{eventChannel, new JSONObject().put("type", "EVENT_RANKING").put("event_id", eventId)});
        }
        for (Object[] push : pushes) {
            FayeEndpoints.publish((String) push[0], (JSONObject) push[1]);
        }
    }

    /** Starts an event now and pushes START_EVENT on its competition's channel. */
    public static int startEvent(final String eventId) throws JSONException {
        return moveEvent(eventId, true);
    }

    /** Ends an event now and pushes END_EVENT on its competition's channel. */
    public static int endEvent(final String eventId) throws JSONException {
        return moveEvent(eventId, false);
    }

    private static int moveEvent(final String eventId, final boolean start) throws JSONException {
        final GameConnectEndpoints game = running();
        final JSONObject message;
        final String channel;
        synchronized (game) {
            final JSONObject event = game.events.get(eventId);
            final long now = System.currentTimeMillis();
            if (start) {
                event.put("start", now).put("end", now + event.getLong("duration") * 1000);
            } else {
                event.put("end", now).put("start", Math.min(event.getLong("start"), now));
            }
            message = new JSONObject().put("type", start ? "START_EVENT" : "END_EVENT").put("event", game.eventJson(event, null));
            channel = competitionChannel(event.getString("competition_id"));
        }
        return FayeEndpoints.publish(channel, message);
    }

    /** Gives a gamer a trophy and pushes EARNED_TROPHY on the gamer's channel. */
    public static int earnTrophy(final String gamerId, final String trophyId) throws JSONException {
        final GameConnectEndpoints game = running();
        synchronized (game) {
            List<String> list = game.earned.get(gamerId);
            if (list == null) {
                list = new ArrayList<>();
                game.earned.put(gamerId, list);
            }
            if (!list.contains(trophyId)) {
                list.add(trophyId);
            }
        }
        return FayeEndpoints.publish(gamerChannel(gamerId), new JSONObject().put("type", "EARNED_TROPHY").put("trophy_id", trophyId));
    }

    /** The answer ids a gamer gave to a question, or null (for tests). */
    public static List<String> answersOf(final String gamerId, final String questionId) {
        final GameConnectEndpoints game = running();
        synchronized (game) {
            final Map<String, List<String>> given = game.answers.get(gamerId);
            return given == null ? null : given.get(questionId);
        }
    }

    /** The id of the user with this email, or null (for tests). */
    public static String userId(final String email) {
        final GameConnectEndpoints game = running();
        synchronized (game) {
            return game.userByEmail(email);
        }
    }
}

package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server: the subscription platform (the init's platform_url_us / _fr / _mena / _ca,
 * {@code https://platform-<region>.example/api/<service>}), form POSTs answered
 * {@code {"result": bool, "errorCode": n, "errorMessage": s, ...}}.
 * <p>
 * Accounts: those of data/sso/accounts.json (login and password, no product and no option) and those
 * created by createAccountFromTve (TV provider user and provider id), kept in memory while the server
 * runs. A session (authToken) is opened by login, loginFromTve or loginDevice and closed by logout. The
 * channels are those of data/sso/channels.json: listChannels gives them all once the account has
 * product 1 and, for a TV provider account, a resource synced by syncFromTve; channelStream and
 * viewRights need the channel's own resource (or, for a platform account, the product).
 * syncFromTve keeps a posted resource only when {@link AdobePassEndpoints} has the user entitled (a
 * test sets that); optionsValidity answers valid for no account.
 * <p>
 * Error codes: -1 unknown TV provider user (loginFromTve: the app then creates the account) and
 * session missing or expired; -3 wrong login or password; -10 device not authorized; -11 channel
 * not in the subscription, or the device limit reached; createAccountFromTve: -21 invalid email,
 * -30 email already used, -32 account not created (terms not accepted, emails differ, no user
 * name), -1000 the TV provider user already has an account. The licence server
 * ({@code askLicense}) always refuses: 403.
 */
public final class SsoEndpoints implements Endpoints {

    static final String[] HOSTS = {"platform-us.example", "platform-fr.example", "platform-mena.example", "platform-ca.example"};
    static final int MAX_DEVICES = 5;

    static final class Account {
        String login;
        String password;
        String userId;
        String providerId;
        String firstName = "";
        String lastName = "";
        String title = "1";
        String email = "";
        String languageId = "eng";
        String city = "";
        String country = "US";
        long createdOn = System.currentTimeMillis() / 1000;
        final Set<String> products = new LinkedHashSet<>();
        final Set<String> options = new LinkedHashSet<>();
        /** TV Everywhere resource → validity (ttl). */
        final Map<String, Long> resources = new LinkedHashMap<>();
        /** device id → {name, type, last used (s), device auth token}. */
        final Map<String, String[]> devices = new LinkedHashMap<>();

        boolean isTve() {
            return userId != null;
        }
    }

    private static final List<Account> ACCOUNTS = Collections.synchronizedList(new ArrayList<>());
    private static final Map<String, Account> SESSIONS = new ConcurrentHashMap<>();
    private static final List<Map<String, String>> SUPERVISION = Collections.synchronizedList(new ArrayList<>());

    @Override
    public void register(final StandInServer server) {
        synchronized (ACCOUNTS) {
            if (ACCOUNTS.isEmpty()) {
                try {
                    final JSONArray accounts = new JSONObject(StandInServer.data("sso/accounts.json")).getJSONArray("accounts");
                    for (int i = 0; i < accounts.length(); i++) {
                        final JSONObject j = accounts.getJSONObject(i);
                        final Account account = new Account();
                        account.login = j.getString("login");
                        account.password = j.getString("password");
                        account.firstName = j.optString("firstName");
                        account.lastName = j.optString("lastName");
                        account.title = j.optString("title", "1");
                        account.email = j.optString("email");
                        account.languageId = j.optString("languageId", "eng");
                        account.city = j.optString("city");
                        account.country = j.optString("country");
                        ACCOUNTS.add(account);
                    }
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
            }
        }
        for (String host : HOSTS) {
            server.route(host + "/api/", SsoEndpoints::handle);
            server.route(host + "/api/askLicense", request -> Response.status(403, "licence refused"));
        }
    }

    /** The supervision reports received (each its form parameters), for tests. */
    public static List<Map<String, String>> supervisionReports() {
        synchronized (SUPERVISION) {
            return new ArrayList<>(SUPERVISION);
        }
    }

    private static JSONObject ok() throws Exception {
        return new JSONObject().put("result", true).put("errorCode", 0);
    }

    private static Response error(final int code, final String message) throws Exception {
        return Response.json(new JSONObject().put("result", false).put("errorCode", code).put("errorMessage", message));
    }

    private static Response sessionExpired() throws Exception {
        return error(-1, "Your session has expired, please sign in again.");
    }

    private static String openSession(final Account account) {
        final String token = UUID.randomUUID().toString();
        SESSIONS.put(token, account);
        return token;
    }

    private static JSONArray channels() throws Exception {
        return new JSONObject(StandInServer.data("sso/channels.json")).getJSONArray("channels");
    }

    private static JSONObject channel(final String id) throws Exception {
        final JSONArray channels = channels();
        for (int i = 0; i < channels.length(); i++) {
            if (channels.getJSONObject(i).getString("idChannel").equals(id)) {
                return channels.getJSONObject(i);
            }
        }
        return null;
    }

    private static boolean entitled(final Account account, final JSONObject channel) throws Exception {
        if (channel == null || !account.products.contains("1")) {
            return false;
        }
        if (!account.isTve()) {
            return true;
        }
        final Long validity = account.resources.get(channel.getString("resource"));
        return validity != null && validity > 0;
    }

    private static Response handle(final Request request) throws Exception {
        if (!"POST".equals(request.method)) {
            return Response.status(405, "POST only");
        }
        final String service = request.path.substring(request.path.lastIndexOf('/') + 1);
        if (request.param("apiKey", "").isEmpty()) {
            return error(-5, "Missing web service key.");
        }
        final long now = System.currentTimeMillis();
        switch (service) {
            case "login":
                return login(request);
            case "loginFromTve":
                return loginFromTve(request, now);
            case "createAccountFromTve":
                return createAccount(request);
            case "loginDevice":
                return loginDevice(request, now);
            default:
                break;
        }
        final String token = request.param("authToken", "");
        final Account account = SESSIONS.get(token);
        if (account == null) {
            return sessionExpired();
        }
        synchronized (account) {
            switch (service) {
                case "logout":
                    SESSIONS.remove(token);
                    return Response.json(ok());
                case "accountDetails":
                    return Response.json(ok().put("accountDetails", new JSONObject()
                            .put("login", account.login).put("firstName", account.firstName).put("middleName", "")
                            .put("lastName", account.lastName).put("title", account.title).put("email", account.email)
                            .put("languageId", account.languageId)
                            .put("address", new JSONObject().put("city", account.city).put("country", account.country))
                            .put("createdOn", account.createdOn).put("modifiedOn", account.createdOn)
                            .put("lastUsedOn", now / 1000)));
                case "addProducts": {
                    final JSONArray ids = new JSONArray(request.param("productIds", "[]"));
                    for (int i = 0; i < ids.length(); i++) {
                        account.products.add(String.valueOf(ids.get(i)));
                    }
                    return Response.json(ok());
                }
                case "activeProducts": {
                    final JSONArray products = new JSONArray();
                    for (String product : account.products) {
                        products.put(new JSONObject().put("idProduct", product));
                    }
                    return Response.json(ok().put("products", products));
                }
                case "syncFromTve": {
                    if (!account.isTve()) {
                        return error(-32, "Not a TV provider account.");
                    }
                    final JSONArray resources = new JSONArray(request.param("resources", "[]"));
                    account.resources.clear();
                    for (int i = 0; i < resources.length(); i++) {
                        final JSONObject resource = resources.getJSONObject(i);
                        if (AdobePassEndpoints.entitled(account.userId)) {
                            account.resources.put(resource.getString("id"), resource.optLong("validity", 0));
                        }
                    }
                    return Response.json(ok());
                }
                case "listChannels": {
                    final JSONArray list = new JSONArray();
                    final boolean any = account.products.contains("1") && (!account.isTve() || !account.resources.isEmpty());
                    final String product = request.param("idProduct");
                    if (any && (product == null || product.isEmpty() || "null".equals(product) || account.products.contains(product))) {
                        final JSONArray channels = channels();
                        for (int i = 0; i < channels.length(); i++) {
                            final JSONObject c = channels.getJSONObject(i);
                            list.put(new JSONObject().put("idChannel", c.getString("idChannel")).put("name", c.getString("name"))
                                    .put("localizeNumber", c.getString("localizeNumber")).put("synopsis", c.getString("synopsis"))
                                    .put("type", c.getString("type")).put("allowTimeshift", c.getBoolean("allowTimeshift"))
                                    .put("allowRecording", false).put("isFta", false));
                        }
                    }
                    return Response.json(ok().put("channels", list));
                }
                case "channelStream": {
                    final JSONObject channel = channel(request.param("idChannel", ""));
                    if (channel == null) {
                        return error(-12, "Unknown channel.");
                    }
                    if (!entitled(account, channel)) {
                        return error(-11, "This channel is not part of your subscription.");
                    }
                    final String device = request.param("deviceType", "AndroidPhone");
                    return Response.json(ok().put("stream", new JSONObject()
                            .put("url", "https://live-cdn.example/hss/" + channel.getString("idChannel") + "/" + device + "/Manifest")
                            .put("licenseType", "PlayReady")
                            .put("firstPlayExpiration", "0")
                            .put("expirationUtcDate", now / 1000 + 4 * 60 * 60)
                            .put("digitalVideoProtectionLevel", "300")
                            .put("analogVideoProtectionLevel", "200")
                            .put("newAuthToken", token)));
                }
                case "viewRights": {
                    final JSONObject channel = channel(request.param("idChannel", ""));
                    if (!entitled(account, channel)) {
                        return error(-11, "This channel is not part of your subscription.");
                    }
                    final boolean play = "play".equals(request.param("streamAction"));
                    return Response.json(ok().put("rights", new JSONObject().put("streamState", play)
                            .put("to", now / 1000 + 5 * 60).put("ppv", false)));
                }
                case "devices": {
                    final JSONArray list = new JSONArray();
                    for (Map.Entry<String, String[]> device : account.devices.entrySet()) {
                        list.put(new JSONObject().put("idDevice", device.getKey()).put("name", device.getValue()[0])
                                .put("type", device.getValue()[1]).put("lastUsedOn", Long.parseLong(device.getValue()[2])));
                    }
                    return Response.json(ok().put("devices", list));
                }
                case "authDevice": {
                    final String deviceId = request.param("deviceId", "");
                    if (deviceId.isEmpty()) {
                        return error(-10, "Missing device.");
                    }
                    if (!account.devices.containsKey(deviceId) && account.devices.size() >= MAX_DEVICES) {
                        return error(-11, "Too many devices on this account.");
                    }
                    final String deviceToken = UUID.randomUUID().toString();
                    account.devices.put(deviceId, new String[]{request.param("deviceName", "Android"), "Android",
                            String.valueOf(now / 1000), deviceToken});
                    return Response.json(ok().put("deviceAuthToken", deviceToken));
                }
                case "optionsValidity":
                    return Response.json(ok().put("valid", account.options.contains("xtralive")));
                case "supervision": {
                    SUPERVISION.add(new LinkedHashMap<>(request.params));
                    return Response.json(ok());
                }
                default:
                    return Response.status(404, "no service " + service);
            }
        }
    }

    private static Response login(final Request request) throws Exception {
        final String login = request.param("login", "");
        final String password = request.param("password", "");
        synchronized (ACCOUNTS) {
            for (Account account : ACCOUNTS) {
                if (!account.isTve() && login.equalsIgnoreCase(account.login) && password.equals(account.password)) {
                    return Response.json(ok().put("authToken", openSession(account)));
                }
            }
        }
        return error(-3, "Wrong login or password.");
    }

    private static Account tveAccount(final String userId, final String providerId) {
        synchronized (ACCOUNTS) {
            for (Account account : ACCOUNTS) {
                if (account.isTve() && account.userId.equals(userId) && account.providerId.equals(providerId)) {
                    return account;
                }
            }
        }
        return null;
    }

    private static Response loginFromTve(final Request request, final long now) throws Exception {
        final String userId = request.param("userId", "");
        final String providerId = request.param("providerId", "");
        final String deviceId = request.param("deviceId", "");
        if (userId.isEmpty() || providerId.isEmpty() || "null".equals(userId)) {
            return error(-150, "The TV provider account could not be verified.");
        }
        final Account account = tveAccount(userId, providerId);
        if (account == null) {
            return error(-1, "No account for this TV provider user.");
        }
        synchronized (account) {
            if (!deviceId.isEmpty() && !account.devices.containsKey(deviceId) && account.devices.size() >= MAX_DEVICES) {
                return error(-11, "Too many devices on this account.");
            }
            if (!deviceId.isEmpty()) {
                final String[] known = account.devices.get(deviceId);
                account.devices.put(deviceId, new String[]{"Android", "Android", String.valueOf(now / 1000),
                        known == null ? UUID.randomUUID().toString() : known[3]});
            }
        }
        return Response.json(ok().put("authToken", openSession(account)));
    }

    private static Response loginDevice(final Request request, final long now) throws Exception {
        final String deviceId = request.param("deviceId", "");
        final String deviceToken = request.param("deviceAuthToken", "");
        synchronized (ACCOUNTS) {
            for (Account account : ACCOUNTS) {
                final String[] device = account.devices.get(deviceId);
                if (device != null && device[3].equals(deviceToken)) {
                    device[2] = String.valueOf(now / 1000);
                    return Response.json(ok().put("authToken", openSession(account)));
                }
            }
        }
        return error(-10, "This device is not authorized.");
    }

    private static Response createAccount(final Request request) throws Exception {
        final String userId = request.param("userId", "");
        final String providerId = request.param("providerId", "");
        final String email = request.param("email", "");
        if (userId.isEmpty() || providerId.isEmpty() || "null".equals(userId)) {
            return error(-1, "The TV provider account could not be verified.");
        }
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            return error(-21, "Invalid email.");
        }
        if (!email.equalsIgnoreCase(request.param("emailConfirm", "")) || request.param("username", "").trim().isEmpty()
                || !"true".equals(request.param("acceptTerms"))) {
            return error(-32, "The account could not be created.");
        }
        synchronized (ACCOUNTS) {
            if (tveAccount(userId, providerId) != null) {
                return error(-1000, "This TV provider user already has an account.");
            }
            for (Account other : ACCOUNTS) {
                if (email.equalsIgnoreCase(other.email)) {
                    return error(-30, "Email already used.");
                }
            }
            final Account account = new Account();
            account.userId = userId;
            account.providerId = providerId;
            account.login = request.param("username").trim();
            account.email = email;
            account.firstName = request.param("firstName", "");
            account.lastName = request.param("lastName", "");
            account.title = request.param("title", "1");
            account.languageId = request.param("languageId", "eng");
            account.country = request.param("addressCountry", "US");
            ACCOUNTS.add(account);
        }
        return Response.json(ok());
    }
}

package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.net.URLDecoder;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in server: the TV-provider sign-in service the AccessEnabler stand-in asks, at the
 * requestor's SP URL ({@code https://sp.auth.adobe.example/<path>}):
 * {@code .../config/<requestor>} the provider list (data/adobepass/mvpds.json, signatures are not
 * checked); {@code .../authenticate/saml} a provider's sign-in page; {@code .../authenticate/complete}
 * the page's form: any user name signs the device in and the browser goes to the redirect URL;
 * {@code .../session} the device's sign-in and its user metadata ("userID"); {@code .../authorize}
 * a resource's authorization: refused (not entitled) unless a test called
 * {@link #setEntitled(String, boolean)} for that user; {@code .../logout}.
 */
public final class AdobePassEndpoints implements Endpoints {

    public static final String HOST = "sp.auth.adobe.example";
    static final long TOKEN_TTL_MS = 24L * 60 * 60 * 1000;

    /** device id → {mvpd id, user id}. */
    private static final Map<String, String[]> SESSIONS = new ConcurrentHashMap<>();
    private static final Set<String> ENTITLED = ConcurrentHashMap.newKeySet();

    /** For tests only: lets the user (the user name given on the sign-in page) play every resource. */
    public static void setEntitled(final String userId, final boolean entitled) {
        if (entitled) {
            ENTITLED.add(userId);
        } else {
            ENTITLED.remove(userId);
        }
    }

    /** Whether a test set the user entitled (the platform stand-in asks before keeping synced resources). */
    static boolean entitled(final String userId) {
        return ENTITLED.contains(userId);
    }

    @Override
    public void register(final StandInServer server) {
        server.route(HOST + "/", AdobePassEndpoints::handle);
    }

    private static Response handle(final Request request) throws Exception {
        final String path = request.path;
        final String device = request.param("device_id", "");
        if (path.contains("/config/")) {
            return Response.json(new JSONObject(StandInServer.data("adobepass/mvpds.json"))
                    .put("requestor_id", path.substring(path.lastIndexOf('/') + 1)));
        }
        if (path.endsWith("/authenticate/saml")) {
            final JSONObject mvpd = mvpd(request.param("mvpd_id", ""));
            if (mvpd == null || device.isEmpty()) {
                return Response.status(404, "unknown provider");
            }
            return Response.text(200, "text/html; charset=utf-8", StandInServer.data("adobepass/signin.html")
                    .replace("{{mvpd_name}}", html(mvpd.getString("displayName")))
                    .replace("{{mvpd_id}}", html(mvpd.getString("id")))
                    .replace("{{requestor_id}}", html(request.param("requestor_id", "")))
                    .replace("{{device_id}}", html(device))
                    .replace("{{redirect_url}}", html(request.param("redirect_url", ""))));
        }
        if (path.endsWith("/authenticate/complete")) {
            final String user = request.param("username", "").trim();
            if (mvpd(request.param("mvpd_id", "")) == null || device.isEmpty() || user.isEmpty()) {
                return Response.status(400, "user name and provider are needed");
            }
            SESSIONS.put(device, new String[]{request.param("mvpd_id"), user});
            return new Response(302, "text/plain; charset=utf-8", new byte[0])
                    .header("Location", URLDecoder.decode(request.param("redirect_url", ""), "UTF-8"));
        }
        final String[] session = SESSIONS.get(device);
        if (path.endsWith("/session")) {
            final JSONObject answer = new JSONObject().put("authenticated", session != null);
            if (session != null) {
                answer.put("mvpd_id", session[0]).put("user_metadata", new JSONObject().put("userID", session[1]));
            }
            return Response.json(answer);
        }
        if (path.endsWith("/authorize")) {
            final String resource = request.param("resource_id", "");
            final JSONObject answer = new JSONObject().put("resource_id", resource);
            if (session == null) {
                return Response.json(answer.put("authorized", false).put("error", "User Not Authenticated"));
            }
            answer.put("mvpd_id", session[0]);
            if (!ENTITLED.contains(session[1])) {
                return Response.json(answer.put("authorized", false).put("error", "User Not Authorized")
                        .put("details", "The user is not entitled to " + resource));
            }
            return Response.json(answer.put("authorized", true).put("token", "<authorization><requestorID>"
                    + request.param("requestor_id", "") + "</requestorID><resourceID>" + resource
                    + "</resourceID><ttl>" + TOKEN_TTL_MS + "</ttl><issueTime>" + System.currentTimeMillis()
                    + "</issueTime><mvpdId>" + session[0] + "</mvpdId></authorization>"));
        }
        if (path.endsWith("/logout")) {
            SESSIONS.remove(device);
            return Response.json(new JSONObject().put("authenticated", false));
        }
        return Response.status(404, "no stand-in for " + path);
    }

    private static JSONObject mvpd(final String id) throws Exception {
        final JSONArray mvpds = new JSONObject(StandInServer.data("adobepass/mvpds.json")).getJSONArray("mvpds");
        for (int i = 0; i < mvpds.length(); i++) {
            if (mvpds.getJSONObject(i).getString("id").equals(id)) {
                return mvpds.getJSONObject(i);
            }
        }
        return null;
    }

    private static String html(final String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

/*
 * Versions and notification details come from data files read on each call, keyed by the last path
 * segment; registrations live only in the map, and every access to it holds the map's lock.
 */
package standin;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in server: the push service of the andpush library (nsapi.example, push.example): the app
 * version check (data/push/versions.json), the subscription of a device's registration id (kept
 * while it runs) and the detail of a notification (data/push/notifications.json).
 */
final class PushEndpoints implements Endpoints {

    /** registration id → device id */
    private final Map<String, String> registrations = new HashMap<>();

    @Override
    public void register(final StandInServer server) {
        server.route("nsapi.example/api/1/versions/", request -> {
            final String platform = request.path.substring(request.path.lastIndexOf('/') + 1);
            final JSONObject version = new JSONObject(StandInServer.data("push/versions.json")).optJSONObject(platform);
            return version == null ? Response.status(404, "no version for " + platform) : Response.json(version);
        });
        server.route("nsapi.example/api/1/push/register", request -> {
            final String id = request.param("registration_id", "");
            final String device = request.param("device_id", "");
            if (!"POST".equals(request.method) || id.isEmpty() || "null".equals(id) || device.isEmpty()) {
                return Response.status(400, "registration_id and device_id are required");
            }
            synchronized (registrations) {
                registrations.put(id, device);
            }
            return Response.json(new JSONObject().put("registered", true));
        });
        server.route("nsapi.example/api/1/push/unregister", request -> {
            final String removed;
            synchronized (registrations) {
                removed = registrations.remove(request.param("registration_id", ""));
            }
            if (!"POST".equals(request.method) || removed == null) {
                return Response.status(404, "not registered");
            }
            return Response.json(new JSONObject().put("registered", false));
        });
        server.route("push.example/api/1/notifications/", request -> {
            final String xid = request.path.substring(request.path.lastIndexOf('/') + 1);
            final JSONObject detail = new JSONObject(StandInServer.data("push/notifications.json")).optJSONObject(xid);
            return detail == null ? Response.status(404, "no notification " + xid) : Response.json(detail);
        });
    }

    /** Whether a registration id is subscribed (for tests). */
    boolean isRegistered(final String registrationId) {
        synchronized (registrations) {
            return registrations.containsKey(registrationId);
        }
    }
}

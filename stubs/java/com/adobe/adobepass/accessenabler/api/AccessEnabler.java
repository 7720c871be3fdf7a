// Stand-in for Adobe Pass AccessEnabler (com.adobe.adobepass.accessenabler): a TV-provider sign-in
// that takes its providers and sign-in page from the stand-in server and grants nothing by itself.
package com.adobe.adobepass.accessenabler.api;

import android.content.Context;
import android.content.SharedPreferences;

import com.adobe.adobepass.accessenabler.models.Event;
import com.adobe.adobepass.accessenabler.models.MetadataKey;
import com.adobe.adobepass.accessenabler.models.MetadataStatus;
import com.adobe.adobepass.accessenabler.models.Mvpd;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import standin.StandInHosts;

/**
 * The TV-provider sign-in. Each call runs in order on one worker thread and is answered through the
 * {@link IAccessEnablerDelegate}: setRequestor → setRequestorComplete; getAuthentication →
 * setAuthenticationStatus(1) when this device is signed in, else navigateToUrl (provider already
 * chosen) or displayProviderDialog; setSelectedProvider → navigateToUrl with the provider's sign-in
 * page, which ends on {@link #ADOBEPASS_REDIRECT_URL}; getAuthenticationToken →
 * setAuthenticationStatus; getMetadata → setMetadataStatus; checkAuthorization → setToken or
 * tokenRequestFailed. The provider list, the sign-in page, the sign-in state of this device and
 * the authorization answers all come from the service at the requestor's SP URL (reached through
 * {@link StandInHosts}); the stand-in checks no signature and decides no authorization itself.
 */
public class AccessEnabler {

    /** Where a provider's sign-in page sends the browser when the sign-in is done (URL-encoded). */
    public static final String ADOBEPASS_REDIRECT_URL = "adobepass%3A%2F%2Fandroid.app";

    public static final int ACCESS_ENABLER_STATUS_SUCCESS = 1;
    public static final int ACCESS_ENABLER_STATUS_ERROR = 0;

    public static final String USER_NOT_AUTHENTICATED_ERROR = "User Not Authenticated";
    public static final String GENERIC_AUTHENTICATION_ERROR = "Generic Authentication Error";
    public static final String USER_NOT_AUTHORIZED_ERROR = "User Not Authorized";
    public static final String GENERIC_AUTHORIZATION_ERROR = "Generic Authorization Error";

    /** Used when the requestor names no SP URL. */
    static final String DEFAULT_SP_URL = "https://sp.auth.adobe.example/adobe-services";

    private static final String PREFS = "adobepass_accessenabler";
    private static final String PREF_DEVICE_ID = "device_id";
    private static final int TIMEOUT_MS = 15000;

    private static AccessEnabler instance;

    private final String deviceId;
    private final ExecutorService worker = Executors.newSingleThreadExecutor(runnable -> {
        final Thread thread = new Thread(runnable, "AccessEnabler");
        thread.setDaemon(true);
        return thread;
    });
    private volatile IAccessEnablerDelegate delegate;
    private String requestorId;
    private String spUrl;
    private final ArrayList<Mvpd> mvpds = new ArrayList<Mvpd>();
    private String selectedProvider;

    private AccessEnabler(final String deviceId) {
        this.deviceId = deviceId;
    }

    public static final class Factory {

        private Factory() {
        }

        /** One instance for the app's data: cleared app data (no device id) starts a new one, with no provider session. */
        public static synchronized AccessEnabler getInstance(final Context context) throws AccessEnablerException {
            if (context == null) {
                if (instance == null) {
                    throw new AccessEnablerException("no context");
                }
                return instance;
            }
            final SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String deviceId = prefs.getString(PREF_DEVICE_ID, null);
            if (deviceId == null) {
                deviceId = UUID.randomUUID().toString();
                prefs.edit().putString(PREF_DEVICE_ID, deviceId).apply();
            }
            if (instance == null || !instance.deviceId.equals(deviceId)) {
                instance = new AccessEnabler(deviceId);
            }
            return instance;
        }
    }

    public void setDelegate(final IAccessEnablerDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRequestor(final String requestorId, final String signedRequestorId, final List<String> spUrls)
            throws AccessEnablerException {
        if (requestorId == null || requestorId.isEmpty()) {
            throw new AccessEnablerException("no requestor id");
        }
        final String sp = spUrls == null || spUrls.isEmpty() || spUrls.get(0) == null ? DEFAULT_SP_URL : spUrls.get(0);
        run(new Runnable() {
            @Override
            public void run() {
                AccessEnabler.this.requestorId = requestorId;
                spUrl = sp.endsWith("/") ? sp.substring(0, sp.length() - 1) : sp;
                int status = ACCESS_ENABLER_STATUS_ERROR;
                mvpds.clear();
                try {
                    final JSONArray list = get("/config/" + encode(requestorId), "signed_requestor_id", signedRequestorId)
                            .getJSONArray("mvpds");
                    for (int i = 0; i < list.length(); i++) {
                        mvpds.add(Mvpd.deserialze(list.getJSONObject(i).toString()));
                    }
                    status = ACCESS_ENABLER_STATUS_SUCCESS;
                } catch (IOException | JSONException e) {
                    AccessEnabler.this.requestorId = null;
                }
                delegate().setRequestorComplete(status);
            }
        });
    }

    public void getAuthentication() {
        run(new Runnable() {
            @Override
            public void run() {
                final JSONObject session = session();
                if (session == null) {
                    delegate().setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, GENERIC_AUTHENTICATION_ERROR);
                } else if (session.optBoolean("authenticated")) {
                    authenticated(session);
                } else if (selectedProvider != null) {
                    delegate().navigateToUrl(signInUrl(selectedProvider));
                } else {
                    delegate().displayProviderDialog(new ArrayList<Mvpd>(mvpds));
                }
            }
        });
    }

    /** Null clears the choice; a provider id gets its sign-in page. */
    public void setSelectedProvider(final String mvpdId) {
        run(new Runnable() {
            @Override
            public void run() {
                selectedProvider = mvpdId;
                if (mvpdId != null && requestorId != null) {
                    delegate().navigateToUrl(signInUrl(mvpdId));
                }
            }
        });
    }

    /** After the sign-in page has ended: is this device signed in now? */
    public void getAuthenticationToken() {
        run(new Runnable() {
            @Override
            public void run() {
                final JSONObject session = session();
                if (session != null && session.optBoolean("authenticated")) {
                    authenticated(session);
                } else {
                    delegate().sendTrackingData(new Event(Event.EVENT_AUTHN_DETECTION),
                            new ArrayList<String>(Arrays.asList("false", selectedProvider)));
                    delegate().setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR,
                            session == null ? GENERIC_AUTHENTICATION_ERROR : USER_NOT_AUTHENTICATED_ERROR);
                }
            }
        });
    }

    public void getMetadata(final MetadataKey key) {
        run(new Runnable() {
            @Override
            public void run() {
                MetadataStatus result = null;
                // Only the user-metadata key is answered here, and any other key gets a null
                // result; Adobe Pass also answers keys such as the authentication and
                // authorization TTLs and the device id.
                if (key != null && key.getKey() == MetadataKey.USER_METADATA) {
                    final JSONObject session = session();
                    final JSONObject metadata = session == null ? null : session.optJSONObject("user_metadata");
                    final String name = key.getArgument(MetadataKey.USER_METADATA_NAME);
                    if (metadata != null && name != null && metadata.has(name)) {
                        result = new MetadataStatus(metadata.optString(name), false);
                    }
                }
                delegate().setMetadataStatus(key, result);
            }
        });
    }

    /** Asks the service whether this device's user may play the resource. */
    public void checkAuthorization(final String resourceId) {
        run(new Runnable() {
            @Override
            public void run() {
                try {
                    final JSONObject answer = get("/authorize", "resource_id", resourceId);
                    final boolean authorized = answer.optBoolean("authorized");
                    delegate().sendTrackingData(new Event(Event.EVENT_AUTHZ_DETECTION),
                            new ArrayList<String>(Arrays.asList(String.valueOf(authorized), answer.optString("mvpd_id"))));
                    if (authorized) {
                        delegate().setToken(answer.getString("token"), resourceId);
                    } else {
                        delegate().tokenRequestFailed(resourceId, answer.optString("error", USER_NOT_AUTHORIZED_ERROR),
                                answer.optString("details", null));
                    }
                } catch (IOException | JSONException e) {
                    delegate().tokenRequestFailed(resourceId, GENERIC_AUTHORIZATION_ERROR, String.valueOf(e));
                }
            }
        });
    }

    /** Signs this device out of its provider. */
    public void logout() {
        run(new Runnable() {
            @Override
            public void run() {
                try {
                    get("/logout");
                } catch (IOException | JSONException e) {
                    // the sign-in is forgotten by the service only; nothing else to undo here
                }
                selectedProvider = null;
                delegate().navigateToUrl(StandInHosts.rewrite(spUrl() + "/logout?" + query()));
                delegate().setAuthenticationStatus(ACCESS_ENABLER_STATUS_ERROR, USER_NOT_AUTHENTICATED_ERROR);
            }
        });
    }

    private void authenticated(final JSONObject session) {
        selectedProvider = session.optString("mvpd_id", selectedProvider);
        delegate().sendTrackingData(new Event(Event.EVENT_AUTHN_DETECTION),
                new ArrayList<String>(Arrays.asList("true", selectedProvider)));
        delegate().setAuthenticationStatus(ACCESS_ENABLER_STATUS_SUCCESS, null);
    }

    /** The sign-in state of this device, or null when the service cannot be reached. */
    private JSONObject session() {
        if (requestorId == null) {
            return null;
        }
        try {
            return get("/session");
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    private String signInUrl(final String mvpdId) {
        return StandInHosts.rewrite(spUrl() + "/authenticate/saml?" + query() + "&mvpd_id=" + encode(mvpdId)
                + "&redirect_url=" + ADOBEPASS_REDIRECT_URL);
    }

    private String spUrl() {
        return spUrl == null ? DEFAULT_SP_URL : spUrl;
    }

    private String query() {
        return "requestor_id=" + encode(requestorId == null ? "" : requestorId) + "&device_id=" + encode(deviceId);
    }

    private JSONObject get(final String path, final String... params) throws IOException, JSONException {
        final StringBuilder url = new StringBuilder(spUrl()).append(path).append('?').append(query());
        for (int i = 0; i + 1 < params.length; i += 2) {
            url.append('&').append(params[i]).append('=').append(encode(params[i + 1] == null ? "" : params[i + 1]));
        }
        final HttpURLConnection connection =
                (HttpURLConnection) new URL(StandInHosts.rewrite(url.toString())).openConnection();
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        try (InputStream in = connection.getInputStream()) {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
            return new JSONObject(out.toString("UTF-8"));
        } finally {
            connection.disconnect();
        }
    }

    private static String encode(final String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private IAccessEnablerDelegate delegate() {
        final IAccessEnablerDelegate current = delegate;
        if (current == null) {
            throw new IllegalStateException("AccessEnabler: no delegate set");
        }
        return current;
    }

    private void run(final Runnable task) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    task.run();
                } catch (IllegalStateException e) {
                    android.util.Log.w("AccessEnabler", e.getMessage());
                }
            }
        });
    }
}

/*
 * Splits the raw path's first segment off as the host and decodes the rest, e.g. /h.example/a%20b
 * gives host h.example, path /a b; a repeated or form-body parameter keeps its last value.
 */
package standin;

import com.sun.net.httpserver.Headers;

import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in server: one request, its outside host split off the path. */
public final class Request {

    public final String method;
    /** The outside host the app named, e.g. {@code time.akamai.com} (with its port, if any). */
    public final String host;
    /** The path on that host, beginning with "/". */
    public final String path;
    /** Query parameters, then form parameters of a url-encoded body. */
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Headers headers;
    public final byte[] body;

    Request(final String method, final URI uri, final Headers headers, final byte[] body) {
        this.method = method;
        this.headers = headers;
        this.body = body;
        final String raw = uri.getRawPath().substring(1);
        final int slash = raw.indexOf('/');
        host = slash < 0 ? raw : raw.substring(0, slash);
        path = slash < 0 ? "/" : decode(raw.substring(slash));
        parse(uri.getRawQuery());
        final String type = headers.getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parse(bodyText());
        }
    }

    public String param(final String name) {
        return params.get(name);
    }

    public String param(final String name, final String fallback) {
        final String value = params.get(name);
        return value == null ? fallback : value;
    }

    public String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    private void parse(final String query) {
        if (query == null || query.isEmpty()) {
            return;
        }
        for (String pair : query.split("&")) {
            final int eq = pair.indexOf('=');
            params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
        }
    }

    private static String decode(final String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

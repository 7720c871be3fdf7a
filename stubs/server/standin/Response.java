/*
 * String bodies are encoded as UTF-8, the charset each factory names; header() returns this so
 * calls chain.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Stand-in server: one answer. */
public final class Response {

    public final int status;
    public final String contentType;
    public final byte[] body;
    final List<String[]> headers = new ArrayList<>();

    public Response(final int status, final String contentType, final byte[] body) {
        this.status = status;
        this.contentType = contentType;
        this.body = body;
    }

    public static Response json(final Object json) {
        return text(200, "application/json; charset=utf-8", String.valueOf(json));
    }

    public static Response xml(final String xml) {
        return text(200, "text/xml; charset=utf-8", xml);
    }

    public static Response status(final int status, final String message) {
        return text(status, "text/plain; charset=utf-8", message);
    }

    public static Response text(final int status, final String contentType, final String body) {
        return new Response(status, contentType, body.getBytes(StandardCharsets.UTF_8));
    }

    public Response header(final String name, final String value) {
        headers.add(new String[]{name, value});
        return this;
    }
}

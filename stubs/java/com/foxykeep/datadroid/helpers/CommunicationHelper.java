// Stand-in for the DataDroid fork (com.foxykeep.datadroid): the HTTP layer of the workers.
package com.foxykeep.datadroid.helpers;

import android.content.Context;
import android.util.Log;

import com.foxykeep.datadroid.cookies.PersistentHttpCookieStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.entity.ByteArrayEntity;

import standin.StandInHosts;

/**
 * Sends requests with HttpURLConnection: headers, an optional body entity, query parameters,
 * timeouts from the datadroid_* resources, and the session cookies of
 * {@link PersistentHttpCookieStore}. Every URL goes through {@link StandInHosts#rewrite(String)}.
 */
public final class CommunicationHelper {

    private static final String TAG = "DataDroid";
    private static final String UTF_8 = "UTF-8";

    public enum REQUEST_TYPE {
        GET, POST, PUT, DELETE
    }

    /** A request that could not be sent or answered (network failure, or an error status). */
    public static class ApiException extends Exception {

        public final int responseCode;

        public ApiException(final String message, final int responseCode, final Throwable cause) {
            super(message, cause);
            this.responseCode = responseCode;
        }
    }

    private CommunicationHelper() {
    }

    /**
     * Sends one request and returns its status and body, whatever the status.
     *
     * @param entity      the body (POST / PUT), or null
     * @param queryParams added to the URL's query, or null
     * @param userAgent   the User-Agent header, or null for the default
     * @param verbose     logs the request and the answer
     * @param useCookies  sends and stores the cookies of the persistent cookie store
     * @throws ApiException when the request cannot be sent or its answer read
     */
    public static URLConnectionResponse request(final Context context, final String url,
            final REQUEST_TYPE type, final List<Header> headers, final HttpEntity entity,
            final List<NameValuePair> queryParams, final String userAgent, final boolean verbose,
            final boolean useCookies) throws ApiException {
        final String fullUrl = appendQuery(url, queryParams);
        final boolean log = verbose || getBoolean(context, "datadroid_enable_logs", false);
        HttpURLConnection connection = null;
        try {
            final URI uri = URI.create(fullUrl);
            connection = (HttpURLConnection) new URL(StandInHosts.rewrite(fullUrl)).openConnection();
            connection.setConnectTimeout(getInteger(context, "datadroid_connect_timeout", 15000));
            connection.setReadTimeout(getInteger(context, "datadroid_read_timeout", 30000));
            connection.setRequestMethod(type.name());
            if (userAgent != null) {
                connection.setRequestProperty("User-Agent", userAgent);
            }
            if (headers != null) {
                for (Header header : headers) {
                    connection.addRequestProperty(header.getName(), header.getValue());
                }
            }
            final PersistentHttpCookieStore cookieStore = useCookies ? PersistentHttpCookieStore.getInstance(context) : null;
            if (cookieStore != null) {
                final String cookies = cookieStore.getCookieHeader(uri);
                if (cookies != null) {
                    connection.setRequestProperty("Cookie", cookies);
                }
            }
            if (log) {
                Log.d(TAG, type + " " + fullUrl);
            }
            if (entity != null && (type == REQUEST_TYPE.POST || type == REQUEST_TYPE.PUT)) {
                connection.setDoOutput(true);
                if (entity.getContentType() != null) {
                    connection.setRequestProperty("Content-Type", entity.getContentType().getValue());
                }
                final OutputStream out = connection.getOutputStream();
                try {
                    entity.writeTo(out);
                } finally {
                    out.close();
                }
            }
            final int code = connection.getResponseCode();
            if (cookieStore != null) {
                for (Map.Entry<String, List<String>> field : connection.getHeaderFields().entrySet()) {
                    if ("Set-Cookie".equalsIgnoreCase(field.getKey())) {
                        for (String value : field.getValue()) {
                            for (HttpCookie cookie : HttpCookie.parse(value)) {
                                cookieStore.add(uri, cookie);
                            }
                        }
                    }
                }
            }
            final InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            final String body = in == null ? "" : new String(readAll(in), charset(connection.getContentType()));
            if (log) {
                Log.d(TAG, code + " " + fullUrl + "\n" + body);
            }
            return new URLConnectionResponse(code, body);
        } catch (IOException | IllegalArgumentException e) {
            if (log) {
                Log.w(TAG, "request failed: " + fullUrl, e);
            }
            throw new ApiException("request failed: " + fullUrl, -1, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** The parameters as an application/x-www-form-urlencoded body (empty for null). */
    public static HttpEntity getEntity(final List<NameValuePair> params) {
        final ByteArrayEntity entity = new ByteArrayEntity(formEncode(params).getBytes(Charset.forName(UTF_8)));
        entity.setContentType("application/x-www-form-urlencoded; charset=UTF-8");
        return entity;
    }

    /** The parameters as a multipart/form-data body. */
    public static HttpEntity getMultipartEntity(final List<NameValuePair> params) {
        try {
            return getMultipartEntity(null, null, params);
        } catch (ApiException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The parameters and one file part (named {@code fileField}) as a multipart/form-data body.
     *
     * @throws ApiException when the file cannot be read
     */
    public static HttpEntity getMultipartEntity(final String fileField, final File file,
            final List<NameValuePair> params) throws ApiException {
        final String boundary = "----datadroid" + UUID.randomUUID().toString().replace("-", "");
        final ByteArrayOutputStream body = new ByteArrayOutputStream();
        try {
            if (params != null) {
                for (NameValuePair pair : params) {
                    write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + pair.getName()
                            + "\"\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n"
                            + (pair.getValue() == null ? "" : pair.getValue()) + "\r\n");
                }
            }
            if (file != null) {
                final String mime = URLConnection.guessContentTypeFromName(file.getName());
                write(body, "--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileField
                        + "\"; filename=\"" + file.getName() + "\"\r\nContent-Type: "
                        + (mime == null ? "application/octet-stream" : mime) + "\r\n\r\n");
                body.write(readAll(new FileInputStream(file)));
                write(body, "\r\n");
            }
            write(body, "--" + boundary + "--\r\n");
        } catch (IOException e) {
            throw new ApiException("cannot read " + file, -1, e);
        }
        final ByteArrayEntity entity = new ByteArrayEntity(body.toByteArray());
        entity.setContentType("multipart/form-data; boundary=" + boundary);
        return entity;
    }

    /** {@code url} with the parameters added to its query. */
    public static String appendQuery(final String url, final List<NameValuePair> params) {
        final String query = formEncode(params);
        if (query.isEmpty()) {
            return url;
        }
        return url + (url.indexOf('?') < 0 ? "?" : url.endsWith("?") || url.endsWith("&") ? "" : "&") + query;
    }

    static String formEncode(final List<NameValuePair> params) {
        final StringBuilder builder = new StringBuilder();
        if (params != null) {
            try {
                for (NameValuePair pair : params) {
                    if (builder.length() > 0) {
                        builder.append('&');
                    }
                    builder.append(URLEncoder.encode(pair.getName(), UTF_8)).append('=');
                    if (pair.getValue() != null) {
                        builder.append(URLEncoder.encode(pair.getValue(), UTF_8));
                    }
                }
            } catch (UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return builder.toString();
    }

    private static void write(final ByteArrayOutputStream out, final String text) throws IOException {
        out.write(text.getBytes(UTF_8));
    }

    static byte[] readAll(final InputStream in) throws IOException {
        try {
            final ByteArrayOutputStream out = new ByteArrayOutputStream();
            final byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    private static Charset charset(final String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                final String trimmed = part.trim();
                if (trimmed.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(trimmed.substring(8).replace("\"", ""));
                    } catch (IllegalArgumentException e) {
                        break;
                    }
                }
            }
        }
        return Charset.forName(UTF_8);
    }

    private static int getInteger(final Context context, final String name, final int fallback) {
        final int id = context.getResources().getIdentifier(name, "integer", context.getPackageName());
        return id == 0 ? fallback : context.getResources().getInteger(id);
    }

    private static boolean getBoolean(final Context context, final String name, final boolean fallback) {
        final int id = context.getResources().getIdentifier(name, "bool", context.getPackageName());
        return id == 0 ? fallback : context.getResources().getBoolean(id);
    }
}

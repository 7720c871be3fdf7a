package com.galvimex.signing;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.http.Header;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicHeader;

/**
 * Signs API requests: an HMAC-SHA256, keyed with the client's secret, over the client id, a
 * timestamp, the URL (without query) and the parameters sorted by name and value, each
 * RFC 3986-encoded.
 */
public final class SignatureHelper {

    public static final String HEADER_CLIENT_ID = "X-Client-Id";
    public static final String HEADER_TIMESTAMP = "X-Timestamp";
    public static final String HEADER_SIGNATURE = "X-Signature";

    private static final String UTF_8 = "UTF-8";

    private SignatureHelper() {
    }

    /**
     * The signing headers of a request, in a list callers may add to: the client id (when not
     * null), the timestamp (seconds) and, when there is a secret, the signature.
     */
    public static List<Header> getHeaders(final String url, final List<NameValuePair> params,
            final String clientId, final String secret) {
        final List<Header> headers = new ArrayList<Header>();
        final String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        if (clientId != null) {
            headers.add(new BasicHeader(HEADER_CLIENT_ID, clientId));
        }
        headers.add(new BasicHeader(HEADER_TIMESTAMP, timestamp));
        if (secret != null) {
            headers.add(new BasicHeader(HEADER_SIGNATURE, sign(getStringToSign(url, params, clientId, timestamp), secret)));
        }
        return headers;
    }

    /** clientId, timestamp, url (query removed) and the sorted encoded parameters, one per line. */
    public static String getStringToSign(final String url, final List<NameValuePair> params,
            final String clientId, final String timestamp) {
        final List<String> pairs = new ArrayList<String>();
        try {
            if (params != null) {
                for (NameValuePair pair : params) {
                    final String value = encodeValue(pair.getValue());
                    pairs.add(encodeValue(pair.getName()) + "=" + (value == null ? "" : value));
                }
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        Collections.sort(pairs);
        final StringBuilder canonical = new StringBuilder();
        for (String pair : pairs) {
            if (canonical.length() > 0) {
                canonical.append('&');
            }
            canonical.append(pair);
        }
        final String base = url == null ? "" : url.indexOf('?') < 0 ? url : url.substring(0, url.indexOf('?'));
        return (clientId == null ? "" : clientId) + "\n" + timestamp + "\n" + base + "\n" + canonical;
    }

    /** Lower-case hex HMAC-SHA256 of {@code text} keyed with {@code secret}. */
    public static String sign(final String text, final String secret) {
        try {
            final Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(secret.getBytes(Charset.forName(UTF_8)), "HmacSHA256"));
            final byte[] digest = mac.doFinal(text.getBytes(Charset.forName(UTF_8)));
            final StringBuilder hex = new StringBuilder(digest.length * 2);
            for (byte b : digest) {
                hex.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            throw new IllegalStateException(e);
        }
    }

    /** RFC 3986 percent-encoding (spaces as %20, "~" kept); null stays null. */
    public static String encodeValue(final String value) throws UnsupportedEncodingException {
        if (value == null) {
            return null;
        }
        return URLEncoder.encode(value, UTF_8).replace("+", "%20").replace("*", "%2A").replace("%7E", "~");
    }
}

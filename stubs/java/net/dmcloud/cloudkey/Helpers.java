// Stand-in for the Dailymotion Cloud CloudKey client (Helpers): signs a URL for a limited time.
// The URL gets an "auth" parameter "<expires>-<seclevel>-<nonce>-<md5>[-<restrictions>]": md5 is the hex
// MD5 of seclevel, url, expires, secret, nonce and the restrictions; restrictions (asnum, ip, user
// agent, countries, referers, each only when given) are joined with "&" and sent base64-encoded.
package net.dmcloud.cloudkey;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

public class Helpers {

    private static final String NONCE_CHARS = "abcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();

    private Helpers() {
    }

    public static String sign_url(String url, String secret, int seclevel, String asnum, String ip,
            String useragent, String[] countries, String[] referers, int expires) {
        if (url == null || url.isEmpty() || secret == null || secret.isEmpty()) {
            throw new IllegalArgumentException("A URL and a secret are required");
        }
        final StringBuilder restrictions = new StringBuilder();
        append(restrictions, "asnum", asnum);
        append(restrictions, "ip", ip);
        append(restrictions, "ua", useragent);
        append(restrictions, "cc", join(countries));
        append(restrictions, "rf", join(referers));

        final StringBuilder nonce = new StringBuilder(8);
        for (int i = 0; i < 8; i++) {
            nonce.append(NONCE_CHARS.charAt(RANDOM.nextInt(NONCE_CHARS.length())));
        }
        final String digest = md5Hex("" + seclevel + url + expires + secret + nonce + restrictions);

        String auth = expires + "-" + seclevel + "-" + nonce + "-" + digest;
        if (restrictions.length() > 0) {
            auth += "-" + Base64.encodeToString(utf8(restrictions.toString()), Base64.NO_WRAP | Base64.URL_SAFE);
        }
        return url + (url.indexOf('?') < 0 ? "?" : "&") + "auth=" + auth;
    }

    private static void append(StringBuilder out, String name, String value) {
        if (value != null && !value.isEmpty()) {
            if (out.length() > 0) {
                out.append('&');
            }
            out.append(name).append('=').append(value);
        }
    }

    private static String join(String[] values) {
        if (values == null) {
            return null;
        }
        final StringBuilder joined = new StringBuilder();
        for (String value : values) {
            if (joined.length() > 0) {
                joined.append(',');
            }
            joined.append(value);
        }
        return joined.toString();
    }

    private static byte[] utf8(String s) {
        try {
            return s.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String md5Hex(String s) {
        try {
            final byte[] sum = MessageDigest.getInstance("MD5").digest(utf8(s));
            final StringBuilder hex = new StringBuilder(sum.length * 2);
            for (byte b : sum) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

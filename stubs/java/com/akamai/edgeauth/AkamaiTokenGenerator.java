// Stand-in for the Akamai EdgeAuth token library (AkamaiTokenGenerator): builds an edge authorization
// token "st=<start>~exp=<end>~acl=<acl>~hmac=<hex>", the HMAC-SHA256 of the fields before it, keyed
// with the hex secret of the config. Times are Unix seconds on the server's clock (device clock plus
// the config's offset).
package com.akamai.edgeauth;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class AkamaiTokenGenerator {

    private AkamaiTokenGenerator() {
    }

    public static String generateToken(AkamaiTokenConfig config) {
        if (config.key == null || config.key.isEmpty() || config.key.length() % 2 != 0) {
            throw new IllegalArgumentException("The key must be an even-length hex string");
        }
        if (config.acl == null || config.acl.isEmpty()) {
            throw new IllegalArgumentException("An ACL is required");
        }
        if (config.window <= 0) {
            throw new IllegalArgumentException("The window must be positive");
        }
        final long start = System.currentTimeMillis() / 1000L + config.timeOffset;
        final long end = start + config.window;
        final String fields = "st=" + start + "~exp=" + end + "~acl=" + escape(config.acl, config.earlyURLEncoding);
        return fields + "~hmac=" + hmacSha256Hex(hexToBytes(config.key), fields);
    }

    private static String escape(String value, boolean encode) {
        if (!encode) {
            return value;
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static byte[] hexToBytes(String hex) {
        final byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            final int hi = Character.digit(hex.charAt(2 * i), 16);
            final int lo = Character.digit(hex.charAt(2 * i + 1), 16);
            if (hi < 0 || lo < 0) {
                throw new IllegalArgumentException("The key must be a hex string");
            }
            bytes[i] = (byte) (hi << 4 | lo);
        }
        return bytes;
    }

    private static String hmacSha256Hex(byte[] key, String data) {
        try {
            // The algorithm is fixed to HMAC-SHA256 here, while Akamai's generator lets its config
            // choose another algorithm.
            final Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key, "HmacSHA256"));
            final byte[] sum = mac.doFinal(data.getBytes("UTF-8"));
            final StringBuilder hex = new StringBuilder(sum.length * 2);
            for (byte b : sum) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (GeneralSecurityException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

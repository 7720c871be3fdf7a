// Stand-in for the SDK's native crypto helpers (CUtils): the hashes are plain SHA-1 from the
// platform; the native root check finds nothing and the native CTR cipher deciphers nothing.
package com.cytavex.tools.security.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class CUtils {

    private CUtils() {
    }

    /** @return false: no native root check */
    public static boolean nCR() {
        return false;
    }

    /** Native CTR cipher: not available. */
    public static byte[] nDBCTR(byte[] key, byte[] iv, byte[] data) {
        throw new IllegalStateException("native cipher unavailable");
    }

    public static byte[] sha1HashRaw(String s) {
        return digest(s.getBytes(), "SHA1");
    }

    public static String sha1Hash(String s) {
        return hex(sha1HashRaw(s));
    }

    public static String hash(byte[] data, String algorithm) {
        return hex(digest(data, algorithm));
    }

    private static byte[] digest(byte[] data, String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm).digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder(b.length * 2);
        for (byte x : b)
            sb.append(String.format("%02x", x));
        return sb.toString();
    }
}

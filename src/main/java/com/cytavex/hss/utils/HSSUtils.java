package com.cytavex.hss.utils;

/**
 * Helpers on hexadecimal strings.
 */
public final class HSSUtils {
	private HSSUtils() {}

	/** @return the bytes of an hexadecimal string ("0aff" gives {0x0a, 0xff}) */
	public static byte[] parseHexString(String hex) {
		int len = hex.length() / 2;
		byte[] out = new byte[len];
		for (int i = 0; i < len; i++)
			out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		return out;
	}

	/**
	 * Formats a 32 hexadecimal digits hash (or longer, cut to 32) as an UUID:
	 * 8-4-4-4-12 digits, upper case.
	 */
	public static String formatEUUID(String hash) {
		if (hash == null || hash.length() < 32)
			return hash;
		String h = hash.substring(0, 32).toUpperCase();
		return h.substring(0, 8) + "-" + h.substring(8, 12) + "-" + h.substring(12, 16) + "-"
				+ h.substring(16, 20) + "-" + h.substring(20);
	}
}

package com.cytavex.tools.data.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Whole file reads and writes.
 */
public final class FileUtils {
	private FileUtils() {}

	public static boolean exists(String path) {
		return new File(path).exists();
	}

	public static byte[] getFile(String path) throws IOException {
		File f = new File(path);
		FileInputStream in = new FileInputStream(f);
		try {
			byte[] data = new byte[(int) f.length()];
			int off = 0;
			while (off < data.length) {
				int r = in.read(data, off, data.length - off);
				if (r < 0)
					break;
				off += r;
			}
			if (off < data.length) { // file shorter than announced (e.g. /sys files)
				byte[] cut = new byte[off];
				System.arraycopy(data, 0, cut, 0, off);
				return cut;
			}
			return data;
		} finally {
			in.close();
		}
	}

	public static void saveFile(String path, byte[] data) throws IOException {
		File f = new File(path);
		if (f.getParentFile() != null)
			f.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(f);
		try {
			out.write(data);
		} finally {
			out.close();
		}
	}

	public static boolean deleteFile(String path) {
		return new File(path).delete();
	}
}

package com.cytavex.tools.data.utils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * Key / value preferences kept in memory, saved and loaded as bytes (properties format).
 */
public class PrefFile {
	private final Properties values = new Properties();

	public PrefFile() {
	}

	/**
	 * @throws IOException when the data cannot be read as preferences
	 */
	public PrefFile(byte[] data) throws IOException {
		if (data == null)
			throw new IOException("no preference data");
		values.load(new ByteArrayInputStream(data));
	}

	public synchronized byte[] getData() {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			values.store(out, null);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return out.toByteArray();
	}

	public synchronized String getValueString(String key) {
		return values.getProperty(key);
	}

	public synchronized void putString(String key, String value) {
		if (value == null)
			values.remove(key);
		else
			values.setProperty(key, value);
	}

	public synchronized void removeValue(String key) {
		values.remove(key);
	}

	public synchronized boolean hasKey(String key) {
		return values.containsKey(key);
	}
}

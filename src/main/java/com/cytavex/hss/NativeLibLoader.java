package com.cytavex.hss;

import android.content.Context;

/**
 * Loads the native libraries of the player.
 */
final class NativeLibLoader {
	private NativeLibLoader() {}

	static void loadLibrary(Context context, String name) {
		HSSLog.d("NativeLibLoader", "loading " + name);
		System.loadLibrary(name);
	}

	static void loadFfmpegLibrary(Context context, String name) {
		loadLibrary(context, name);
	}
}

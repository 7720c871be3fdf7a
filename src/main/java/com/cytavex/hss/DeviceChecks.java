package com.cytavex.hss;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.io.File;

/**
 * Checks on the device and the application.
 */
final class DeviceChecks {
	private static final String[] SU_PATHS = { "/system/bin/su", "/system/xbin/su", "/sbin/su",
			"/system/app/Superuser.apk", "/data/local/xbin/su", "/data/local/bin/su" };

	private DeviceChecks() {}

	static boolean isDebuggable(Context context) {
		return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}

	static boolean checkRooted(Context context) {
		for (String path : SU_PATHS) {
			if (new File(path).exists())
				return true;
		}
		return false;
	}
}

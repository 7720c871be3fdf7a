package com.cytavex.hss.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * CPU description of the device, from /proc/cpuinfo: "abi/cores/hardware".
 */
public class CpuInfo {
	private String hardware = "";
	private int cores = 0;

	public CpuInfo() {
		BufferedReader reader = null;
		try {
			reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
			String line;
			while ((line = reader.readLine()) != null) {
				int sep = line.indexOf(':');
				if (sep < 0)
					continue;
				String key = line.substring(0, sep).trim();
				if (key.equals("processor"))
					cores++;
				else if (key.equals("Hardware"))
					hardware = line.substring(sep + 1).trim();
			}
		} catch (Exception e) {
			// unreadable: left empty
		} finally {
			try { if (reader != null) reader.close(); } catch (Exception e) {}
		}
		if (cores == 0)
			cores = Runtime.getRuntime().availableProcessors();
	}

	@Override
	public String toString() {
		return Build.CPU_ABI + "/" + cores + "/" + hardware;
	}
}

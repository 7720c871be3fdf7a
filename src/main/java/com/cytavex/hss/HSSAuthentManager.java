/*
 * Keeps the device identity and authentication state used by the agent. The constructor loads an
 * encrypted preference store through CryptoManager, falling back to an empty in-memory one, then
 * derives a device identifier from the Android ID and the wlan0 or eth0 MAC address and stores it
 * the first time it is found. A status code set by updateDeviceId gates getDeviceId, getDeviceUuid
 * and computeSignature, which throw or return null unless it is 0 or 1. Nonce and session id live
 * in the same store, and saving and most reads are skipped until prefsLoaded is set. Static
 * helpers hex-decode and decipher strings supplied by native methods to build keys, IVs and
 * hashes.
 */
package com.cytavex.hss;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.view.Display;
import android.view.WindowManager;

import com.cytavex.hss.exceptions.DeviceIdUnavailableException;
import com.cytavex.hss.utils.CpuInfo;
import com.cytavex.hss.utils.HSSUtils;
import com.cytavex.tools.data.utils.FileUtils;
import com.cytavex.tools.data.utils.PrefFile;
import com.cytavex.tools.security.CryptoManager;
import com.cytavex.tools.security.utils.CUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * This singleton class deals with the authentication on the HSS side
 */
class HSSAuthentManager {
	/**
	 * Keys inside the preference store for the nonce, the session id, the stored device id and the
	 * last seen Android ID; PREF_FILENAME names the encrypted file handled by CryptoManager.
	 */
	private final static String PREF_NONCE = "Nonce";
	private final static String PREF_SESSION_ID = "I";
	private final static String PREF_DEVICE_ID = "deviceId";
	private final static String PREF_ANDROID_ID = "ANDROID_ID";
	private final static String PREF_FILENAME = "HSSAuthenticationPreferences";	
	protected HSSAgent agent;
	private Context appContext = null;
	
	// device ID status: 0 OK, 1 unknown, 3 no connectivity, 5 changed
	private int deviceIdStatus = 3; // by default
	/**
	 * Holds every persisted value; on any load failure it is replaced by an empty PrefFile.
	 */
	protected PrefFile preferences = null;
	
	protected HSSStatsManager statsManager = null;
	private WifiManager wifiManager = null;
	
	
	/**
	 * boolean indicating whether the device is rooted
	 */
	private boolean rooted = false;
	/**
	 * Created on the constructing thread, so that thread needs a Looper; it runs the delayed
	 * recheck posted by updateDeviceId.
	 */
	private Handler handler = new Handler();
	
	// device info
	private CpuInfo cpuInfo = new CpuInfo();
	/**
	 * Filled in the constructor and left at 0 when there is no default display; read only by
	 * getSystemInfo.
	 */
	private int displayLongSide;
	private int displayShortSide;
    
    
    /**
     * Only the first initialize call builds the instance; later calls are ignored even with other
     * arguments.
     */
    protected static HSSAuthentManager instance = null;
    static void initialize(final Context context, final HSSAgent agent) {
    	if(instance == null)
    		instance = new HSSAuthentManager(context, agent);
    }
    
    static HSSAuthentManager getInstance() {
    	return instance;
    }
    
    /**
     * Preferences must be loaded before updateDeviceId runs, since that method returns at once
     * unless prefsLoaded is true. When CryptoManager is unavailable prefsLoaded is never set, so
     * deviceIdStatus keeps its default 3 and getDeviceId always throws.
     */
    private HSSAuthentManager(final Context context, final HSSAgent agent) {
    	appContext = context.getApplicationContext();
    	this.agent = agent;
    	boolean savePreferenceError = false;
    	CryptoManager mgr = CryptoManager.getInstance();
		if(mgr == null) // crypto unavailable: preferences are kept in memory only
		{
			preferences = new PrefFile();
		}
		else {
			try {
				if(mgr.hasEncryptedFile(PREF_FILENAME)) {
					try {
						preferences = new PrefFile(mgr.loadFile(PREF_FILENAME, false)); // retried below in recovery mode on failure
					}
					catch (Exception e) {
						e.printStackTrace();
						// If the recovery load also fails, the event is recorded at level 3 when a
						// policy manager exists and savePreferenceError keeps prefsLoaded false,
						// so the empty store is not saved over the file.
						try { 
							preferences = new PrefFile(mgr.loadFile(PREF_FILENAME, true));
						}
						catch (Exception e2) { 
							e2.printStackTrace();
							if(HSSPolicyManager.getInstance() != null)
								HSSPolicyManager.getInstance().record(3, 
										"Preferences of HSSAuthentManager have been corrupted");
							preferences = new PrefFile(); 
							savePreferenceError = true;
						}
					}
				}
				else {
					preferences = new PrefFile();
				}
				// corrupted preferences are never marked as loaded
				if(!savePreferenceError) {
					synchronized(this) { prefsLoaded = true; }
				}
			} catch (Exception e) { 
				preferences = new PrefFile(); 
				if(HSSPolicyManager.getInstance() != null)
					HSSPolicyManager.getInstance().record(3, 
							"Preferences of HSSAuthentManager have been corrupted");
			}
		}				
		// Fetched once here; it is null if the stats manager was not initialized before this one.
		statsManager = HSSStatsManager.getInstance();
		
		wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);		
		
		updateDeviceId();
        
        // display metrics
        context.getResources().getDisplayMetrics();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        if(display != null) {
        	// Orientation is ignored: a 1080 by 1920 display gives a long side of 1920 and a short
        	// side of 1080.
        	displayLongSide = Math.max(display.getWidth(), display.getHeight());
        	displayShortSide = Math.min(display.getWidth(), display.getHeight());
        }
        
        // rooted
        rooted = DeviceChecks.checkRooted(context) || CUtils.nCR();
    }
    
    private boolean prefsLoaded = false;
    /**
     * Returns without writing while preferences are not loaded, so an unavailable or corrupted
     * store never replaces the file; a failed save is only logged.
     */
    private void savePreferences() {
    	synchronized (this) {
    		if(!prefsLoaded)
    			return;
    	}
    	
    	CryptoManager mgr = CryptoManager.getInstance();
    	if(mgr != null)
    	{
    		if(!mgr.saveFile(preferences.getData(), PREF_FILENAME)) {
    			HSSLog.e("HSSAuthentManager", "Could not save preferences");
    		}
    		
    	}

    }
    
    /**
     * Posted with a 2 second delay when a MAC change is detected, so the change is checked again
     * once.
     */
    private Runnable checkMacAddress = new Runnable() {
		@Override
		public void run() {
			updateDeviceId();			
		}
	};

    /**
     * Resets the status to 0, then compares the current Android ID with the stored one. A mismatch
     * sets 5 and leaves the store unchanged, unsaved and without a recheck; otherwise the wifi,
     * then ethernet, lookups below may lower or raise the status.
     */
    final synchronized void updateDeviceId() {
    	synchronized (this) {
    		if(!prefsLoaded)
    			return;
    	}
    		
		deviceIdStatus = 0; // by default all seems OK
		String deviceId = preferences.getValueString(PREF_DEVICE_ID);
		
		String oldWifiMac = preferences.getValueString(PREF_ANDROID_ID);
		String wifiMac = Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		if(wifiMac == null) // fall back to Settings.System
			wifiMac = Settings.System.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		if(oldWifiMac != null && !wifiMac.equals(oldWifiMac)) {
			deviceIdStatus = 5;
		}
		else {
			
			preferences.putString(PREF_ANDROID_ID, wifiMac);
					
			boolean deviceHasEthernet = FileUtils.exists("/sys/class/net/eth0/address");			

			HSSLog.d("HSSAuthentManager", "device has wifi: true and ethernet: "+deviceHasEthernet+", old device id: "+deviceId);
			WifiInfo info = wifiManager.getConnectionInfo();
			
			// Goes on only if wifi reports a MAC address or an id is already stored; otherwise
			// wifi is switched on to try to get one.
			if((info != null && info.getMacAddress() != null) || (deviceId != null)) { 
				
				if(info != null && info.getMacAddress() != null) { // try to get the true mac address if possible
					String mac = null;	
					boolean useWifiMac = false;
					try {
						// wlan0 is read only when no id is stored or the stored id has MAC form
						// with colons; a stored id without colons forces the Android ID path
						// through the IOException.
						if(deviceId == null || deviceId.contains(":")) {							
							byte[] b = FileUtils.getFile("/sys/class/net/wlan0/address");					
							mac = new String(b).trim();
							useWifiMac = true;
						}
						else throw new IOException("force use of Android ID");
					}
					catch (IOException e) {
						HSSLog.w("HSSAuthentManager", "mac address unavailable, using Android ID");
						mac = wifiMac;
					}
					
					if(mac != null)
						mac = mac.toUpperCase();
					
					HSSLog.d("HSSAuthentManager", "device ID: "+mac);
					// For example, a stored "AA:BB:CC:DD:EE:01" and a wlan0 read of
					// "AA:BB:CC:DD:EE:02" keep status 5; when the Android ID was used instead, a
					// mismatch drops back to 0.
					if(deviceId != null && !mac.equals(deviceId)) {
						HSSLog.w("HSSAuthentManager", "device ID changed !!");
						deviceIdStatus = 5;
						// only a changed MAC address is reported as a changed device
						if(!useWifiMac || ((!deviceId.contains(":") && mac.contains(":"))))
							deviceIdStatus = 0;
					}
					else if(deviceId == null) { // device ID was not set yet
						preferences.putString(PREF_DEVICE_ID, mac);
					}
				} // else we're using android id and we already have one set
				else {
					// A stored id exists but wifi reports no MAC: status 1 still lets getDeviceId
					// return the stored value.
					deviceIdStatus = 1;
				}
			}
			else { // best effort to get one !
				// try to enable wifi
				wifiManager.setWifiEnabled(true);
				// Polls the wifi state up to 20 times, one second apart, so this can block the
				// caller for about 20 seconds while holding this object's monitor.
				int i = 0;
				while(i<20 && wifiManager.getWifiState() != WifiManager.WIFI_STATE_ENABLED) { ++i;
					try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }					
				}				
				
				String mac = null;
				try {
					byte[] b = FileUtils.getFile("/sys/class/net/wlan0/address");					
					mac = new String(b).trim();
				}
				catch (IOException e) {
					HSSLog.w("HSSAuthentManager", "mac address unavailable, using Android ID");
					mac = wifiMac;
				}
				
				info = wifiManager.getConnectionInfo();
				// The id is stored only if wifi now reports connection info and some address, MAC
				// or Android ID, was obtained.
				if(info != null && mac != null) {
					HSSLog.d("HSSAuthentManager", "device ID: "+mac);
					if(mac != null)
						mac = mac.toUpperCase();
					preferences.putString(PREF_DEVICE_ID, mac);
					
				} 
				else {
					deviceIdStatus = 3;
				}
				// Wifi is switched off again after this attempt.
				wifiManager.setWifiEnabled(false);
			}
			
			// no device ID could be found through wifi: fall back to ethernet
			if(deviceIdStatus == 3 && deviceHasEthernet)
			{
				HSSLog.w("HSSAuthentManager", "using an ethernet connection !");
				// get ethernet mac address, keeping the Android ID if it can't be read
				
				String macAddress = wifiMac;
				try {
					byte[] b = FileUtils.getFile("/sys/class/net/eth0/address");					
					macAddress = new String(b).trim();
				}
				catch (IOException e) {}
				
				HSSLog.w("HSSAuthentManager", "ethernet mac address : "+macAddress);				
				
				// macAddress is null only when eth0 was unreadable and the Android ID was null
				// too.
				if(macAddress == null && deviceId == null) {
					deviceIdStatus = 3;
				}
				else {
					if(macAddress == null) {
						deviceIdStatus = 1;						
					}
					else
					{
						if(macAddress != null)
							macAddress = macAddress.toUpperCase();
						deviceIdStatus = 0;
						if(deviceId != null && !macAddress.equals(deviceId)) {
							HSSLog.w("HSSAuthentManager", "device ID changed !!");
							deviceIdStatus = 5;
						}
						else if(deviceId == null) { // device ID was not set yet
							preferences.putString(PREF_DEVICE_ID, macAddress);
						}
					}
				}
			}
			
			// Only a status of 5 reached past the Android ID check schedules the recheck.
			if(deviceIdStatus == 5) { // check again after 2 seconds
				handler.postDelayed(checkMacAddress, 2000);
			}
			
	    	savePreferences();
		}
	}
    
	/**
	 * Result is the SHA-1 of the decrypted signature string followed by the device id, passed to
	 * formatEUUID; status 3 or 5 throws.
	 */
	final synchronized String getDeviceUuid() throws DeviceIdUnavailableException {
		if(deviceIdStatus == 0 || deviceIdStatus == 1) {
			return HSSUtils.formatEUUID(CUtils.sha1Hash(HSSAuthentManager.decryptString(
        			HSSAuthentManager.sig_crypted())+getDeviceId()));
		}
		else throw new DeviceIdUnavailableException();
	}

	/**
	 * Ignores the status and uses the stored id as is; with none stored, string concatenation
	 * appends "null".
	 */
	final synchronized String getDeviceUuidUnchecked() {
		return HSSUtils.formatEUUID(CUtils.sha1Hash(HSSAuthentManager.decryptString(
				HSSAuthentManager.sig_crypted())+preferences.getValueString(PREF_DEVICE_ID)));
	}

	
	// session simple management
	final synchronized String getSessionId() {
		// Returns null until preferences have been loaded.
		synchronized (this) {
    		if(!prefsLoaded)
    			return null;
    	}		
		return preferences.getValueString(PREF_SESSION_ID);
	}

	
	/**
	 * The IV is the first 16 of the 20 SHA-1 bytes of the decrypted IV string followed by iv,
	 * passed with the decrypted key to CUtils.nDBCTR.
	 */
	static byte[] applyCtrCipher(byte[] data, String iv) {
		byte[] key = HSSUtils.parseHexString(decryptString(key_crypted()));
                byte[] ivv = CUtils.sha1HashRaw(decryptString(iv_crypted())+iv);
		byte[] twiv = new byte[16];
		System.arraycopy(ivv, 0, twiv, 0, 16);
		
		return CUtils.nDBCTR(key, twiv, data);
	}
	
	/**
	 * Hashes, with SHA1, the bytes of the decrypted signature string plus suffix, then data if
	 * present; returns "" if writing to the buffer fails.
	 */
	static String computeHash(String suffix, byte[] data) {
		String str = decryptString(sig_crypted())+suffix;
		String hash = "";
		ByteArrayOutputStream output = new ByteArrayOutputStream(str.length()+(data != null ? data.length : 0));
		try {
			output.write(str.getBytes());
			if(data != null)
				output.write(data);
			
                            hash = CUtils.hash(output.toByteArray(), "SHA1");
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return hash;
	}
	
    /**
     * Key and IV material are the first 16 bytes of SHA-1 hashes of two fixed seeds; the hex input
     * is deciphered and decoded with the platform charset.
     */
    private static String decryptString(String data) {
    	byte[] key = CUtils.sha1HashRaw("SECRET_SEED_1_PLACEHOLDER");
    	byte[] iv = CUtils.sha1HashRaw("SECRET_SEED_2_PLACEHOLDER");
    	
    	byte[] keyBytes = new byte[16];
    	byte[] ivBytes = new byte[16];
    	System.arraycopy(key, 0, keyBytes, 0, 16);
    	System.arraycopy(iv, 0, ivBytes, 0, 16);
    	
    	byte[] rawEnc = HSSUtils.parseHexString(data);
    	
    	byte[] rawDec = CUtils.nDBCTR(ivBytes, keyBytes, rawEnc);
    	return new String(rawDec);
    }	
    
    static String getAppId() {
    	return decryptString(aid_crypted());
    }

	final synchronized boolean isDeviceIdValid() {
		return deviceIdStatus == 0 || deviceIdStatus == 1;
	}
	
    /**
     * Seconds since the epoch, from TimeSource when it exists and from the system clock otherwise.
     */
    static String getTimestamp() {
    	return TimeSource.getInstance() == null ? String.valueOf(System.currentTimeMillis()/1000) : 
    			String.valueOf(TimeSource.getInstance().getTime()/1000);
    }

	/**
	 * SHA-1 of the decrypted IV string, the nonce, id and device id joined in that order; returns
	 * null when the device id is unavailable, and a missing nonce is formatted as "null".
	 */
	final synchronized String computeSignature(String id) {
		String s=null;
		try {
			s = CUtils.sha1Hash(String.format("%s%s%s%s", decryptString(iv_crypted()), preferences.getValueString(PREF_NONCE), id, getDeviceId()));
		} catch (DeviceIdUnavailableException e) {
			e.printStackTrace();
		} 
		return s;
	}

	/**
	 * Updates the in-memory store even before loading; savePreferences then skips the write.
	 */
	final void setNonce(final String n) {
		preferences.putString(PREF_NONCE, n);
    	savePreferences();
	}

	final void setSessionId(String id) {
		preferences.putString(PREF_SESSION_ID, id);
    	savePreferences();
	}

	/**
	 * Does nothing until preferences are loaded, like clearSessionId and hasNonce below.
	 */
	final void clearNonce() {
		synchronized (this) {
    		if(!prefsLoaded)
    			return;
    	}
		preferences.removeValue(PREF_NONCE);
    	savePreferences();
	}

	final void clearSessionId() {
		synchronized (this) {
    		if(!prefsLoaded)
    			return;
    	}
		preferences.removeValue(PREF_SESSION_ID);
    	savePreferences();
	}

	final boolean hasNonce() {
		synchronized (this) {
    		if(!prefsLoaded)
    			return false;
    	}
		return preferences.hasKey(PREF_NONCE);
	}
	
	/**
	 * Not synchronized, unlike getDeviceUuid; status 1 still returns the stored value, which may
	 * be null.
	 */
	final String getDeviceId() throws DeviceIdUnavailableException {
		if(deviceIdStatus == 0 || deviceIdStatus == 1) {
			return preferences.getValueString(PREF_DEVICE_ID);
		}
		else throw new DeviceIdUnavailableException();
	}
	
    /**
     * Joins manufacturer, model, "Android", release, incremental build, CPU info, long by short
     * display size and the root check result, separated by slashes.
     */
    final String getSystemInfo() {
        String cpuInfoLine = cpuInfo.toString();
        return Build.MANUFACTURER+"/"+Build.MODEL+"/Android/"+Build.VERSION.RELEASE+"/"+
        		Build.VERSION.INCREMENTAL+"/"+cpuInfoLine+"/"+displayLongSide+"x"+displayShortSide+"/"+rooted;
    }	

    /**
     * Each returns a hex string that only becomes usable after decryptString.
     */
    static private native String iv_crypted();
    static private native String sig_crypted();
    static private native String key_crypted();
    static private native String aid_crypted();
}

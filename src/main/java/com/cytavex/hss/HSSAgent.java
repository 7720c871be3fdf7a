package com.cytavex.hss;

import android.content.Context;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.cytavex.hss.exceptions.DeviceIdUnavailableException;
import com.cytavex.hss.handlers.HSSSecurityHandler;
import com.cytavex.hss.receivers.ConnectionChangeReceiver;
import com.cytavex.tools.key.LgyKeyTool;
import com.cytavex.tools.requests.RequestManager;
import com.cytavex.tools.security.CryptoManager;
import com.cytavex.tools.security.utils.CUtils;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Central entry point for the HSS.
 * <p>
 * The HSSAgent is implemented as a singleton, that is instantiated by call to {@link #initialize(Context, HSSParams, HSSSecurityHandler, byte[])}.
 * It initializes all the other managers and agents : {@link HSSStatsManager}, {@link HSSAuthentManager}, {@link HSSConnectionManager}, {@link HSSPolicyManager}, {@link HSSRequestManager}, {@link HSSLibraryManager}, {@link HSSDownloadManager}.
 * It gives access to publicly available objects : {@link HSSAccountManager}, {@link HSSConnectionManager}, {@link HSSDownloadManager}.
 * </p>
 *
 */

public class HSSAgent {
	
	static boolean logsEnabled = false;
    static HSSAgent instance = null;     	
        
    private static int initializeFailedReason=0;
    
	static {
		try { 
			System.loadLibrary("lgykeytool");
			System.loadLibrary("lgys");
			String s[] = {"test", "2"};
			System.loadLibrary("lgyhss");
		} catch (Exception e) { }
	}
	
    
	// HSS error codes
	public static final int HSS_FAILED_NO_LICENSE_KEY = 1;
	public static final int HSS_FAILED_NO_LICENSE = 2;
	public static final int HSS_FAILED_EXPIRED = 3;
	public static final int HSS_FAILED_WRONG_PARAMETERS = 4;
	public static final int HSS_FAILED_CORRUPTED = 5;
	
	
	protected HSSSecurityHandler mSecurityHandler;
	protected HSSParams mParams;
	protected LicenseHandlerBase mDrmHandler;
	
	private Context appContext; // stored context (never null), for package/apps related operations / access
        
	// license request handling
	private static HSSLicenseAcquisitionDeledate licenseDelegate = null;
	private static int nextRequestId = 1;
	private static Object lock = new Object();
	private static HashMap<Integer, LicenseCallback> pendingLicenseRequests = new HashMap<Integer, LicenseCallback>();
	
        
	
	public static int getInitializeFailedReason() { return initializeFailedReason; }
	
	private HSSAgent(final Context context, final HSSParams params, final HSSSecurityHandler securityHandler) {
		
		Log.i("HSSAgent", "HSS version 4.8.38");
		Log.i("HSSAgent", "built on 20160203-105151 (e980092)");
		
		mParams = params;
		mSecurityHandler = securityHandler;
		
		// first, check parameters ...
		
		if(context == null) {
			initializeFailedReason = HSS_FAILED_WRONG_PARAMETERS;
			throw new IllegalArgumentException("Context must not be null");
		}			
		
		if(mParams == null) {
			initializeFailedReason = HSS_FAILED_WRONG_PARAMETERS;
			throw new IllegalArgumentException("A HSSParams instance must be provided");
		}

		// is app debuggable
		if(DeviceChecks.isDebuggable(context)) {
			logsEnabled = mParams.hssLogsEnabled;
		}
		else
			logsEnabled = false; // force log to false
			
		
		if(mSecurityHandler == null) {
			initializeFailedReason = HSS_FAILED_WRONG_PARAMETERS;
			throw new IllegalArgumentException("A HSSSecurityHandler instance must be provided");
		}

		// store app context
		appContext = context.getApplicationContext();
		
		// then, check license (throw exception if error)		
		int tmp = check_context(appContext.getPackageName(), Build.MODEL);
		if(tmp != 0) {
			initializeFailedReason = tmp;
			throw new IllegalStateException("No valid license found");
		}
		
		// intialize other like drm handler, stats manager...
		String path = appContext.getFilesDir().getAbsolutePath()+File.separator+"hss";

		// manage crypto
		try {
			CryptoManager.initialize(appContext, path);
		}
		catch (Exception e) {
			initializeFailedReason = HSS_FAILED_CORRUPTED;
			e.printStackTrace();
			Log.e("HSSAgent", "Could not initialize CryptoManager");
		}
				
		// init and set general managers
		RequestManager.initialize(appContext, mParams.certStoreResource);
		RequestManager.getInstance().setCategoryHandler(new HSSRequestCategoryHandler(3));
		TimeSource.init();
		
		
		HSSConnectionManager.initialize(appContext);
		HSSStatsManager.initialize(appContext, this);
		HSSAuthentManager.initialize(appContext, this);
		HSSPolicyManager.initialize(appContext, this);
		HSSRequestManager.initialize(this);
		HSSLibraryManager.initialize(this, mParams);

		LgyDRMHandler.initialize(appContext);
		mDrmHandler = LgyDRMHandler.getInstance();
		
		HSSDownloadManager.initialize(appContext, this);
		
		try {
			appContext.registerReceiver(ConnectionChangeReceiver.getInstance(), new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
		}
		catch(Exception e) {}
		
	}
	
	/**
	 * Initialize the HSS
	 * @param context any Android {@link Context} (will be reduced to {@link Context#getApplicationContext()})
	 * @param params the set of parameters for the HSS
	 * @param securityHandler handles various operations relative to the HSS security
	 * @param license the license data to install
	 * @return true if initialization was successful or already done, <b>false if it failed</b> (see {@link #getInitializeFailedReason()})
	 */
	public static boolean initialize(final Context context, final HSSParams params, final HSSSecurityHandler securityHandler, byte[] license) {
		boolean res = true;
		if(instance == null)
		{
			try { 
				LgyKeyTool.installFromStream(context, new ByteArrayInputStream(license));
				instance = new HSSAgent(context, params, securityHandler);
			}
			catch(Exception e) {
				if(initializeFailedReason == 0) // safety net, should not be called unless from previously mentionned reasons
					initializeFailedReason = -1;
				e.printStackTrace();
				res = false;
			}			
		}
		
		
		return res;
	}
	
	/**
	 * 
	 * @return the {@link HSSDownloadManager} singleton instance
	 * @exception IllegalStateException if the HSS was not initialized
	 */
	public static HSSDownloadManager getDownloadManager() {
		if(instance == null || HSSConnectionManager.getInstance() == null)
			throw new IllegalStateException();
		return HSSDownloadManager.getInstance();
	}
	
	/**
	 * 
	 * @return the {@link HSSRequestManager} singleton instance
	 * @exception IllegalStateException if the HSS was not initialized
	 */
	public static HSSRequestManager getRequestManager() {
		if(instance == null || HSSConnectionManager.getInstance() == null)
			throw new IllegalStateException();
		return HSSRequestManager.getInstance();
	}	
	
	/**
	 * 
	 * @return the {@link HSSConnectionManager} singleton instance
	 * @exception IllegalStateException if the HSS was not initialized
	 */
	public static HSSConnectionManager getConnectionManager() {
		if(instance == null || HSSConnectionManager.getInstance() == null)
			throw new IllegalStateException();
		return HSSConnectionManager.getInstance();
	}

	/**
	 * 
	 * @return the {@link HSSAccountManager} singleton instance
	 * @exception IllegalStateException if the HSS was not initialized
	 */
	public static HSSAccountManager getAccountManager() {
		if(instance == null || HSSAccountManager.getInstance() == null)
			throw new IllegalStateException();
		return HSSAccountManager.getInstance();
	}
	
	/**
	 * 
	 * @return the current date according to the HSS time source
	 * @exception IllegalStateException if the HSS was not initialized
	 */
	public static Date getDate() {
		if(instance == null || HSSConnectionManager.getInstance() == null)
			throw new IllegalStateException();
		return TimeSource.getInstance().getDate();
	}

	/**
	 * 
	 * @return the current timestamp according to the HSS time source
	 * @exception IllegalStateException if the HSS was not initialized
	 */	
	public static long getTime() {
		if(instance == null || HSSConnectionManager.getInstance() == null)
			throw new IllegalStateException();
		return TimeSource.getInstance().getTime();		
	}
	
	
	/**
	 * 
	 * @return the {@link HSSAgent} singleton instance
	 */	
	public static HSSAgent getInstance() { return instance; }

	/**
	 * Gets the HSS unique identifier for the device 
	 * @return the device identifier that is valid during all HSS session
	 * @exception IllegalStateException if the HSS was not initialized
	 */	
	public static String getA() { 
		if(instance == null || HSSAuthentManager.getInstance() == null)
			throw new IllegalStateException();
		return HSSAuthentManager.getInstance().getDeviceUuidUnchecked();
	}

	/**
	 * Gets an identifier for the ROM
	 * @return a string describing manufacturer, model, OS version, CPU, display size and root state
	 * @exception IllegalStateException if the HSS was not initialized
	 */	
	public static String getRomId() {
		if(instance == null || HSSAuthentManager.getInstance() == null)
			throw new IllegalStateException();
		return HSSAuthentManager.getInstance().getSystemInfo();
	}
	
	/**
	 * Gets the device identifier (makes sure all HSS checks are made). Should be used only when needed.
	 * @return the current device identifier, or null in case the HSS
	 * could not validate it.
	 * @exception IllegalStateException if the HSS was not initialized
	 */	
	public static String getDeviceId() {
		if(instance == null || HSSAuthentManager.getInstance() == null)
			throw new IllegalStateException();

		String ret = null;
		try {
			ret = HSSAuthentManager.getInstance().getDeviceId();
		} catch (DeviceIdUnavailableException e) { }
		return ret;
	}	
	
	
	public static String getVerimatrixUniqueId() {
		if(instance == null || HSSAuthentManager.getInstance() == null)
			throw new IllegalStateException();

		String ret = null;
		try {
			ret = HSSAuthentManager.getInstance().getDeviceId().toUpperCase().replace(":", "");
		} catch (Exception e) { }
		return ret;
	}
	
	static boolean sendLicenseRequest(int id, byte[] data, String url, Map<String, String> headers, LicenseCallback callback) {
		boolean ret = false;
		synchronized (lock) {
			if(licenseDelegate == null) { // defaults on HSS behavior
				ret = true;
			}
			else {
				int i=0;
				i=nextRequestId++;
				pendingLicenseRequests.put(i, callback);
				
				ret = !licenseDelegate.onHSSShouldSendLicenseRequest(i, id, data, url, headers);
			}			
		}		
		return ret;
	}
	
	public static void processLicenseResponse(int id, byte[] response) {
		LicenseCallback callback = null;
		synchronized (lock) {
			callback = pendingLicenseRequests.remove(id);
		}
		
		if(callback != null) {
			try {
				callback.processResponse(response);
			}
			catch(Exception e) {
				e.printStackTrace();
				HSSLog.e("HSSAgent", "processLicenseResponse: exception when trying to process response with id "+id);
			}
		}
		else
			HSSLog.e("HSSAgent", "processLicenseResponse: could not find request id "+id);
	}
	
	
	public static void setLicenseAcquisitionDelegate(HSSLicenseAcquisitionDeledate del) {
		licenseDelegate = del;
	}
	
	final Context getContext() { return appContext; }
	final LicenseHandlerBase getDrmHandler() { return mDrmHandler; }
	final HSSSecurityHandler getSecurityHandler() { return mSecurityHandler; }
	/**
	 * @return the initialization parameters for this HSS
	 */
	public HSSParams getParams() { return mParams; }
	
	/**
	 * Performs some checks in order to detect if the device has been rooted
	 * @return true if some elements in the device point out that it is rooted, false otherwise
	 * @exception IllegalStateException if the HSS was not initialized
	 */	
	public static boolean isRooted() {
        if(instance == null)
			throw new IllegalStateException();
		return DeviceChecks.checkRooted(instance.appContext) || CUtils.nCR();
	}
	
	/**
	 * Adds a line of stats to the HSS
	 * @param level one of the available stats levels
	 * @param data a map of key,values to add to the stats line
	 * @exception IllegalStateException if the HSS was not initialized
	 */
	public static void addLineOfStats(int level, Map<String, String> data) {
		if(instance == null || HSSStatsManager.getInstance() == null)
			throw new IllegalStateException();
		HSSStatsManager.getInstance().addLineToStats(level, data);
	}


	public void resetApp(String msg) {
		
	}

	public static String getVersion() {
		if(!TextUtils.isEmpty(client_version()))
			return "HSS "+client_version()+" for "+client();
		else
			return "HSS 4.8.38 for "+client();		
	}
	
	static String getHssUrl() {
		return hss_url();
	}
	
	static String getHssServiceId() {
		return hss_service_id();
	}
	
	public boolean isRootAllowed() {
		HSSPolicyManager pm = HSSPolicyManager.getInstance();
		if(pm != null)
			return pm.isRootAllowed();
		else
			return is_root_allowed();
	}

	static boolean queryRootAllowed() {
		return is_root_allowed();
	}
	
	public boolean isTVOutputAllowed() {
		HSSPolicyManager pm = HSSPolicyManager.getInstance();
		if(pm != null)
			return pm.isTvOutputAllowed();
		else
			return is_tv_output_allowed();
	}
	
	static int getFingerprintFrequency() {
		return fingerprint_frequency();
	}
	
	static int getFingerprintTolerance() {
		return fingerprint_tolerance();
	}
	
	static boolean isFingerprintMandatory() {
		return fingerprint_mandatory();
	}
	
	static int getStatsLevel() {
		return stats_level();
	}

	static boolean hasLocalCertificates() {
		return local_certificates();
	}
	
	static boolean queryTvOutputAllowed() {
		return is_tv_output_allowed();
	}
	
	public boolean isMarlinAllowed() {
		return is_marlin_allowed();
	}

	public boolean isPlayreadyAllowed() {
		return is_playready_allowed();
	}
	
	public boolean isVerimatrixAllowed() {
		return is_verimatrix_allowed();
	}
	
	// native license checks
	private native static int check_context(String packageName, String model);
    private native static boolean local_certificates();
	private native static String hss_url();
    private native static String hss_service_id();
    private native static String client_version();
    private native static String client();
	private native static boolean is_verimatrix_allowed();
	private native static boolean is_marlin_allowed();
	private native static boolean is_playready_allowed();
    private native static boolean is_root_allowed();
    private native static boolean is_tv_output_allowed();
    private native static int stats_level();
    private native static int fingerprint_frequency();
    private native static int fingerprint_tolerance();
    private native static boolean fingerprint_mandatory();

	
}

/*
 * Drives a native DRM context for license work and answers that context's requests for stored data
 * and time. ensureAgentReady loads the native libraries and creates the context once, keyed by a
 * SHA-1 hash of the device id, and wraps its native handle in an MSDrmWrapper. buildChallenge,
 * installLicense, deleteLicenses and checkRights all go through that wrapper. The object registers
 * itself as the context's credentials handler, which is the role saveData, getData and getTime
 * serve. getInstance returns null until initialize has run.
 */
package com.cytavex.hss;

import android.content.Context;
import android.content.res.AssetManager;

import com.cytavex.drm.Constraints;
import com.cytavex.drm.MSDrmWrapper;
import com.cytavex.hss.exceptions.DeviceIdUnavailableException;
import com.cytavex.splayer.DRMCredentialsHandler;
import com.cytavex.splayer.LgySDRMPlayer;
import com.cytavex.tools.data.utils.FileUtils;
import com.cytavex.tools.security.CryptoManager;
import com.cytavex.tools.security.utils.CUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

class LgyDRMHandler extends LicenseHandlerBase implements DRMCredentialsHandler {

    private static LgyDRMHandler instance = null;
    private Context context= null;
    private String certName = null;
    private int drmContext = 0;
    private MSDrmWrapper drmWrapper = null;

    /**
     * Loads the lgyhss native library as soon as the singleton is built; if the library is
     * missing, System.loadLibrary throws UnsatisfiedLinkError out of initialize.
     */
    private LgyDRMHandler(Context context){
        super();
        this.context = context;
        System.loadLibrary("lgyhss");
    }

    /**
     * Builds the singleton on the first call only and creates the drm store directory; directory
     * errors are ignored, and ensureAgentReady creates it again.
     */
    public static void initialize(Context context){
        if (instance == null) {
            instance = new LgyDRMHandler(context);
            try {
                new File("/data/data/" + context.getPackageName() + "/files/drm").mkdirs();
            }catch (Exception e){}
        }
    }
    public static LgyDRMHandler getInstance(){
        return instance;
    }

    @Override
    public final boolean ensureAgentReady() {
        boolean ret = false;
        // The context is created at most once, and a non-zero drmContext means it is ready, so
        // later calls only log.
        if (drmContext == 0) {
            HSSLog.d("LgyDRMHandler ", "ensure agent ready : will prepare splayer context");
            try {
                new File("/data/data/" + context.getPackageName() + "/files/drm").mkdirs();
                // Each listed library is loaded, in this order, before the context is created.
                NativeLibLoader.loadLibrary(context, "openssl");
                NativeLibLoader.loadFfmpegLibrary(context, "avutil");
                NativeLibLoader.loadFfmpegLibrary(context, "avcodec");
                NativeLibLoader.loadFfmpegLibrary(context, "avformat");
                NativeLibLoader.loadFfmpegLibrary(context, "swscale");
                NativeLibLoader.loadFfmpegLibrary(context, "swresample");
                NativeLibLoader.loadFfmpegLibrary(context, "avfilter");
                NativeLibLoader.loadFfmpegLibrary(context, "avdevice");
                NativeLibLoader.loadLibrary(context, "lgyplayer");
                NativeLibLoader.loadLibrary(context, "lgysplayer");

                // The key given to the native context is the raw SHA-1 of the device id, so a
                // different device id gives a different key for the same store.
                drmContext =
                    LgySDRMPlayer.createStandaloneSDRMContext("/data/data/" + context.getPackageName() + "/files/drm", CUtils.sha1HashRaw(HSSAuthentManager.getInstance().getDeviceId()), context);
                if (drmContext != 0){
                    LgySDRMPlayer.setCustomDRMCredentialsHandler(drmContext, this);
                    // The wrapper is built only from a non-zero handle, so drmWrapper can stay
                    // null while drmContext is set; buildChallenge checks for that case.
                    int nativeHandles =  LgySDRMPlayer.retrieveDRMContext(drmContext);
                    if (nativeHandles != 0)
                    drmWrapper = new MSDrmWrapper(nativeHandles);
                }
                else  {
                    // A zero context leads to one retry after the sdrm.dat store is deleted, and
                    // whatever that store held is lost.
                    HSSLog.e("LgyDRMHandler ", "could not create SDRM context, try to delete store and retry");
                    try {
                        FileUtils.deleteFile("/data/data/" + context.getPackageName() + "/files/drm/sdrm.dat");
                        new File("/data/data/" + context.getPackageName() + "/files/drm").mkdirs();
                        drmContext =
                                LgySDRMPlayer.createStandaloneSDRMContext("/data/data/" + context.getPackageName() + "/files/drm", CUtils.sha1HashRaw(HSSAuthentManager.getInstance().getDeviceId()), context);
                    }
                    catch (DeviceIdUnavailableException e){
                        e.printStackTrace();
                        return false;
                    }
                    if (drmContext != 0){
                        LgySDRMPlayer.setCustomDRMCredentialsHandler(drmContext, this);
                        int nativeHandles =  LgySDRMPlayer.retrieveDRMContext(drmContext);
                        if (nativeHandles != 0) {
                            drmWrapper = new MSDrmWrapper(nativeHandles);
                        }
                    }
                    else
                        HSSLog.e("LgyDRMHandler ", "oups, we really corrupted, aren't we ?");
                }
            }
            catch (DeviceIdUnavailableException e){
                e.printStackTrace();
                return false;
            }
        } else {
            HSSLog.d("LgyDRMHandler ", "ensure agent ready : already loaded");
        }
        // True whenever a context exists, even if no wrapper could be built.
        ret = (drmContext != 0);
        return ret;
    }

    @Override
    public final String buildChallenge(byte[] cid, byte[] customData, StringBuffer error) {
        // Its result is not checked; a null drmWrapper is what leads to a null challenge.
        ensureAgentReady();

        String challenge = null;

        if (drmWrapper != null) {
            if (drmWrapper.open(cid) != 0){
                return null;
            }
            // An empty custom-data array is passed on as null.
            if (customData != null && customData.length == 0) {
                HSSLog.w("LgyDRMHandler ", "fixing bug with empty custom data");
                customData = null;
            }
		    StringBuffer contentURL = new StringBuffer();
		    StringBuffer serverUrl = null;
		    // When the caller supplies an error buffer, the wrapper's server-URL output is written
		    // into it; otherwise a scratch buffer receives it.
		    if (error == null) {
		    	serverUrl = new StringBuffer();
		    }
		    else {
		    	serverUrl = error;
		    }
            StringBuffer message = new StringBuffer();

            // The wrapper writes the challenge into contentURL and returns zero on success; the
            // content is closed whatever the result.
            int ret = drmWrapper.generateChallenge(customData, contentURL, serverUrl, message);
            drmWrapper.close();
		    if (ret == 0) {
		    	challenge = contentURL.toString();
		    }
		    else {
		    	challenge = null;
		    }
        }
        return challenge;
    }

    /**
     * Returns the wrapper's status code; its message output goes to a buffer that is thrown away.
     */
    public final int installLicense(byte[] license){
        return drmWrapper.installLicense(license, new StringBuffer());
    }

    @Override
    public final void deleteLicenses(String cid) {
        // A null cid deletes nothing, and the count is only logged.
        if (cid != null) {
            int deleted = drmWrapper.deleteLicenses(cid);
            HSSLog.d("LgyDRMHandler ", "deleted " + deleted + " licenses for content "+ cid);
        }
    }

    public final HSSDownloadRights checkRights(byte[] cid){
        drmWrapper.open(cid);
        try {
        Constraints constraints = new Constraints();
        // A zero result means rights exist and Constraints has been filled with play count, start,
        // end and whether they change after the first play, plus the key id. The finally block
        // closes the content on every path.
        if (drmWrapper.checkRights(constraints) == 0) {
            String kid = drmWrapper.getKID();
            return new HSSDownloadRights(constraints.getCount(),
                    constraints.getStart(),
                    constraints.getEnd(),
                    kid,
                    constraints.isChangeAfterFirstPlay()
            );
        }
        else
            return null;
        }
        finally {
            drmWrapper.close();
        }
    }

    private native int jni_get_lib_callback();

    @Override
    public void saveData(String filename, byte[] data) {
        HSSLog.d("LgyDRMHandler ", "saving certs though HSS : " + filename);
        CryptoManager.getInstance().saveFile(data, filename);
    }

    @Override
    public byte[] getData(String filename) {
        byte[] data = null;
        boolean isCerts = false;
        HSSLog.d("LgyDRMHandler ", "getting certs though HSS : " + filename);
        // Without local certificates, every name is read from encrypted storage. The four
        // certificate names get a second try with .encr in place of .dat; for example, priv.dat is
        // tried again as priv.encr, while other names are tried again unchanged.
        if (!HSSAgent.hasLocalCertificates()) {
            data = CryptoManager.getInstance().loadFile(filename, false);
            if (data == null){
                    filename = filename.equals("bgroupcert.dat") ? filename.replace(".dat", ".encr") :
                        (filename.equals("devcerttemplate.dat") ? filename.replace(".dat", ".encr") :
                                (filename.equals("priv.dat") ? filename.replace(".dat", ".encr") :
                                        (filename.equals("zgpriv.dat") ? filename.replace(".dat", ".encr") : filename)));
                HSSLog.d("LgyDRMHandler ", "trying with encr extension");
                data = CryptoManager.getInstance().loadFile(filename, false);
            }
        }
        else{
            // With local certificates, the four certificate names come from the app's assets, and
            // other names come from encrypted storage only when such a file exists; anything else
            // yields null.
            isCerts = filename.equals("bgroupcert.dat") ? true :
                    (filename.equals("devcerttemplate.dat") ? true :
                            (filename.equals("priv.dat") ? true :
                                    (filename.equals("zgpriv.dat") ? true : false)));
            if (!isCerts && CryptoManager.getInstance().hasEncryptedFile(filename)) {
                HSSLog.d("LgyDRMHandler ", "getting certs (from storage) though HSS : " + filename);
                data = CryptoManager.getInstance().loadFile(filename, false);
                if (data == null){
                    // Reads the same file again with the flag set when the first read returns
                    // null.
                    data = CryptoManager.getInstance().loadFile(filename, true);
                }
            }
            else {
                if (isCerts) {
                    HSSLog.d("LgyDRMHandler ", "getting certs (from assets) though HSS : " + filename);
                    data = readAsset(filename);
                }
            }
        }
        return data;
    }

    @Override
    public long getTime() {
        // Time requests from the DRM context are answered from the same TimeSource that the
        // statistics use.
        return TimeSource.getInstance().getTime();
    }

    /**
     * Copies an asset in 64-byte chunks until read returns 0 or -1; an IOException yields null,
     * and the finally block closes any stream that was opened.
     */
    private byte[] readAsset(String file){
        AssetManager am = context.getAssets();
        byte[] buffer = new byte[64];
        int read;
        ByteArrayOutputStream bs = new  ByteArrayOutputStream();
        InputStream is = null;
        try {
            is = am.open(file);
            do {
                read = is.read(buffer, 0, buffer.length);

                if (read > 0) {
                    bs.write(buffer, 0, read);
                }
            }
            while (read > 0);
        }
        catch (IOException e) {
            return null;
        }
        finally {
            if (is != null) {
                try {
                    is.close();
                }
                catch (IOException e) {
                }
            }
        }
        return  bs.toByteArray();
    }
}

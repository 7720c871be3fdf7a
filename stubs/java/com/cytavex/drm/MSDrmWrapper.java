// Stand-in for the SDK's native DRM agent (liblgymsdrm): opens no content, builds no challenge,
// installs no license and grants no rights; every call returns an error code.
package com.cytavex.drm;

public class MSDrmWrapper {
    private static final int ERROR = -1;

    public MSDrmWrapper(int nativeHandles) {
    }

    public int open(byte[] cid) {
        return ERROR;
    }

    public void close() {
    }

    public int generateChallenge(byte[] customData, StringBuffer challenge, StringBuffer serverUrl, StringBuffer message) {
        return ERROR;
    }

    public int installLicense(byte[] license, StringBuffer message) {
        return ERROR;
    }

    public int deleteLicenses(String cid) {
        return 0;
    }

    public int checkRights(Constraints constraints) {
        return ERROR;
    }

    public String getKID() {
        return null;
    }
}

// Stand-in for the SDK's native secure storage (CryptoManager): it cannot be initialized, so there
// is no instance, and no file is stored, encrypted or decrypted.
package com.cytavex.tools.security;

import android.content.Context;

public class CryptoManager {

    private CryptoManager() {
    }

    public static void initialize(Context context, String path) throws Exception {
        throw new IllegalStateException("secure storage unavailable");
    }

    /** @return null: never initialized */
    public static CryptoManager getInstance() {
        return null;
    }

    public boolean hasEncryptedFile(String name) {
        return false;
    }

    public byte[] loadFile(String name, boolean recovery) {
        return null;
    }

    public boolean saveFile(byte[] data, String name) {
        return false;
    }
}

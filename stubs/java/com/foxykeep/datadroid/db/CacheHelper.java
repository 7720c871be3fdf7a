// Stand-in for the DataDroid fork (com.foxykeep.datadroid): the offline copy of the last answers.
package com.foxykeep.datadroid.db;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.io.ByteArrayOutputStream;

/**
 * The last raw answer ("json") of each URL, one file per URL under the app's cache directory, so
 * a request that fails can still show the previous data.
 */
public final class CacheHelper {

    private static final Object LOCK = new Object();

    private CacheHelper() {
    }

    /** Stores {@code json} as the answer of {@code url}; a null url or json stores nothing. */
    public static void saveInCache(final Context context, final String url, final String json) throws IOException {
        if (url == null || json == null) {
            return;
        }
        synchronized (LOCK) {
            final File file = file(context, url);
            file.getParentFile().mkdirs();
            final File temp = new File(file.getPath() + ".tmp");
            final OutputStream out = new FileOutputStream(temp);
            try {
                out.write(json.getBytes("UTF-8"));
            } finally {
                out.close();
            }
            if (!temp.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
        }
    }

    /** The answer last stored for {@code url}, or null. */
    public static String getFromCache(final Context context, final String url) {
        if (url == null) {
            return null;
        }
        synchronized (LOCK) {
            final File file = file(context, url);
            if (!file.isFile()) {
                return null;
            }
            try {
                final InputStream in = new FileInputStream(file);
                try {
                    final ByteArrayOutputStream out = new ByteArrayOutputStream();
                    final byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                    return out.toString("UTF-8");
                } finally {
                    in.close();
                }
            } catch (IOException e) {
                return null;
            }
        }
    }

    private static File file(final Context context, final String url) {
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-1").digest(url.getBytes("UTF-8"));
            final StringBuilder name = new StringBuilder();
            for (byte b : digest) {
                name.append(String.format("%02x", b));
            }
            return new File(new File(context.getCacheDir(), "datadroid"), name.toString());
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the SDK's native key tool (liblgykeytool): installs no license, every install fails.
package com.cytavex.tools.key;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public final class LgyKeyTool {

    private LgyKeyTool() {
    }

    public static void installFromStream(Context context, InputStream license) throws IOException {
        throw new IOException("license could not be installed");
    }
}

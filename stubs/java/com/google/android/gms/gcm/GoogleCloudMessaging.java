// Stand-in for Google Play services GCM (GoogleCloudMessaging): register answers a registration id
// made on this machine (random, kept for the life of the process).
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public class GoogleCloudMessaging {

    private static GoogleCloudMessaging sInstance;
    private String mRegistrationId;

    private GoogleCloudMessaging() {
    }

    public static synchronized GoogleCloudMessaging getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new GoogleCloudMessaging();
        }
        return sInstance;
    }

    public synchronized String register(String... senderIds) throws IOException {
        if (senderIds == null || senderIds.length == 0) {
            throw new IllegalArgumentException("No sender id");
        }
        if (mRegistrationId == null) {
            mRegistrationId = "local-" + UUID.randomUUID().toString();
        }
        return mRegistrationId;
    }
}

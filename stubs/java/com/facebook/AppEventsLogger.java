// Stand-in for the Facebook SDK 3 (com.facebook): a sign-in service answered by the stand-in server.
package com.facebook;

import android.content.Context;

/** App event logging: the stand-in sends nothing. */
public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(final Context context, final String applicationId) {
    }
}

// Stand-in for the Facebook SDK 3 (com.facebook): a sign-in service that never opens a session.
package com.facebook;

import android.content.Context;

/** App event logging: the stand-in sends nothing. */
public class AppEventsLogger {

    private AppEventsLogger() {
    }

    public static void activateApp(final Context context, final String applicationId) {
    }
}

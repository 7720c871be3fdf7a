/*
 * Sets a device id and an installed versionCode of 0 before home starts. It then waits for push
 * registration and the manual-alert subscription to finish and for an alert dialog to show.
 * Afterwards it checks the registration id against the push server, the update dialog's message,
 * and that a broadcast push message becomes exactly one notification carrying its alert text.
 */
package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.galvimex.andpush.GCMPrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;

/** Push at home's start: registration and manual alerts, the version check, an incoming push. */
@RunWith(RobolectricTestRunner.class)
public class PushTest extends OnStandInServer {

    @Test
    public void registrationVersionCheckAndIncomingPush() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The device id is set before startHome, because home's start is where registration runs.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        // an old install: the push service's current version (1) is newer
        Shadows.shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
        Activity home = AppDriver.startHome();
        // Both conditions are awaited together because the subscription and the dialog may finish
        // in either order; waiting on just one could assert the other too early.
        AppDriver.until(0, () -> !GCMPrefsHelper.needToRetryToSubscribe(app) && ShadowAlertDialog.getLatestAlertDialog() != null);
        String id = GCMPrefsHelper.getRegistrationId(app);
        assertNotNull(id);
        assertFalse("manual alerts not subscribed", GCMPrefsHelper.needToRetryToSubscribe(app));
        // The registration id is checked on the server side by unregistering it, with a 200
        // response expected.
        assertEquals(200, AppDriver.post("/nsapi.example/api/1/push/unregister", "registration_id", id).getResponseCode());
        AlertDialog update = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull("no update dialog", update);
        assertEquals("This version is no longer supported. Please update the app to continue.", Shadows.shadowOf(update).getMessage());

        // The RECEIVE action with the app's package as category is the broadcast format the push
        // receiver listens for. The payload's aps.alert is the text the notification must show.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory(app.getPackageName())
                .putExtra("content", "{\"xid\":\"n-101\",\"aps\":{\"alert\":\"Goal: 1-0 after 12 minutes.\"}}"));
        AppDriver.idle();
        List<Notification> shown = Shadows.shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Exactly one notification is expected, so the push must not also be shown twice or
        // alongside another notice.
        assertEquals(1, shown.size());
        assertEquals("Goal: 1-0 after 12 minutes.", Shadows.shadowOf(shown.get(0)).getContentText());
    }
}

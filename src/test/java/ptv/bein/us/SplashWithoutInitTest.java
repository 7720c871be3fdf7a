/*
 * Points the app at a local port with nothing listening, starts the splash screen, and checks that
 * an alert dialog appears and that no activity was started. The host property is cleared in
 * finally, so later tests in the same JVM do not see it.
 */
package ptv.bein.us;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;

import com.galvimex.andbein.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlertDialog;

/** With no server and nothing stored, the splash says it cannot get the init and opens nothing. */
@RunWith(RobolectricTestRunner.class)
public class SplashWithoutInitTest {

    @Test
    public void showsImpossibleToGetInit() throws Exception {
        int closedPort;
        // Port 0 lets the system pick a free port; closing the socket when the try ends leaves
        // that port with no listener.
        try (java.net.ServerSocket socket = new java.net.ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // Set before the splash is built, so its requests go to the closed port.
        System.setProperty(standin.StandInHosts.PROPERTY, "http://127.0.0.1:" + closedPort);
        try {
            Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            AppDriver.until(0, () -> ShadowAlertDialog.getLatestAlertDialog() != null);
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertNotNull(dialog);
            // Null means the splash started no activity.
            assertNull(Shadows.shadowOf(splash).getNextStartedActivity());
        } finally {
            // Runs even when an assertion fails.
            System.clearProperty(standin.StandInHosts.PROPERTY);
        }
    }
}

package ptv.bein.us;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import standin.StandInServer;

/** Job: live TV ("Live channels") asks a signed-out user to sign in. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void phoneLiveAsksSignedOutUserToSignIn() throws Exception {
        assertEquals("ptv.bein.us.phone.LoginActivity", signInAsked());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletLiveAsksSignedOutUserToSignIn() throws Exception {
        assertEquals("ptv.bein.us.tablet.LoginActivity", signInAsked());
    }

    private static String signInAsked() throws Exception {
        final Activity home = AppDriver.startHome();
        AppDriver.ribbon(home, "Live channels");
        ShadowActivity.IntentForResult login = null;
        for (int i = 0; i < 300 && login == null; i++) {
            AppDriver.idle();
            login = Shadows.shadowOf(home).getNextStartedActivityForResult();
        }
        return AppDriver.open(login.intent).getClass().getName();
    }
}

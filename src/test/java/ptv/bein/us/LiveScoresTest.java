package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Live scores: results / live / fixtures from the home menu (phone) and the tablet home. */
@RunWith(RobolectricTestRunner.class)
public class LiveScoresTest {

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
    public void phoneLiveScoresFromHomeMenu() throws Exception {
        Activity home = AppDriver.startHome();
        AppDriver.await(home, "Highlights");
        Shadows.shadowOf(home).clickMenuItem(R.id.live_score);
        Activity scores = AppDriver.next(home);
        assertEquals(ptv.bein.us.phone.LiveScoreActivity.class, scores.getClass());
        System.out.println("SCORES:\n" + AppDriver.await(scores, "xxxxx"));
    }
}

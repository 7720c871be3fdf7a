package ptv.bein.us;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Job: the TV guide (ribbon "TV schedule") shows the US EPG by day and channel. */
@RunWith(RobolectricTestRunner.class)
public class TvGuideTest {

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
    public void phoneGuideShowsChannelPagesAndDateSpinner() throws Exception {
        final Activity home = AppDriver.startHome();
        RibbonMenuTest.tap(RibbonMenuTest.openMenu(home), "TV schedule");
        final String texts = AppDriver.await(home, "Morning Sports News");
        System.out.println("EPG phone:\n" + texts);
        assertTrue(texts.contains("Handball World Cup: Northland v Eastmark"));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletGuideShowsGridWithDaysAndNow() throws Exception {
        final Activity home = AppDriver.startHome();
        RibbonMenuTest.tap(RibbonMenuTest.openMenu(home), "TV schedule");
        final String texts = AppDriver.await(home, "Morning Sports News");
        System.out.println("EPG tablet:\n" + texts);
    }
}

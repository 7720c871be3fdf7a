/*
 * Checks that starting from the launcher ends on the layout's own home activity: the default
 * configuration gives the phone HomeActivity and the landscape sw800dp qualifier the tablet one,
 * each waiting for one home item.
 */
package ptv.bein.us;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The program's start: the launcher activity fetches the init and opens home. */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest extends OnStandInServer {

    @Test
    public void splashOpensPhoneHome() throws Exception {
        Activity home = AppDriver.startHome();
        assertEquals(ptv.bein.us.phone.HomeActivity.class, home.getClass());
        // Prints the screen texts returned by await, leaving a dump of the home screen in the test
        // output.
        System.out.println("HOME phone:\n" + AppDriver.await(home, "Highlights: Northport FC 2-1 Riverside Athletic"));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void splashOpensTabletHome() throws Exception {
        Activity home = AppDriver.startHome();
        assertEquals(ptv.bein.us.tablet.HomeActivity.class, home.getClass());
        System.out.println("HOME tablet:\n" + AppDriver.await(home, "Northport top"));
    }
}

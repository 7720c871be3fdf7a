package ptv.bein.us;

import android.app.Activity;

import com.galvimex.andbein.tablet.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Results and standings of each league's ribbon entry. */
@RunWith(RobolectricTestRunner.class)
public class ResultsStandingsTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    /** Opens the league's ribbon entry, then the action bar's results (3) or standings (4) item. */
    private static String show(final HomeActivity home, final int ribbonId, final int spinnerPosition, final String awaited) throws Exception {
        home.SlidingMenuItemClick(ribbonId);
        AppDriver.idle();
        home.onItemSelected(null, null, spinnerPosition, spinnerPosition);
        return AppDriver.await(home, awaited);
    }

    @Test
    public void soccer() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        System.out.println("SOCCER RESULTS\n" + show(home, R.id.ribbon_menu_ligue1, 3, "Northport FC"));
        System.out.println("SOCCER STANDINGS\n" + show(home, R.id.ribbon_menu_ligue1, 4, "Northport FC"));
    }

    @Test
    public void handball() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        System.out.println("HB RESULTS\n" + show(home, R.id.ribbon_menu_handball_world_cup, 3, "Northland"));
        System.out.println("HB STANDINGS\n" + show(home, R.id.ribbon_menu_handball_world_cup, 4, "Northland"));
    }

    @Test
    public void basket() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        System.out.println("BASKET RESULTS\n" + show(home, R.id.ribbon_menu_nba, 3, "Metro Hawks"));
        System.out.println("BASKET STANDINGS\n" + show(home, R.id.ribbon_menu_nba, 4, "Metro Hawks"));
    }

    @Test
    public void tennis() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        System.out.println("TENNIS RESULTS\n" + show(home, R.id.ribbon_menu_wimbledon, 3, "Leo Varga"));
        System.out.println("TENNIS STANDINGS\n" + show(home, R.id.ribbon_menu_wimbledon, 4, "Leo Varga"));
    }

    @Test
    public void rugby() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        System.out.println("RUGBY RESULTS\n" + show(home, R.id.ribbon_menu_rugby, 3, "Harbour Lions"));
        System.out.println("RUGBY STANDINGS\n" + show(home, R.id.ribbon_menu_rugby, 4, "Harbour Lions"));
    }

    @Test
    public void motorsports() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        System.out.println("MOTO RESULTS\n" + show(home, R.id.ribbon_menu_formula_1, 3, "Max Lindahl"));
        System.out.println("MOTO STANDINGS\n" + show(home, R.id.ribbon_menu_formula_1, 4, "Max Lindahl"));
    }
}

package ptv.bein.us;

import static org.junit.Assert.assertTrue;

import com.galvimex.andbein.tablet.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Results and standings of each sport's league ribbon entry (the action bar's results and standings items). */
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
    public void soccerMatchDaysAndTable() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        String results = show(home, R.id.ribbon_menu_ligue1, 3, "Match day 3");
        assertTrue(results, results.contains("Northport FC") && results.contains("Westbrook Rovers"));
        // Played: day 1 Northport 2-1 Riverside, Westbrook 1-0 (away) Eastvale; day 2 Eastvale 2-1 Northport.
        String table = show(home, R.id.ribbon_menu_ligue1, 4, "Eastvale United");
        assertTrue(table, table.contains("1\n  Westbrook Rovers\n  2\n  6\n  2\n  Northport FC\n  2\n  3"));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletSoccerMatchDaysAndTable() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        String results = show(home, R.id.ribbon_menu_ligue1, 3, "Match day 3");
        assertTrue(results, results.contains("Riverside Athletic") && results.contains("Westbrook Rovers"));
        String table = show(home, R.id.ribbon_menu_ligue1, 4, "Eastvale United");
        assertTrue(table, table.contains("3\n  Riverside Athletic\n  1\n  0\n  4\n  Eastvale United\n  1\n  0"));
    }

    @Test
    public void handballGroups() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        String results = show(home, R.id.ribbon_menu_handball_world_cup, 3, "Highfell\n  31 - 29\n  Lowmere");
        assertTrue(results, results.contains("Group A") && results.contains("Northland\n  28 - 25\n  Eastmark"));
        String table = show(home, R.id.ribbon_menu_handball_world_cup, 4, "Lowmere");
        assertTrue(table, table.contains("1\n  Northland\n  2\n  4") && table.contains("1\n  Highfell\n  2\n  3"));
    }

    @Test
    public void basketRoundsAndConferences() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        String results = show(home, R.id.ribbon_menu_nba, 3, "Mountain Bears\n  105 - 111\n  Desert Suns");
        assertTrue(results, results.contains("Regular Season"));
        String table = show(home, R.id.ribbon_menu_nba, 4, "Western Conference");
        assertTrue(table, table.contains("Eastern Conference\n  1\n  Metro Hawks\n  2\n  4"));
    }

    @Test
    public void tennisDrawAndRankings() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        String results = show(home, R.id.ribbon_menu_wimbledon, 3, "Quarter-finals");
        assertTrue(results, results.contains("Leo Varga\n  6-3 6-4\n  Ryan Cole"));
        String table = show(home, R.id.ribbon_menu_wimbledon, 4, "Ryan Cole");
        assertTrue(table, table.contains("1\n  Leo Varga\n  HUN\n  9120"));
    }

    @Test
    public void rugbyFixturesAndTable() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        String results = show(home, R.id.ribbon_menu_rugby, 3, "Harbour Lions\n  24 - 17\n  Valley Stags");
        assertTrue(results, results.contains("Highland Rams\n  27 - 20\n  City Falcons"));
        // Bonus points count: the 13-13 draw and the 27-20 win give Highland Rams 6.
        String table = show(home, R.id.ribbon_menu_rugby, 4, "Plains Bulls");
        assertTrue(table, table.contains("1\n  Highland Rams\n  2\n  6"));
    }

    @Test
    public void motorsportsRacesAndDrivers() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        String results = show(home, R.id.ribbon_menu_formula_1, 3, "Coast Grand Prix");
        assertTrue(results, results.contains("Harbour Grand Prix"));
        String table = show(home, R.id.ribbon_menu_formula_1, 4, "Dario Bianchi");
        assertTrue(table, table.contains("1\n  Max Lindahl\n  61\n  2\n  Ollie Grant\n  55"));
    }
}

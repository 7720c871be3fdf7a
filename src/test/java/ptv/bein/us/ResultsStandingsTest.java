package ptv.bein.us;

import com.galvimex.andbein.tablet.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Results and standings of each sport's league ribbon entry (the action bar's results and standings items). */
@RunWith(RobolectricTestRunner.class)
public class ResultsStandingsTest extends OnStandInServer {

    /** Opens the league's ribbon entry, then the action bar's results (3) or standings (4) item, and waits for each text. */
    private static void show(final HomeActivity home, final int ribbonId, final int spinnerPosition, final String... shown) throws Exception {
        home.SlidingMenuItemClick(ribbonId);
        AppDriver.idle();
        home.onItemSelected(null, null, spinnerPosition, spinnerPosition);
        for (String text : shown) {
            AppDriver.await(home, text);
        }
    }

    @Test
    public void soccerMatchDaysAndTable() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        show(home, R.id.ribbon_menu_ligue1, 3, "Match day 3", "Northport FC", "Westbrook Rovers");
        // Played: day 1 Northport 2-1 Riverside, Westbrook 1-0 (away) Eastvale; day 2 Eastvale 2-1 Northport.
        show(home, R.id.ribbon_menu_ligue1, 4, "Eastvale United", "1\n  Westbrook Rovers\n  2\n  6\n  2\n  Northport FC\n  2\n  3");
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletSoccerMatchDaysAndTable() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        show(home, R.id.ribbon_menu_ligue1, 3, "Match day 3", "Riverside Athletic", "Westbrook Rovers");
        show(home, R.id.ribbon_menu_ligue1, 4, "Eastvale United", "3\n  Riverside Athletic\n  1\n  0\n  4\n  Eastvale United\n  1\n  0");
    }

    @Test
    public void handballGroups() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        show(home, R.id.ribbon_menu_handball_world_cup, 3, "Highfell\n  31 - 29\n  Lowmere", "Group A", "Northland\n  28 - 25\n  Eastmark");
        show(home, R.id.ribbon_menu_handball_world_cup, 4, "Lowmere", "1\n  Northland\n  2\n  4", "1\n  Highfell\n  2\n  3");
    }

    @Test
    public void basketRoundsAndConferences() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        show(home, R.id.ribbon_menu_nba, 3, "Mountain Bears\n  105 - 111\n  Desert Suns", "Regular Season");
        show(home, R.id.ribbon_menu_nba, 4, "Western Conference", "Eastern Conference\n  1\n  Metro Hawks\n  2\n  4");
    }

    @Test
    public void tennisDrawAndRankings() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        show(home, R.id.ribbon_menu_wimbledon, 3, "Quarter-finals", "Leo Varga\n  6-3 6-4\n  Ryan Cole");
        show(home, R.id.ribbon_menu_wimbledon, 4, "Ryan Cole", "1\n  Leo Varga\n  HUN\n  9120");
    }

    @Test
    public void rugbyFixturesAndTable() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        show(home, R.id.ribbon_menu_rugby, 3, "Harbour Lions\n  24 - 17\n  Valley Stags", "Highland Rams\n  27 - 20\n  City Falcons");
        // Bonus points count: the 13-13 draw and the 27-20 win give Highland Rams 6.
        show(home, R.id.ribbon_menu_rugby, 4, "Plains Bulls", "1\n  Highland Rams\n  2\n  6");
    }

    @Test
    public void motorsportsRacesAndDrivers() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        show(home, R.id.ribbon_menu_formula_1, 3, "Coast Grand Prix", "Harbour Grand Prix");
        show(home, R.id.ribbon_menu_formula_1, 4, "Dario Bianchi", "1\n  Max Lindahl\n  61\n  2\n  Ollie Grant\n  55");
    }
}

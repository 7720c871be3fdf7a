package ptv.bein.us;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Results and standings of each sport's league ribbon entry (the action bar's results and standings items). */
@RunWith(RobolectricTestRunner.class)
public class ResultsStandingsTest extends OnStandInServer {

    /** Taps the league's ribbon row, then picks the action bar's results (3) or standings (4) item, and waits for each text. */
    private static void show(final Activity home, final String league, final int spinnerPosition, final String... shown) throws Exception {
        AppDriver.ribbon(home, league);
        AppDriver.spinner(home, spinnerPosition);
        for (String text : shown) {
            AppDriver.await(home, text);
        }
    }

    @Test
    public void soccerMatchDaysAndTable() throws Exception {
        Activity home = AppDriver.startHome();
        show(home, "Ligue 1", 3, "Match day 3", "Northport FC", "Westbrook Rovers");
        // Played: day 1 Northport 2-1 Riverside, Westbrook 1-0 (away) Eastvale; day 2 Eastvale 2-1 Northport.
        show(home, "Ligue 1", 4, "Eastvale United", "1\n  Westbrook Rovers\n  2\n  6\n  2\n  Northport FC\n  2\n  3");
    }

    @Test
    public void soccerMatchDaysShownAgainAfterTheTable() throws Exception {
        Activity home = AppDriver.startHome();
        show(home, "Ligue 1", 3, "Match day 3", "Northport FC");
        show(home, "Ligue 1", 4, "Eastvale United");
        // back to the results the user left: the same screen comes back with its match days
        AppDriver.spinner(home, 3);
        AppDriver.await(home, "Match day 3");
        AppDriver.await(home, "Northport FC");
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletSoccerMatchDaysAndTable() throws Exception {
        Activity home = AppDriver.startHome();
        show(home, "Ligue 1", 3, "Match day 3", "Riverside Athletic", "Westbrook Rovers");
        show(home, "Ligue 1", 4, "Eastvale United", "3\n  Riverside Athletic\n  1\n  0\n  4\n  Eastvale United\n  1\n  0");
    }

    @Test
    public void handballGroups() throws Exception {
        Activity home = AppDriver.startHome();
        show(home, "Handball World Cup", 3, "Highfell\n  31 - 29\n  Lowmere", "Group A", "Northland\n  28 - 25\n  Eastmark");
        show(home, "Handball World Cup", 4, "Lowmere", "1\n  Northland\n  2\n  4", "1\n  Highfell\n  2\n  3");
    }

    /** The handball home reloads its groups each minute; the list keeps showing the group the user picked. */
    @Test
    public void handballHomeKeepsThePickedGroupOnReload() throws Exception {
        Activity home = AppDriver.startHome();
        AppDriver.ribbon(home, "Handball World Cup");
        View screen = AppDriver.shows(home, "Northland\n  28 - 25\n  Eastmark");
        Spinner groups = (Spinner) screen.findViewById(R.id.containerStanding).findViewById(R.id.spinner);
        groups.setSelection(1);
        AppDriver.shows(home, "Highfell\n  31 - 29\n  Lowmere");
        Object picked = groups.getSelectedItem();
        // a minute on, the groups come again (new items in the group list)
        assertTrue(AppDriver.until(61000, () -> groups.getSelectedItem() != picked));
        String texts = AppDriver.texts(screen);
        assertTrue(texts, texts.contains("Group B") && texts.contains("Highfell\n  31 - 29\n  Lowmere") && !texts.contains("28 - 25"));
    }

    @Test
    public void basketRoundsAndConferences() throws Exception {
        Activity home = AppDriver.startHome();
        show(home, "NBA", 3, "Mountain Bears\n  105 - 111\n  Desert Suns", "Regular Season");
        show(home, "NBA", 4, "Western Conference", "Eastern Conference\n  1\n  Metro Hawks\n  2\n  4");
    }

    @Test
    public void tennisDrawAndRankings() throws Exception {
        Activity home = AppDriver.startHome();
        show(home, "Wimbledon", 3, "Quarter-finals", "Leo Varga\n  6-3 6-4\n  Ryan Cole");
        show(home, "Wimbledon", 4, "Ryan Cole", "1\n  Leo Varga\n  HUN\n  9120");
    }

    @Test
    public void rugbyFixturesAndTable() throws Exception {
        Activity home = AppDriver.startHome();
        show(home, "Rugby", 3, "Harbour Lions\n  24 - 17\n  Valley Stags", "Highland Rams\n  27 - 20\n  City Falcons");
        // Bonus points count: the 13-13 draw and the 27-20 win give Highland Rams 6.
        show(home, "Rugby", 4, "Plains Bulls", "1\n  Highland Rams\n  2\n  6");
    }

    @Test
    public void motorsportsRacesAndDrivers() throws Exception {
        Activity home = AppDriver.startHome();
        show(home, "Formula 1", 3, "Coast Grand Prix", "Harbour Grand Prix");
        show(home, "Formula 1", 4, "Dario Bianchi", "1\n  Max Lindahl\n  61\n  2\n  Ollie Grant\n  55");
    }
}

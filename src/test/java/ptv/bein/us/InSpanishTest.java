/*
 * Runs one Spanish-section walk in two configurations, the default phone and a landscape sw800dp
 * tablet. Each run starts home, switches to the Spanish feeds through the ribbon, steps through
 * the action bar spinner and two more ribbon entries, and checks that Spanish content appears
 * where English content is expected to be absent.
 */
package ptv.bein.us;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** In Spanish: home → ribbon "En Español" → Spanish feeds → Spanish news, videos, results and standings. */
@RunWith(RobolectricTestRunner.class)
public class InSpanishTest extends OnStandInServer {

    @Test
    public void inSpanishOnPhone() throws Exception {
        inSpanish();
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void inSpanishOnTablet() throws Exception {
        inSpanish();
    }

    private static void inSpanish() throws Exception {
        Activity home = AppDriver.startHome();
        AppDriver.await(home, "Northport");
        AppDriver.ribbon(home, "En Español");
        // Each assertFalse checks that the view now showing Spanish text no longer holds an
        // English title seen on home, so the feed was replaced rather than added to.
        assertFalse(AppDriver.texts(AppDriver.shows(home, "Sierra Real gana")).contains("Northport top"));
        // the screen's own navigation: the action bar spinner's Spanish news and videos
        Spinner spinner = (Spinner) home.findViewById(R.id.spinner);
        // Positions 1 and 2 depend on the spinner's item order: per the comment above, they are
        // the news and the videos entries.
        spinner.setSelection(1);
        assertFalse(AppDriver.texts(AppDriver.shows(home, "Resumen de la copa")).contains("Northport top"));
        spinner.setSelection(2);
        assertFalse(AppDriver.texts(AppDriver.shows(home, "Gol de la semana")).contains("Goal of the week"));
        AppDriver.ribbon(home, "Results");
        AppDriver.shows(home, "Match day 3");
        AppDriver.ribbon(home, "Standings");
        AppDriver.shows(home, "Westbrook Rovers");
    }
}

/*
 * Runs the news flow on phone and tablet. Home is opened, then ribbon "News", and the grid is
 * followed until its expected last headline shows. Tapping one article opens a details screen,
 * whose WebView body HTML and share intent are then checked.
 */
package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** News: home → ribbon "News" → the grid of the site's articles → an article's details → share. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest extends OnStandInServer {

    @Test
    public void newsOnPhone() throws Exception {
        news("Rugby round-up"); // the fourth row fills the phone's screen
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void newsOnTablet() throws Exception {
        news("Squads named"); // the tenth article, alone in the grid's fourth row of three
    }

    private static void news(final String last) throws Exception {
        Activity home = AppDriver.startHome();
        AppDriver.await(home, "Northport");
        AppDriver.ribbon(home, "News");
        View grid = AppDriver.shows(home, last);
        // The English grid must not hold the headline that InSpanishTest expects from the Spanish
        // feed.
        assertEquals(-1, AppDriver.texts(grid).indexOf("Sierra Real gana"));
        AppDriver.tap(grid, "Kingsbridge unbeaten");
        Activity details = AppDriver.next(home);
        AppDriver.await(details, "Kingsbridge City extend unbeaten run");
        WebView body = (WebView) details.findViewById(R.id.description);
        // The body is loaded into the WebView later, so the test waits until a loadDataWithBaseURL
        // call has been recorded before reading its data.
        AppDriver.until(0, () -> Shadows.shadowOf(body).getLastLoadDataWithBaseURL() != null);
        assertTrue(Shadows.shadowOf(body).getLastLoadDataWithBaseURL().data.contains(
                "<p>Six matches without defeat for the league leaders.</p>"));
        Shadows.shadowOf(details).clickMenuItem(R.id.menu_share);
        // The started activity carries a chooser intent, and the actual send intent sits in its
        // EXTRA_INTENT extra.
        Intent share = Shadows.shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Kingsbridge City extend unbeaten run", share.getStringExtra(Intent.EXTRA_SUBJECT));
        // contains rather than equals, since the shared text holds the article link among other
        // text.
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.sportstv.example/en/article/1001"));
    }
}

package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.galvimex.andbein.tablet.HomeActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Live scores: results / live / fixtures from the home menu (phone) and a league's ribbon entry (tablet). */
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
        // Ligue 1's match of day 2 is in play (kick-off 30 min ago), day 3's is to come.
        String texts = AppDriver.await(scores, "Riverside Athletic\n  1 - 1\n  Eastvale United");
        assertTrue(texts, texts.contains("RESULTS") && texts.contains("LIVE") && texts.contains("FIXTURES"));
        assertTrue(texts, texts.contains("Northport FC\n  -\n  Eastvale United"));
        // A swipe down reloads the lists.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) scores.findViewById(R.id.swipe_refresh_layout);
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppDriver.idle();
        assertTrue(swipe.isRefreshing());
        for (int i = 0; i < 200 && swipe.isRefreshing(); i++) {
            AppDriver.idle();
        }
        assertTrue(!swipe.isRefreshing());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletLeagueLiveScoresFromRibbon() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        home.SlidingMenuItemClick(R.id.ribbon_menu_ligue1);
        String texts = AppDriver.await(home, "Riverside Athletic\n  1 - 1\n  Eastvale United");
        assertTrue(texts, texts.contains("RESULTS") && texts.contains("FIXTURES"));
        assertTrue(texts, !texts.contains("Sierra Real"));
    }
}

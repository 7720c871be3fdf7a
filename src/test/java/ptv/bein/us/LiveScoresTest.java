package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Live scores: results / live / fixtures from the home menu (phone), a league's and the all-leagues ribbon entry (tablet). */
@RunWith(RobolectricTestRunner.class)
public class LiveScoresTest extends OnStandInServer {

    @Test
    public void phoneLiveScoresFromHomeMenu() throws Exception {
        Activity home = AppDriver.startHome();
        AppDriver.await(home, "Highlights");
        Shadows.shadowOf(home).clickMenuItem(R.id.live_score);
        Activity scores = AppDriver.next(home);
        assertEquals(ptv.bein.us.phone.LiveScoreActivity.class, scores.getClass());
        // Ligue 1's match of day 2 is in play (kick-off 30 min ago), day 3's is to come.
        for (String shown : new String[]{"RESULTS", "LIVE", "FIXTURES", "Riverside Athletic\n  1 - 1\n  Eastvale United",
                "Northport FC\n  -\n  Eastvale United"}) {
            AppDriver.await(scores, shown);
        }
        // A swipe down reloads the list.
        SwipeRefreshLayout swipe = (SwipeRefreshLayout) scores.findViewById(R.id.swipe_refresh_layout);
        RecyclerView list = (RecyclerView) swipe.findViewById(R.id.recycler_view);
        final int[] reloads = {0};
        list.getAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                reloads[0]++;
            }
        });
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppDriver.until(0, () -> reloads[0] != 0);
        assertEquals(1, reloads[0]);
        assertFalse(swipe.isRefreshing());
        // Then every 30 s on its own.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        AppDriver.until(0, () -> reloads[0] != 1);
        assertEquals(2, reloads[0]);
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletLeagueLiveScoresFromRibbon() throws Exception {
        Activity home = AppDriver.startHome();
        AppDriver.ribbon(home, "Ligue 1");
        AppDriver.await(home, "FIXTURES");
        // The lists hold Ligue 1's matches only.
        String rows = AppDriver.await(home, "Riverside Athletic\n  1 - 1\n  Eastvale United");
        assertTrue(rows, rows.contains("Ligue 1") && !rows.contains("Liga\n"));
        // "Football" (all leagues) lists every league's: Liga's results beside Ligue 1's live match.
        AppDriver.ribbon(home, "Football");
        rows = AppDriver.await(home, "Sierra Real\n  1 - 0\n  Atletico Valle");
        assertTrue(rows, rows.contains("Riverside Athletic\n  1 - 1\n  Eastvale United"));
    }
}

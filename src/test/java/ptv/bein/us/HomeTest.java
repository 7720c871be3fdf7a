package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import com.galvimex.andbein.bo.fr.epg.Program;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Job: home shows its sections on the stand-in's data; a next program opens its channel live. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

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
    public void phoneHomeShowsSectionsAndProgramOpensItsChannel() throws Exception {
        final FragmentActivity home = (FragmentActivity) AppDriver.startHome();
        final String texts = AppDriver.await(home, "Kingsbridge unbeaten");
        for (String shown : new String[]{"Recommended", "Latest videos", "News", "Night Replay",
                "Highlights: Kingsbridge City 1-0 Ashford Town"}) {
            assertTrue(shown, texts.contains(shown));
        }
        final ListView programs = (ListView) home.findViewById(R.id.list);
        final int first = programs.getHeaderViewsCount();
        final Program program = (Program) programs.getItemAtPosition(first);
        programs.performItemClick(programs.getChildAt(first), first, 0);
        AppDriver.idle();
        final Fragment live = home.getSupportFragmentManager().findFragmentById(R.id.baseContainer);
        assertEquals("PhoneLiveFragment", live.getClass().getSimpleName());
        assertEquals(program.channelId, live.getArguments().getString("channelId"));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletHomeShowsTickerVideosNewsAndScores() throws Exception {
        final String texts = AppDriver.await(AppDriver.startHome(), "Kingsbridge unbeaten");
        for (String shown : new String[]{"Goal of the week", "Northport top", "RESULTS", "FIXTURES"}) {
            assertTrue(shown, texts.contains(shown));
        }
    }
}

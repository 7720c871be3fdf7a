package ptv.bein.us;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galvimex.andbein.bo.fr.epg.Program;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job: home shows its sections on the stand-in's data; a program tap opens its channel live. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends OnStandInServer {

    /** The platform's live channel for each EPG channel code of the stand-in (data/sso/channels.json). */
    private static final Map<String, String> LIVE_CHANNEL = new HashMap<>();

    static {
        LIVE_CHANNEL.put("BEINS1", "bein sports");
        LIVE_CHANNEL.put("BEINSES", "BeIN Sports Spanish");
        LIVE_CHANNEL.put("BEINSP2", "BeIN 2");
        LIVE_CHANNEL.put("BEINSP3", "BeIN 3");
    }

    @Test
    public void phoneHomeShowsSectionsAndProgramOpensItsChannel() throws Exception {
        final FragmentActivity home = (FragmentActivity) AppDriver.startHome();
        for (String shown : new String[]{"Kingsbridge unbeaten", "Recommended", "Latest videos", "News", "Night Replay",
                "Highlights: Kingsbridge City 1-0 Ashford Town"}) {
            AppDriver.await(home, shown);
        }
        final ListView programs = (ListView) home.findViewById(R.id.list);
        // a program of another channel than the first one (the live screen's default)
        int row = programs.getHeaderViewsCount();
        while ("BEINS1".equals(((Program) programs.getItemAtPosition(row)).channel)) {
            row++;
        }
        final Program program = (Program) programs.getItemAtPosition(row);
        programs.setSelection(row);
        AppDriver.idle();
        programs.performItemClick(programs.getChildAt(row - programs.getFirstVisiblePosition()), row, 0);
        AppDriver.idle();
        final Fragment live = home.getSupportFragmentManager().findFragmentById(R.id.baseContainer);
        assertEquals("PhoneLiveFragment", live.getClass().getSimpleName());
        assertEquals(LIVE_CHANNEL.get(program.channel), live.getArguments().getString("channelId"));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletHomeShowsTickerVideosNewsAndScores() throws Exception {
        final FragmentActivity home = (FragmentActivity) AppDriver.startHome();
        for (String shown : new String[]{"Kingsbridge unbeaten", "Goal of the week", "Northport top", "RESULTS", "FIXTURES"}) {
            AppDriver.await(home, shown);
        }
        // a program of the ticker opens its channel live
        final View item = tagged(home.findViewById(R.id.containerTicker));
        item.performClick();
        AppDriver.idle();
        final Fragment live = home.getSupportFragmentManager().findFragmentById(R.id.baseContainer);
        assertEquals("LiveFragment", live.getClass().getSimpleName());
        assertEquals(LIVE_CHANNEL.get(((Program) item.getTag()).channel), live.getArguments().getString("channelId"));
    }

    /** The first view under {@code root} that shows a program (its tag). */
    private static View tagged(final View root) {
        if (root.getTag() instanceof Program) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                final View found = tagged(((ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

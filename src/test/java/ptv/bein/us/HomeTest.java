package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galvimex.andbein.bo.fr.epg.Program;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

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
        final long opened = System.currentTimeMillis();
        final FragmentActivity home = (FragmentActivity) AppDriver.startHome();
        for (String shown : new String[]{"Kingsbridge unbeaten", "Recommended", "Latest videos", "News",
                "Highlights: Kingsbridge City 1-0 Ashford Town"}) {
            AppDriver.await(home, shown);
        }
        // the ticker shows what each channel has on air, the list below each channel's next program
        shows(home.findViewById(R.id.containerTicker), "BEINS1", false, opened);
        final ListView programs = (ListView) home.findViewById(R.id.list);
        while (programs.getFirstVisiblePosition() < programs.getHeaderViewsCount()) { // scrolled past the list's header
            programs.scrollListBy(programs.getHeight() / 2);
            AppDriver.idle(20);
        }
        shows(programs, ((Program) programs.getItemAtPosition(programs.getHeaderViewsCount())).channel, true, opened);
        // a program of the ticker on another channel than the first one (the live screen's default) opens it live
        final View item = tagged(home.findViewById(R.id.containerTicker), "BEINS1");
        item.performClick();
        AppDriver.idle();
        final Fragment live = home.getSupportFragmentManager().findFragmentById(R.id.baseContainer);
        assertEquals("PhoneLiveFragment", live.getClass().getSimpleName());
        assertEquals(LIVE_CHANNEL.get(((Program) item.getTag()).channel), live.getArguments().getString("channelId"));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletHomeShowsTickerVideosNewsAndScores() throws Exception {
        final FragmentActivity home = (FragmentActivity) AppDriver.startHome();
        for (String shown : new String[]{"Kingsbridge unbeaten", "Goal of the week", "Northport top", "RESULTS", "FIXTURES"}) {
            AppDriver.await(home, shown);
        }
        // a program of the ticker opens its channel live
        final View item = tagged(home.findViewById(R.id.containerTicker), null);
        item.performClick();
        AppDriver.idle();
        final Fragment live = home.getSupportFragmentManager().findFragmentById(R.id.baseContainer);
        assertEquals("LiveFragment", live.getClass().getSimpleName());
        assertEquals(LIVE_CHANNEL.get(((Program) item.getTag()).channel), live.getArguments().getString("channelId"));
    }

    /**
     * Waits until {@code view} shows the program that the stand-in's guide (data/epg/epg.json) has
     * on air on the US channel {@code code}, or with {@code next} the one to start next, at the time
     * home opened or now (a program may have begun since).
     */
    private static void shows(final View view, final String code, final boolean next, final long opened) throws Exception {
        final String atOpening = title(code, opened, next);
        assertTrue(atOpening + " not in:\n" + AppDriver.texts(view), AppDriver.until(20, () ->
                AppDriver.texts(view).contains(atOpening)
                        || AppDriver.texts(view).contains(title(code, System.currentTimeMillis(), next))));
    }

    private static String title(final String code, final long time, final boolean next) throws Exception {
        final JSONObject epg = new JSONObject(StandInServer.data("epg/epg.json"));
        final JSONArray cycle = epg.getJSONArray("cycle");
        final JSONArray channels = epg.getJSONArray("us");
        int shift = 0;
        for (int c = 0; c < channels.length(); c++) {
            if (code.equals(channels.getJSONObject(c).getString("code"))) {
                shift = channels.getJSONObject(c).getInt("shift");
            }
        }
        // each day plays the cycle from midnight GMT, from the channel's shift on
        long start = time - Math.floorMod(time, 24 * 60 * 60000L);
        for (int k = shift; ; k++) {
            final JSONObject program = cycle.getJSONObject(k % cycle.length());
            final long end = start + program.getInt("duration") * 60000L;
            if (next ? start > time : end > time) {
                return program.getString("title");
            }
            start = end;
        }
    }

    /** The first view under {@code root} that shows a program (its tag) of another channel than {@code other}. */
    private static View tagged(final View root, final String other) {
        if (root.getTag() instanceof Program && !((Program) root.getTag()).channel.equals(other)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                final View found = tagged(((ViewGroup) root).getChildAt(i), other);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

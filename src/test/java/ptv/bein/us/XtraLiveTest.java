package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.tablet.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

/** Xtra Live: the home keeps the live Champions / Europa League matches with rights, but this build links to none; its screen opens by its own intent. */
@RunWith(RobolectricTestRunner.class)
public class XtraLiveTest extends OnStandInServer {

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletXtraLiveEntriesOpenNothingInThisBuild() throws Exception {
        HomeActivity home = (HomeActivity) AppDriver.startHome();
        AppDriver.until(0, () -> NetcoApplication.getXtraMatches() != null && !NetcoApplication.getXtraMatches().isEmpty());
        List<?> matches = NetcoApplication.getXtraMatches();
        // The Champions League's two matches in play (one at half time); Ligue 1's is left out.
        assertEquals(2, matches.size());
        for (Object match : matches) {
            assertEquals("champions-league", ((Match) match).competitionId);
        }
        Fragment before = home.getSupportFragmentManager().findFragmentById(R.id.baseContainer);
        assertFalse(home.SlidingDynamicMenuItemClick(R.id.ribbon_menu_xtra_live, 100));
        AppDriver.idle();
        assertEquals(before, home.getSupportFragmentManager().findFragmentById(R.id.baseContainer));
        assertNull(Shadows.shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void phoneXtraLiveOpensByItsIntent() throws Exception {
        opensByItsIntent();
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletXtraLiveOpensByItsIntent() throws Exception {
        opensByItsIntent();
    }

    /** Nothing in this build links to Xtra Live: its screen is started by its own intent, for a match the home keeps. */
    private static void opensByItsIntent() throws Exception {
        Activity home = AppDriver.startHome();
        AppDriver.until(0, () -> !NetcoApplication.getXtraMatches().isEmpty());
        Match match = NetcoApplication.getXtraMatches().get(0);
        Activity xtra = AppDriver.open(IntentActionHelper.getXtraLiveIntent(home, match, 0));
        // the match's header and timeline; the cameras stay behind the TV-provider sign-in
        String texts = AppDriver.await(xtra, xtra.getString(R.string.sp_xtra_live_login_message));
        assertTrue(texts, texts.contains(match.homeTeam) && texts.contains("All events"));
    }
}

package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.support.v4.app.Fragment;

import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.live.Match;
import com.galvimex.andbein.tablet.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.List;

/** Xtra Live: the home keeps the live Champions / Europa League matches with rights, but this build opens none. */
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
}

/*
 * Drives the home screen's sliding menu on the phone and tablet layouts: it checks the ordered
 * list of top-level menu labels, opens each listed section and checks by simple class name which
 * fragment fills R.id.baseContainer, then checks which activities the last two entries start. Both
 * tests share walk, which differs per layout only in the expected fragment and activity names; the
 * tablet test gets its layout from the resource qualifiers in its Config.
 */
package ptv.bein.us;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.ExpandableListView;

import com.slidingmenu.lib.fragment.SlidingMenuListParentItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Job: the ribbon menu opens from home, lists its sections and each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class RibbonMenuTest extends OnStandInServer {

    @Test
    public void phoneMenuOpensEachSection() throws Exception {
        // Each pair is {menu label, simple class name of the fragment expected in
        // R.id.baseContainer}; with "Home" last, the container holds the home fragment again when
        // Game Connect and Sign in are picked.
        walk(new String[][]{{"TV schedule", "PhoneEPGFragment"}, {"Live channels", "PhoneLiveFragment"},
                {"Football", "HomeCategorySchedulePhoneFragment"}, {"News", "PhoneNewsGridFragment"},
                {"Videos", "PhoneVODGridFragment"}, {"Results", "PhoneResultsFragment"},
                {"Standings", "PhoneStandingsFragment"}, {"Social pulse", "PhonePulseFragment"},
                {"En Español", "FeedsInSpanishFragment"}, {"Home", "HomePhoneFragment"}},
                "com.galvimex.andbein.phone.gameconnect.LGLoginActivity", "ptv.bein.us.phone.LoginActivity");
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletMenuOpensEachSection() throws Exception {
        // The labels match the phone test, but the large landscape qualifiers load the tablet
        // resources, so every expected fragment and activity name differs.
        walk(new String[][]{{"TV schedule", "EPGFragment"}, {"Live channels", "LiveFragment"},
                {"Football", "HomeFootLiveScoreTabletFragment"}, {"News", "NewsGridFragment"},
                {"Videos", "VODGridFragment"}, {"Results", "TabletResultsFragment"},
                {"Standings", "TabletStandingsFragment"}, {"Social pulse", "PulseFragment"},
                {"En Español", "FeedsInSpanishTabletFragment"}, {"Home", "HomeTabletFragment"}},
                "com.galvimex.andbein.tablet.gameconnect.LGLoginActivity", "ptv.bein.us.tablet.LoginActivity");
    }

    private static void walk(final String[][] screens, final String gameConnect, final String login) throws Exception {
        final FragmentActivity home = (FragmentActivity) AppDriver.startHome();
        // The expected string is every group label joined by "|" in adapter order, so an added,
        // removed or reordered group fails here; child rows are not counted.
        assertEquals("Menu|Home|Watch live TV|Live channels|TV schedule|Sports|Football|Liga|Serie A|Ligue 1"
                + "|Champions League|Copa America|Rugby|Tennis|Wimbledon|Roland Garros|Mutua Madrid Open"
                + "|Monte-Carlo Masters|Internazionali BNL|Barcelona Open|Basketball|NBA|Motorsports|Formula 1"
                + "|Handball World Cup|News|Videos|Results|Standings|Social pulse|En Español|Game Connect|Sign in",
                sections(AppDriver.openMenu(home)));
        for (String[] screen : screens) {
            AppDriver.ribbon(home, screen[0]);
            // The label is the assertion message, so a failure names the entry; a null fragment in
            // the container throws here instead of failing the assertion.
            assertEquals(screen[0], screen[1], home.getSupportFragmentManager()
                    .findFragmentById(R.id.baseContainer).getClass().getSimpleName());
        }
        AppDriver.ribbon(home, "Game Connect");
        // Game Connect uses a plain start, and the intent is resolved through the package manager
        // to an activity class name, so this also passes for an implicit intent the manifest
        // matches.
        assertEquals(gameConnect, RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(Shadows.shadowOf(home).getNextStartedActivity(), 0).activityInfo.name);
        AppDriver.ribbon(home, "Sign in");
        // Sign in must use a start-for-result; if it does not, the shadow returns null and reading
        // its intent throws.
        Intent signIn = Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(login, AppDriver.open(signIn).getClass().getName());
    }

    /**
     * Casts each group to SlidingMenuListParentItem, so any other group type throws; the separator
     * goes only before the second and later labels, giving "Menu|Home" for two groups.
     */
    private static String sections(final ExpandableListView menu) {
        StringBuilder out = new StringBuilder();
        for (int g = 0; g < menu.getExpandableListAdapter().getGroupCount(); g++) {
            out.append(g == 0 ? "" : "|").append(((SlidingMenuListParentItem) menu.getExpandableListAdapter().getGroup(g)).text);
        }
        return out.toString();
    }
}

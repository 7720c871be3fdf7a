package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ExpandableListView;

import com.slidingmenu.lib.fragment.SlidingMenuListParentItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowPausedSystemClock;

import java.time.Duration;

import standin.StandInServer;

/** Job: the ribbon menu opens from home, lists its sections and each entry opens its screen. */
@RunWith(RobolectricTestRunner.class)
public class RibbonMenuTest {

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
    public void phoneMenuOpensEachSection() throws Exception {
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
        walk(new String[][]{{"TV schedule", "EPGFragment"}, {"Live channels", "LiveFragment"},
                {"Football", "HomeFootLiveScoreTabletFragment"}, {"News", "NewsGridFragment"},
                {"Videos", "VODGridFragment"}, {"Results", "TabletResultsFragment"},
                {"Standings", "TabletStandingsFragment"}, {"Social pulse", "PulseFragment"},
                {"En Español", "FeedsInSpanishTabletFragment"}, {"Home", "HomeTabletFragment"}},
                "com.galvimex.andbein.tablet.gameconnect.LGLoginActivity", "ptv.bein.us.tablet.LoginActivity");
    }

    private static void walk(final String[][] screens, final String gameConnect, final String login) throws Exception {
        final FragmentActivity home = (FragmentActivity) AppDriver.startHome();
        assertEquals("Menu|Home|Watch live TV|Live channels|TV schedule|Sports|Football|News|Videos|Results"
                + "|Standings|Social pulse|En Español|Game Connect|Sign in", sections(openMenu(home)));
        for (String[] screen : screens) {
            tap(openMenu(home), screen[0]);
            assertEquals(screen[0], screen[1], home.getSupportFragmentManager()
                    .findFragmentById(R.id.baseContainer).getClass().getSimpleName());
        }
        tap(openMenu(home), "Game Connect");
        assertEquals(gameConnect, RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(Shadows.shadowOf(home).getNextStartedActivity(), 0).activityInfo.name);
        tap(openMenu(home), "Sign in");
        Intent signIn = Shadows.shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(login, AppDriver.open(signIn).getClass().getName());
    }

    /** Taps the action bar's home button, as a user opens the drawer, and lets it slide open. */
    static ExpandableListView openMenu(final Activity home) throws Exception {
        final DrawerLayout drawer = (DrawerLayout) home.findViewById(R.id.drawer_layout);
        if (!drawer.isDrawerOpen(Gravity.START)) {
            home.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
            settle(home);
        }
        assertTrue("menu not open", drawer.isDrawerOpen(Gravity.START));
        // the drawer fragment's tag id replaces its list's own id
        return (ExpandableListView) home.findViewById(R.id.left_drawer);
    }

    /** Scrolls the menu to the section named {@code title} and taps its row. */
    static void tap(final ExpandableListView menu, final String title) throws Exception {
        int flat = -1;
        for (int g = 0; g < menu.getExpandableListAdapter().getGroupCount() && flat < 0; g++) {
            if (title.equals(((SlidingMenuListParentItem) menu.getExpandableListAdapter().getGroup(g)).text)) {
                flat = menu.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(g));
            }
        }
        assertTrue("no section " + title, flat >= 0);
        menu.setSelection(flat);
        AppDriver.idle();
        final View row = menu.getChildAt(flat - menu.getFirstVisiblePosition());
        menu.performItemClick(row, flat, 0);
        settle((Activity) menu.getContext());
    }

    /** The drawer slides on frames; advance the clock and draw so it settles. */
    private static void settle(final Activity activity) throws Exception {
        final Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 4; i++) {
            ShadowPausedSystemClock.advanceBy(Duration.ofMillis(300));
            activity.getWindow().getDecorView().draw(canvas);
            AppDriver.idle();
        }
    }

    private static String sections(final ExpandableListView menu) {
        StringBuilder out = new StringBuilder();
        for (int g = 0; g < menu.getExpandableListAdapter().getGroupCount(); g++) {
            out.append(g == 0 ? "" : "|").append(((SlidingMenuListParentItem) menu.getExpandableListAdapter().getGroup(g)).text);
        }
        return out.toString();
    }
}

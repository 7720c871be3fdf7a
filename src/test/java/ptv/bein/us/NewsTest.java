package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.webkit.WebView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** News: home → ribbon "News" → the grid of the site's articles → an article's details → share. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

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
        ribbon(home, "News");
        View grid = shows(home, last);
        assertEquals(-1, AppDriver.texts(grid).indexOf("Sierra Real gana"));
        tap(AppDriver.find(grid, "Kingsbridge unbeaten"));
        Activity details = AppDriver.next(home);
        AppDriver.await(details, "Kingsbridge City extend unbeaten run");
        WebView body = (WebView) details.findViewById(R.id.description);
        for (int i = 0; i < 100 && Shadows.shadowOf(body).getLastLoadDataWithBaseURL() == null; i++) {
            AppDriver.idle();
        }
        assertTrue(Shadows.shadowOf(body).getLastLoadDataWithBaseURL().data.contains(
                "<p>Six matches without defeat for the league leaders.</p>"));
        Shadows.shadowOf(details).clickMenuItem(R.id.menu_share);
        Intent share = Shadows.shadowOf(details).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Kingsbridge City extend unbeaten run", share.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.sportstv.example/en/article/1001"));
    }

    /** Waits until the screen in the home's content area shows {@code text}; returns its view. */
    static View shows(final Activity home, final String text) throws Exception {
        View screen = null;
        for (int i = 0; i < 200 && (screen == null || !AppDriver.texts(screen).contains(text)); i++) {
            AppDriver.idle();
            screen = ((FragmentActivity) home).getSupportFragmentManager().findFragmentById(R.id.baseContainer).getView();
        }
        assertTrue(text + " not in:\n" + AppDriver.texts(screen), AppDriver.texts(screen).contains(text));
        return screen;
    }

    /** Taps a view as the user does: the list row it is in, or the first clickable view holding it. */
    static void tap(final View view) {
        assertNotNull("nothing to tap", view);
        for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            if (v.getParent() instanceof AdapterView && !(v.getParent() instanceof ExpandableListView)) {
                AdapterView<?> list = (AdapterView<?>) v.getParent();
                int position = list.getPositionForView(v);
                assertTrue(list.performItemClick(v, position, list.getItemIdAtPosition(position)));
                return;
            }
            if (v.isClickable()) {
                assertTrue(v.performClick());
                return;
            }
        }
        throw new AssertionError("not tappable: " + view);
    }

    /** Opens the side menu and taps the entry showing {@code title}, as the user does. */
    static void ribbon(final Activity activity, final String title) throws Exception {
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(GravityCompat.START, false);
        AppDriver.idle();
        ExpandableListView menu = (ExpandableListView) activity.findViewById(R.id.left_drawer);
        View entry = AppDriver.find(menu, title);
        for (int i = 0; entry == null && i < menu.getCount(); i += menu.getChildCount() - 1) {
            menu.setSelection(menu.getLastVisiblePosition()); // the user scrolls the menu down
            AppDriver.idle();
            entry = AppDriver.find(menu, title);
        }
        assertNotNull("no ribbon entry " + title + ":\n" + AppDriver.texts(menu), entry);
        int position = menu.getPositionForView(entry);
        assertTrue(menu.performItemClick(entry, position, menu.getItemIdAtPosition(position)));
        AppDriver.idle();
    }
}

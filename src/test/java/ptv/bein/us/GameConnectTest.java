package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.galvimex.andbein.abstracts.NetcoDataActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** Game Connect, from the home ribbon's entry, on the game-server and Faye stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class GameConnectTest {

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
    public void signInByEmail() throws Exception {
        Activity login = openGameConnect();
        System.out.println("LOGIN:\n" + AppDriver.texts(login.getWindow().getDecorView()));
        Activity home = signIn(login, "ana@gameconnect.example", "secret1");
        AppDriver.await(home, "Ana");
    }

    @Test
    public void homeShowsEventsAndProfileDrawer() throws Exception {
        Activity home = signIn(openGameConnect(), "ana@gameconnect.example", "secret1");
        System.out.println("HOME:\n" + AppDriver.await(home, "In progress"));
        ((android.widget.SlidingDrawer) home.findViewById(R.id.slidingDrawer)).open();
        System.out.println("DRAWER:\n" + AppDriver.await(home, "Southbay United - Eastwood City"));
    }

    @Test
    public void eventDetailShowsQuestionsResultsAndRanking() throws Exception {
        Activity home = signIn(openGameConnect(), "ana@gameconnect.example", "secret1");
        AppDriver.await(home, "In progress");
        ((android.widget.SlidingDrawer) home.findViewById(R.id.slidingDrawer)).open();
        AppDriver.await(home, "Ended");
        Activity detail = clickItem(home, "Ended");
        System.out.println("DETAIL:\n" + await(detail, "Who scores first?"));
    }

    /**
     * Like AppDriver.await, but moves the main looper's clock on too, so the frames that lay out
     * views (and fill view pagers) run.
     */
    private static String await(final Activity activity, final String awaited) throws Exception {
        String texts = "";
        for (int i = 0; i < 200 && !texts.contains(awaited); i++) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
            AppDriver.idle();
            texts = AppDriver.texts(activity.getWindow().getDecorView());
        }
        assertTrue(activity.getClass().getName() + " shows no \"" + awaited + "\":\n" + texts, texts.contains(awaited));
        return texts;
    }

    /** Clicks the list item showing {@code text}; returns the activity it starts. */
    private static Activity clickItem(final Activity activity, final String text) throws Exception {
        android.view.View view = AppDriver.find(activity.getWindow().getDecorView(), text);
        while (!(view.getParent() instanceof android.widget.AdapterView)) {
            view = (android.view.View) view.getParent();
        }
        final android.widget.AdapterView<?> list = (android.widget.AdapterView<?>) view.getParent();
        final int position = list.getPositionForView(view);
        list.performItemClick(view, position, list.getItemIdAtPosition(position));
        return AppDriver.next(activity);
    }

    /** Home → ribbon menu's Game Connect entry → the sign-in screen. */
    private static Activity openGameConnect() throws Exception {
        Activity home = AppDriver.startHome();
        ((NetcoDataActivity) home).SlidingMenuItemClick(R.id.ribbon_menu_game_connect);
        return AppDriver.next(home);
    }

    private static Activity signIn(final Activity login, final String email, final String password) throws Exception {
        for (int i = 0; i < 100; i++) {
            AppDriver.idle();
        }
        ((EditText) login.findViewById(R.id.login)).setText(email);
        ((EditText) login.findViewById(R.id.pwd)).setText(password);
        login.findViewById(R.id.connexion).performClick();
        return AppDriver.next(login);
    }
}

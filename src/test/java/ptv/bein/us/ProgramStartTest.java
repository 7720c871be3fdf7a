package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;

import com.galvimex.andbein.SplashActivity;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import standin.StandInServer;

/** The program's start: the launcher activity fetches the init and opens home. */
@RunWith(RobolectricTestRunner.class)
public class ProgramStartTest {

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
    public void splashOpensPhoneHome() throws Exception {
        String texts = startAndShowHome("ptv.bein.us.phone.HomeActivity", "Highlights: Northport FC 2-1 Riverside Athletic");
        assertTrue(texts, texts.contains("Highlights: Northport FC 2-1 Riverside Athletic"));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void splashOpensTabletHome() throws Exception {
        String texts = startAndShowHome("ptv.bein.us.tablet.HomeActivity", "Northport top");
        assertTrue(texts, texts.contains("Northport top"));
    }

    private static String startAndShowHome(String homeClass, String awaited) throws Exception {
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent home = null;
        for (int i = 0; i < 200 && home == null; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            home = Shadows.shadowOf(splash).getNextStartedActivity();
            Thread.sleep(50);
        }
        assertNotNull(home);
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(home, 0);
        assertEquals(homeClass, info.activityInfo.name);

        home.setClassName(RuntimeEnvironment.getApplication(), info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(homeClass);
        Activity homeActivity = Robolectric.buildActivity(type, home).setup().get();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < 300 && texts.indexOf(awaited) < 0; i++) {
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
            texts.setLength(0);
            collect(homeActivity.getWindow().getDecorView(), texts);
        }
        System.out.println("HOME " + homeClass + ":\n" + texts);
        return texts.toString();
    }

    private static void collect(android.view.View view, StringBuilder out) {
        if (view.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (view instanceof android.widget.TextView && ((android.widget.TextView) view).getText().length() > 0) {
            out.append("  ").append(((android.widget.TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}

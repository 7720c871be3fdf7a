/*
 * Signs a user in through the TV-provider flow, opens settings from the menu's login entry, and
 * checks the account email and the single device row. It then logs out and checks the activity
 * result, the login event, the cleared preferences, the menu asking for a provider again and the
 * platform rejecting the old token. The test instance subscribes to EventBus only around the
 * logout click and collects events in loginEvents. The phone and tablet runs differ only in user
 * name and activity classes.
 */
package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;
import android.widget.ListView;

import com.galvimex.andbein.helpers.EventBusHelper;
import com.galvimex.andbein.helpers.PrefsHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import de.greenrobot.event.EventBus;

/** Settings of a signed-in user from home's menu: account, devices, logout. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends OnStandInServer {

    /**
     * JUnit 4 makes a new instance per test method, so this list starts empty in each test and
     * "[false]" proves exactly one event.
     */
    private final List<Boolean> loginEvents = new ArrayList<>();

    /**
     * EventBus finds this handler by the name onEvent and its parameter type, so renaming it or
     * changing its parameter stops delivery without an error.
     */
    public void onEvent(final EventBusHelper.LoginEventMessage message) {
        loginEvents.add(message.isLogin());
    }

    @Test
    public void accountDevicesAndLogout() throws Exception {
        run("max", ptv.bein.us.phone.LoginActivity.class, ptv.bein.us.phone.SettingsActivity.class);
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void accountDevicesAndLogoutOnTablet() throws Exception {
        run("mia", ptv.bein.us.tablet.LoginActivity.class, ptv.bein.us.tablet.SettingsActivity.class);
    }

    private void run(final String name, final Class<?> loginScreen, final Class<?> settingsScreen) throws Exception {
        // the device's id, as every device has one (the platform lists the device under it)
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60708");
        // Creates the platform account, picks the provider and completes its page, leaving the
        // user signed in on home.
        Activity home = TvProviderSignInTest.signIn(name, loginScreen);
        // Captured before logout so the platform can be asked about this same token afterwards.
        String token = PrefsHelper.getAuthToken(home);
        // Once signed in, the same login entry must lead to the settings screen, as the class
        // check below requires.
        AppDriver.ribbon(home, home.getString(R.string.ribbon_title_login));
        Activity settings = AppDriver.nextForResult(home);
        assertEquals(settingsScreen, settings.getClass());
        AppDriver.await(settings, name + "@example.com");
        ListView devices = (ListView) settings.findViewById(R.id.listDevices);
        assertEquals(1, devices.getAdapter().getCount()); // this device, signed in by loginFromTve
        // its row shows under the account fields, on the default (small) phone screen too
        assertTrue(AppDriver.await(settings, "Android").contains(name));

        // Registered only around the click, so the login event from the sign-in above is not
        // recorded; unregistering happens after the screen has finished.
        EventBus.getDefault().register(this);
        settings.findViewById(R.id.logoutButton).performClick();
        AppDriver.finished(settings);
        EventBus.getDefault().unregister(this);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(settings).getResultCode());
        assertEquals("[false]", loginEvents.toString());
        assertFalse(PrefsHelper.isLoggedIn(home));
        assertNull(PrefsHelper.getUsername(home));
        // signed out of the TV provider too: the menu entry asks for a provider again
        AppDriver.ribbon(home, home.getString(R.string.ribbon_title_login));
        // Home starts the sign-in screen, which starts the provider picker; reaching the picker's
        // row shows the provider sign-in was cleared.
        AppDriver.await(AppDriver.nextForResult(AppDriver.nextForResult(home)), "Stand-in Cable");
        // the platform closed the session
        try (InputStream in = AppDriver.post("/platform-us.example/api/accountDetails", "apiKey", "k",
                "authToken", token).getInputStream()) {
            // The "\\A" delimiter makes next() return the whole body; the test expects errorCode
            // -1 for the token captured before logout.
            assertEquals(-1, new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getInt("errorCode"));
        }
    }
}

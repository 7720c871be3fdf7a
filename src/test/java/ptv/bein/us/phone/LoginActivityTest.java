package ptv.bein.us.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.provider.Settings;

import com.galvimex.andbein.helpers.PrefsHelper;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import ptv.bein.us.R;
import ptv.bein.us.TvProviderSignInTest;
import standin.StandInServer;

/** The platform's refusals of a TV-provider sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startServer() throws Exception {
        TvProviderSignInTest.server = StandInServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TvProviderSignInTest.server.stop();
    }

    @Test
    public void deviceLimitCancelsTheSignIn() throws Exception {
        TvProviderSignInTest.post("/platform-us.example/api/createAccountFromTve", "apiKey", "k", "userId", "cable-full",
                "providerId", "StandInCable", "username", "full", "email", "full@example.com",
                "emailConfirm", "full@example.com", "acceptTerms", "true");
        for (int i = 1; i <= 5; i++) { // the account's five devices
            TvProviderSignInTest.post("/platform-us.example/api/loginFromTve", "apiKey", "k", "userId", "cable-full",
                    "providerId", "StandInCable", "deviceId", "device-" + i);
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a sixth");
        Activity[] screens = TvProviderSignInTest.openPicker();
        Activity home = screens[0];
        Activity login = screens[1];
        TvProviderSignInTest.pick(screens[2], "Stand-in Cable");
        ShadowToast.reset();
        TvProviderSignInTest.signInOnProviderPage(login, "cable-full");
        TvProviderSignInTest.finished(login);
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(login).getResultCode());
        assertEquals(login.getString(R.string.player_error_message_2), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.isLoggedIn(home));
    }
}

package ptv.bein.us.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.provider.Settings;

import com.galvimex.andbein.helpers.PrefsHelper;

import com.galvimex.andbein.bo.usa.AdobePassResource;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import ptv.bein.us.AppDriver;
import ptv.bein.us.OnStandInServer;
import ptv.bein.us.R;
import ptv.bein.us.TvProviderSignInTest;
import java.io.InputStream;
import java.util.List;
import java.util.Scanner;

import standin.AdobePassEndpoints;

/** The platform's refusals of a TV-provider sign-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends OnStandInServer {

    @Test
    public void entitledUsersResourcesAreKeptAndSynced() throws Exception {
        // Entitlement is switched on only for this sign-in and switched off again once the login
        // screen has finished, so the checks below read what the sign-in stored.
        AdobePassEndpoints.setEntitled("cable-ent", true);
        AppDriver.post("/platform-us.example/api/createAccountFromTve", "apiKey", "k", "userId", "cable-ent",
                "providerId", "StandInCable", "username", "ent", "email", "ent@example.com",
                "emailConfirm", "ent@example.com", "acceptTerms", "true");
        Activity[] screens = TvProviderSignInTest.openPicker();
        TvProviderSignInTest.pick(screens[2], "Stand-in Cable");
        TvProviderSignInTest.signInOnProviderPage(screens[1], "cable-ent");
        AppDriver.finished(screens[1]);
        AdobePassEndpoints.setEntitled("cable-ent", false);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(screens[1]).getResultCode());
        // The stored resources are read through the home screen as context; the login screen has
        // finished by this point.
        List<AdobePassResource> kept = PrefsHelper.getUsaResources(screens[0]);
        assertEquals(2, kept.size());
        assertEquals("BEINSPORT", kept.get(0).resource);
        assertEquals("BEINSPORTSPA", kept.get(1).resource);
        // 24 * 60 * 60 is 86,400 seconds, so the token must have carried 86,400,000 ms.
        assertEquals(24 * 60 * 60, kept.get(0).ttl); // the token's <ttl> in ms, kept in s
        // the platform got the resources: the account's channels are listed
        try (InputStream in = AppDriver.post("/platform-us.example/api/listChannels", "apiKey", "k",
                "authToken", PrefsHelper.getAuthToken(screens[0])).getInputStream()) {
            // A Scanner with the "\A" delimiter returns the whole body as one token, which is then
            // parsed as a single JSON object.
            assertTrue(new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next()).getJSONArray("channels").length() > 0);
        }
    }

    @Test
    public void deviceLimitCancelsTheSignIn() throws Exception {
        AppDriver.post("/platform-us.example/api/createAccountFromTve", "apiKey", "k", "userId", "cable-full",
                "providerId", "StandInCable", "username", "full", "email", "full@example.com",
                "emailConfirm", "full@example.com", "acceptTerms", "true");
        // Signs the account in on device-1 to device-5 so that none of its devices is left free.
        for (int i = 1; i <= 5; i++) { // the account's five devices
            AppDriver.post("/platform-us.example/api/loginFromTve", "apiKey", "k", "userId", "cable-full",
                    "providerId", "StandInCable", "deviceId", "device-" + i);
        }
        // Gives this emulated device an id outside the five already used, so its sign-in counts as
        // a sixth device.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a sixth");
        Activity[] screens = TvProviderSignInTest.openPicker();
        Activity home = screens[0];
        Activity login = screens[1];
        TvProviderSignInTest.pick(screens[2], "Stand-in Cable");
        // Cleared just before the sign-in so the toast read below can only come from it.
        ShadowToast.reset();
        TvProviderSignInTest.signInOnProviderPage(login, "cable-full");
        AppDriver.finished(login);
        assertEquals(Activity.RESULT_CANCELED, Shadows.shadowOf(login).getResultCode());
        // The refusal shows the player_error_message_2 text and leaves the user signed out.
        assertEquals(login.getString(R.string.player_error_message_2), ShadowToast.getTextOfLatestToast());
        assertFalse(PrefsHelper.isLoggedIn(home));
    }
}

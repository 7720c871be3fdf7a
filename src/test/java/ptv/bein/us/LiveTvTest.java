/*
 * Drives the "Live channels" entry in three account states, each on phone and tablet. signInAsked
 * checks which login activity a signed-out tap launches. notAllowed signs a user in through
 * TvProviderSignInTest and returns the refusal dialog's text. playsUntilLicenceRefused marks an
 * account entitled, creates it on the platform, signs in through the provider picker, and checks
 * both the licence dialog and the supervision report sent afterwards. openLive pauses the
 * choreographer, and framesFree undoes that after each test.
 */
package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSurfaceView;

import java.util.Map;

import standin.AdobePassEndpoints;
import standin.SsoEndpoints;

/** Job: live TV ("Live channels"): signed out → sign-in; signed in → not allowed, or (entitled) the channel's stream in the HSS player. */
@RunWith(RobolectricTestRunner.class)
public class LiveTvTest extends OnStandInServer {

    @After
    public void framesFree() { // see openLive
        ShadowChoreographer.setPaused(false);
    }

    @Test
    public void phoneLiveAsksSignedOutUserToSignIn() throws Exception {
        // signInAsked returns the started login screen's class name, and phone and tablet expect
        // classes from different packages.
        assertEquals("ptv.bein.us.phone.LoginActivity", signInAsked());
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletLiveAsksSignedOutUserToSignIn() throws Exception {
        assertEquals("ptv.bein.us.tablet.LoginActivity", signInAsked());
    }

    @Test
    public void phoneLiveTellsSignedInUserChannelsNotAllowed() throws Exception {
        assertEquals("Your TV provider subscription does not include these channels.", notAllowed("ana", ptv.bein.us.phone.LoginActivity.class));
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletLiveTellsSignedInUserChannelsNotAllowed() throws Exception {
        assertEquals("Your TV provider subscription does not include these channels.", notAllowed("bob", ptv.bein.us.tablet.LoginActivity.class));
    }

    @Test
    public void phoneLivePlaysEntitledChannelUntilLicenceRefused() throws Exception {
        // The name becomes the provider user "cable-cy" inside playsUntilLicenceRefused.
        playsUntilLicenceRefused("cy", ptv.bein.us.phone.LoginActivity.class);
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void tabletLivePlaysEntitledChannelUntilLicenceRefused() throws Exception {
        playsUntilLicenceRefused("dee", ptv.bein.us.tablet.LoginActivity.class);
    }

    private static String notAllowed(final String name, final Class<?> loginScreen) throws Exception {
        Activity home = TvProviderSignInTest.signIn(name, loginScreen);
        openLive(home);
        return dialogText();
    }

    private static void playsUntilLicenceRefused(final String name, final Class<?> loginScreen) throws Exception {
        // Entitlement is granted before sign-in and revoked in the finally block, so a failed
        // assertion cannot leave this provider user entitled for later tests sharing the class's
        // server.
        AdobePassEndpoints.setEntitled("cable-" + name, true);
        try {
            // The platform account for "cable-<name>" is created before sign-in, so the provider
            // user already has an account when sign-in completes.
            AppDriver.post("/platform-us.example/api/createAccountFromTve", "apiKey", "k", "userId", "cable-" + name,
                    "providerId", "StandInCable", "username", name, "email", name + "@example.com",
                    "emailConfirm", name + "@example.com", "acceptTerms", "true");
            // As RegistrationTest also uses it, screens[0] is home, screens[1] the login screen
            // and screens[2] the provider picker.
            Activity[] screens = TvProviderSignInTest.openPicker();
            TvProviderSignInTest.pick(screens[2], "Stand-in Cable");
            TvProviderSignInTest.signInOnProviderPage(screens[1], "cable-" + name);
            // Live is opened from home only after the login screen has finished.
            AppDriver.finished(screens[1]);
            // Reports are counted before playback. The wait then reacts only to a new report, and
            // get(reports) reads the first one: with two earlier reports, the new one is at index
            // 2.
            int reports = SsoEndpoints.supervisionReports().size();
            openLive(screens[0]);
            // the channel's stream reaches the HSS player, which gets no licence (the HSS holds none)
            assertEquals("The licence for this stream could not be obtained.", dialogText());
            AppDriver.until(100, () -> SsoEndpoints.supervisionReports().size() != reports);
            Map<String, String> report = SsoEndpoints.supervisionReports().get(reports);
            assertEquals("DRM_ERROR", report.get("errorCause"));
            assertEquals("What: 1, extra1: -1010", report.get("errorMessage"));
        } finally {
            AdobePassEndpoints.setEntitled("cable-" + name, false);
        }
    }

    /**
     * Taps "Live channels" in home's menu. From there on frames run only as the clock moves: the live
     * player re-lays itself out after every layout of its anchor, so with frames drawn back to back the
     * looper would never go idle.
     */
    private static void openLive(final Activity home) throws Exception {
        AppDriver.openMenu(home);
        // Pausing before the ribbon tap means even the live screen's first layouts run under the
        // paused clock.
        ShadowChoreographer.setPaused(true);
        AppDriver.ribbon(home, "Live channels");
        // the system creates the player's surface once it is shown
        for (SurfaceHolder.Callback callback : surfaceHolder(home.findViewById(R.id.playerView)).getCallbacks()) {
            callback.surfaceCreated(surfaceHolder(home.findViewById(R.id.playerView)));
        }
    }

    /**
     * Depth-first search: it returns the holder of the view itself if that is a SurfaceView,
     * otherwise the first one found among the children in order, or null when there is none.
     */
    private static ShadowSurfaceView.FakeSurfaceHolder surfaceHolder(final View view) {
        if (view instanceof SurfaceView) {
            return Shadows.shadowOf((SurfaceView) view).getFakeSurfaceHolder();
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ShadowSurfaceView.FakeSurfaceHolder holder = surfaceHolder(((ViewGroup) view).getChildAt(i));
            if (holder != null) {
                return holder;
            }
        }
        return null;
    }

    /** Waits for the app's dialog and returns its message. */
    private static String dialogText() throws Exception {
        AppDriver.until(100, () -> ShadowDialog.getLatestDialog() != null);
        // The assertion gives a clear failure when no dialog appeared within the wait, instead of
        // a NullPointerException on the next line.
        assertNotNull("no dialog", ShadowDialog.getLatestDialog());
        // android.R.id.message is the message TextView of the platform's alert dialog layout.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString();
    }

    private static String signInAsked() throws Exception {
        final Activity home = AppDriver.startHome();
        AppDriver.ribbon(home, "Live channels");
        // A one-element array lets the lambda store the captured intent, because locals captured
        // by a lambda must be effectively final.
        final ShadowActivity.IntentForResult[] login = new ShadowActivity.IntentForResult[1];
        AppDriver.until(0, () -> (login[0] = Shadows.shadowOf(home).getNextStartedActivityForResult()) != null);
        return AppDriver.open(login[0].intent).getClass().getName();
    }
}

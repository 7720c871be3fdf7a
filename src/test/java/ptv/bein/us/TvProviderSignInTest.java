package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.ListView;

import com.galvimex.andbein.helpers.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.net.HttpURLConnection;

/** TV-provider sign-in from home's ribbon menu: provider, sign-in page, SSO, result to home. */
@RunWith(RobolectricTestRunner.class)
public class TvProviderSignInTest extends OnStandInServer {

    @Test
    public void signInFromRibbonMenu() throws Exception {
        signIn("kim", ptv.bein.us.phone.LoginActivity.class);
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void signInFromRibbonMenuOnTablet() throws Exception {
        signIn("lee", ptv.bein.us.tablet.LoginActivity.class);
    }

    /** Signs a provider user who has an account in from home's menu; returns home. */
    public static Activity signIn(final String name, final Class<?> loginScreen) throws Exception {
        // the provider's user already has an account on the platform (made on another device)
        AppDriver.post("/platform-us.example/api/createAccountFromTve", "apiKey", "k", "userId", "cable-" + name,
                "providerId", "StandInCable", "username", name, "email", name + "@example.com",
                "emailConfirm", name + "@example.com", "acceptTerms", "true");
        Activity[] screens = openPicker();
        Activity home = screens[0];
        Activity login = screens[1];
        assertEquals(loginScreen, login.getClass());
        assertTrue(AppDriver.texts(screens[2].getWindow().getDecorView()).contains("Stand-in Satellite"));
        pick(screens[2], "Stand-in Cable");
        signInOnProviderPage(login, "cable-" + name);
        AppDriver.finished(login);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(login).getResultCode());
        assertTrue(PrefsHelper.isLoggedIn(home));
        assertEquals("StandInCable", PrefsHelper.getUsaProviderId(home));
        assertTrue(PrefsHelper.getUsaResources(home).isEmpty()); // not entitled by default
        assertEquals(name, PrefsHelper.getUsername(home)); // the menu entry shows it
        return home;
    }

    /** From home's menu entry to the provider picker: {home, sign-in screen, picker}. */
    public static Activity[] openPicker() throws Exception {
        Activity home = AppDriver.startHome();
        AppDriver.ribbon(home, home.getString(R.string.ribbon_title_login));
        Activity login = AppDriver.nextForResult(home);
        Activity picker = AppDriver.nextForResult(login);
        AppDriver.await(picker, "Stand-in Cable");
        return new Activity[]{home, login, picker};
    }

    /** Taps the provider row and hands the picker's result to the sign-in screen. */
    public static void pick(final Activity picker, final String provider) throws Exception {
        ListView list = (ListView) picker.findViewById(R.id.list_view);
        for (int i = 0; i < list.getCount(); i++) {
            if (AppDriver.texts(list.getChildAt(i)).contains(provider)) {
                list.performItemClick(list.getChildAt(i), i, i);
            }
        }
        AppDriver.finished(picker);
    }

    /** Completes the provider page the sign-in screen loaded as the user's browser would, then follows the redirect. */
    public static void signInOnProviderPage(final Activity login, final String user) throws Exception {
        WebView web = (WebView) login.findViewById(R.id.web_view);
        AppDriver.until(100, () -> Shadows.shadowOf(web).getLastLoadedUrl() != null);
        String page = Shadows.shadowOf(web).getLastLoadedUrl();
        assertNotNull("no provider page", page);
        Uri uri = Uri.parse(page);
        String redirect = uri.getQueryParameter("redirect_url");
        HttpURLConnection c = AppDriver.post(uri.getPath().replace("/authenticate/saml", "/authenticate/complete"),
                "device_id", uri.getQueryParameter("device_id"), "mvpd_id", uri.getQueryParameter("mvpd_id"),
                "redirect_url", redirect, "username", user);
        assertEquals(302, c.getResponseCode());
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, c.getHeaderField("Location"));
    }
}

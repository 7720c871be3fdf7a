/*
 * Opens the social pulse screen from home on phone and tablet and checks that two pages of the
 * view pager show their posts and that the first web view in the screen loaded the page URL. It
 * then runs the Twitter sign-in: it reads the authorize URL the sign-in activity loaded, posts
 * that page's form straight to the server, and hands the redirect to the web view client so the
 * activity finishes with the signed-in screen name. first finds views by a depth-first search.
 */
package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.galvimex.twitternetcolib.TwitterUtils;

import java.net.HttpURLConnection;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** Social pulse: home → ribbon "Social pulse" → the Facebook page, the Twitter timelines, the Twitter sign-in. */
@RunWith(RobolectricTestRunner.class)
public class SocialPulseTest extends OnStandInServer {

    @Test
    public void pulseOnPhone() throws Exception {
        pulse();
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void pulseOnTablet() throws Exception {
        pulse();
    }

    private static void pulse() throws Exception {
        Activity home = AppDriver.startHome();
        // Home content is awaited before the menu is used.
        AppDriver.await(home, "Northport");
        AppDriver.ribbon(home, "Social pulse");
        View screen = AppDriver.shows(home, "Into the semis! Thanks for the support tonight."); // the players' list
        ((ViewPager) screen.findViewById(R.id.twitterViewPager)).setCurrentItem(1, false); // the user swipes
        AppDriver.shows(home, "Kick-off in 15 minutes: stay with us for the derby, live on channel 1.");
        // first returns the earliest WebView in depth-first order, so a WebView added earlier in
        // the tree would change which one is checked.
        assertEquals("https://www.facebook.example/sportstv", Shadows.shadowOf(first(screen, WebView.class)).getLastLoadedUrl());

        // Twitter sign-in: the authorize page of the stand-in, where the user signs in
        screen.findViewById(R.id.twitter_login).performClick();
        Activity signIn = AppDriver.next(home);
        WebView page = (WebView) signIn.findViewById(R.id.webview);
        AppDriver.until(0, () -> Shadows.shadowOf(page).getLastLoadedUrl() != null);
        // Read only after the loop above has seen a non-null URL.
        String authorize = Shadows.shadowOf(page).getLastLoadedUrl();
        assertTrue(authorize, authorize.startsWith("https://api.twitter.example/oauth/authorize?oauth_token="));
        // the authorize page's form, posted as the web view would
        HttpURLConnection form = AppDriver.post("/" + authorize.substring("https://".length()),
                "screen_name", "fan_viewer", "password", "viewer");
        assertEquals(302, form.getResponseCode());
        // Handing the Location to the activity's own web view client lets the sign-in activity
        // finish.
        Shadows.shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, form.getHeaderField("Location"));
        AppDriver.until(0, signIn::isFinishing);
        assertEquals(1, Shadows.shadowOf(signIn).getResultCode());
        assertEquals("fan_viewer", TwitterUtils.getScreenName(signIn));
    }

    /**
     * Pre-order search: the view itself first, then each child in index order; returns null when
     * nothing matches.
     */
    private static <T extends View> T first(final View view, final Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = first(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

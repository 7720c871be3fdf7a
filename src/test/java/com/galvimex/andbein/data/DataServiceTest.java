/*
 * Sends each DataService worker type through a real DataActivity built by Robolectric against the
 * local server that OnStandInServer provides. Each answer must come from the network, carry its
 * raw json and be parsed. Screen records success, error and the result bundle per worker ordinal,
 * and send blocks by pumping the main looper until a callback fires. The first test seeds the
 * state several workers read before sending the list in order: the Adobe Pass user, provider and
 * resources, a device id and a signed-in Twitter account. The second test stops the server and
 * checks that the cache answers only a URL it has already seen.
 */
package com.galvimex.andbein.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.os.Looper;

import com.foxykeep.datadroid.activity.DataActivity;
import com.galvimex.andbein.bo.usa.AdobePassResource;
import com.galvimex.andbein.data.DataService.WORKER_TYPE;
import com.galvimex.andbein.helpers.PrefsHelper;
import com.galvimex.andbein.workers.fr.sso.SupervisionWorker;

import com.galvimex.andpush.PushAlert;
import com.galvimex.twitternetcolib.db.TwitterCacheHelper;
import com.galvimex.twitternetcolib.workers.OAuthTokenWorker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;

import ptv.bein.us.OnStandInServer;
import ptv.bein.us.R;
import standin.AdobePassEndpoints;
import standin.StandInHosts;
import standin.StandInServer;

import static com.galvimex.andbein.data.RequestManagerHelper.*;

/** Every worker the app sends through DataService gets its answer from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DataServiceTest extends OnStandInServer {

    /** A screen of the app's request layer that keeps the last answer of each worker type. */
    public static class Screen extends DataActivity {
        /**
         * Indexed by WORKER_TYPE ordinal, which send passes as the request type and the callbacks
         * hand back.
         */
        final Bundle[] answers = new Bundle[WORKER_TYPE.values().length];
        final boolean[] done = new boolean[WORKER_TYPE.values().length];
        final boolean[] ok = new boolean[WORKER_TYPE.values().length];

        @Override
        public void onRequestFinishedSuccess(int type, Bundle data) {
            // A later answer of the same type overwrites the earlier one.
            answers[type] = data;
            ok[type] = true;
            done[type] = true;
        }

        @Override
        public void onRequestFinishedError(int type, Bundle data) {
            // ok stays false on error, so callers tell failure from success by ok, while done ends
            // the wait either way.
            answers[type] = data;
            done[type] = true;
        }

        Bundle send(WORKER_TYPE type, Bundle extras) throws InterruptedException {
            // Both flags are reset before sending, so an earlier answer of the same type can
            // neither end this wait nor pass the check.
            done[type.ordinal()] = false;
            ok[type.ordinal()] = false;
            loadRequest(type.ordinal(), extras);
            // Waits up to 60 seconds, idling the main looper on each pass so callbacks posted
            // there run; the sleep gives the worker thread time. On timeout the next assertion
            // fails with the type's name.
            for (long end = System.currentTimeMillis() + 60000; !done[type.ordinal()] && System.currentTimeMillis() < end; ) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(25);
            }
            assertTrue(type + " got no answer", done[type.ordinal()]);
            // The callback for this call has fired, so this is its bundle, which may be null if
            // the callback delivered null.
            return answers[type.ordinal()];
        }
    }

    /** Signs in on the Twitter authorize page as a user would, then stores the access token as the library does. */
    private static void signInTwitter(Context context, String user, String password) throws Exception {
        // Drives the worker directly through start rather than DataService; without a verifier,
        // this first call yields a request token.
        Bundle request = new OAuthTokenWorker(context).start(new Bundle());
        // StandInHosts.rewrite points the library's authorize URL at the local server.
        HttpURLConnection page = (HttpURLConnection) new URL(StandInHosts.rewrite(context.getString(com.galvimex.twitternetcolib.R.string.authorize_url))).openConnection();
        // Redirects are not followed so the Location header, which carries the callback with the
        // verifier, can be read.
        page.setInstanceFollowRedirects(false);
        page.setDoOutput(true);
        // Writing a body makes this a POST. The values are not URL-encoded, so the user name and
        // password must contain only URL-safe characters.
        page.getOutputStream().write(("oauth_token=" + request.getString("oauth_token") + "&screen_name=" + user + "&password=" + password).getBytes("UTF-8"));
        Uri callback = Uri.parse(page.getHeaderField("Location"));
        // The same bundle, now holding the verifier, is started again to exchange the request
        // token for an access token.
        request.putString(OAuthTokenWorker.OAUTH_VERIFIER, callback.getQueryParameter(OAuthTokenWorker.OAUTH_VERIFIER));
        Bundle access = new OAuthTokenWorker(context).start(request);
        // Stores the access token pair under the user name in the library's account cache.
        TwitterCacheHelper.addAccount(context, user, access.getString("oauth_token"), access.getString("oauth_token_secret"));
    }

    @Test
    public void everyWorkerGetsItsAnswer() throws Exception {
        // setup() drives the activity to the resumed state before any request is sent.
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        // Init goes first, and its parsed result must be present.
        assertNotNull("no init", screen.send(WORKER_TYPE.GET_INIT, null).getParcelable("result"));

        // the TV provider user Adobe Pass signed in (stored as the app does), entitled by the provider
        AdobePassEndpoints.setEntitled("tve-user-7", true);
        // The Adobe Pass user id matches the one entitled just above; the provider and resources
        // follow.
        PrefsHelper.saveUsaUserId(screen, "tve-user-7");
        PrefsHelper.saveUsaProviderId(screen, "Comcast_SSO");
        ArrayList<AdobePassResource> resources = new ArrayList<>(Arrays.asList(new AdobePassResource("BEINSPORT", 3600)));
        PrefsHelper.saveUsaResources(screen, resources);
        // Robolectric keeps secure settings in memory, so this id is what reads of ANDROID_ID
        // return in this test.
        Settings.Secure.putString(screen.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718");
        signInTwitter(screen, "sportstv", "goal2024");
        // One match id shared by the football match-center and streams requests below.
        long match = 802403;
        // unknown to the platform: the app reacts to -1 by opening the account creation
        assertEquals(-1, screen.send(WORKER_TYPE.SSO_USA_LOGIN, null).getInt("ERROR_CODE"));
        // Pairs are sent in list order, a null second element sending no extras. The account is
        // created before the second login, and the SSO entries that follow come after that login.
        Object[][] requests = {
                {WORKER_TYPE.SSO_USA_CREATE_ACCOUNT, getUsaCreateAccountBundle("tveuser7", "tve7@example.com", "tve7@example.com", true, false)},
                {WORKER_TYPE.SSO_USA_LOGIN, null},
                {WORKER_TYPE.SSO_FR_ACCOUNT_DETAILS, null},
                {WORKER_TYPE.SSO_USA_ADD_PRODUCTS, null},
                {WORKER_TYPE.SSO_USA_SYNC_FROM_TVE, getSyncTveBundle(resources)},
                {WORKER_TYPE.SSO_FR_LIST_CHANNELS, getListChannelsBundle(null)},
                {WORKER_TYPE.SSO_FR_CHANNEL_STREAM, getChannelNameBundle("101")},
                {WORKER_TYPE.FR_VIEW_RIGHTS, getViewRightsBundle("101", "1500", false, true)},
                {WORKER_TYPE.FR_SUPERVISION, getSupervisionBundle(SupervisionWorker.ERROR_CAUSE.DRM_ERROR, null, 0, "drm", "licence refused")},
                {WORKER_TYPE.SSO_OPTIONS_VALIDITY, null},
                {WORKER_TYPE.SSO_FR_GET_DEVICES, null},
                {WORKER_TYPE.SSO_FR_AUTH_DEVICE, null},
                {WORKER_TYPE.SSO_FR_LOGIN_DEVICE, null},
                {WORKER_TYPE.SSO_FR_ACTIVE_PRODUCTS, null},
                {WORKER_TYPE.SSO_FR_LOGOUT, null},
                {WORKER_TYPE.SSO_FR_LOGIN, getSSOFRLoginBundle("viewer@example.com", "viewer-pass")},
                {WORKER_TYPE.US_GET_EPG, null},
                {WORKER_TYPE.US_GET_NEXT_PROGRAMS, null},
                {WORKER_TYPE.US_GET_LIVE_PROGRAMS, null},
                {WORKER_TYPE.US_GET_TODAY_EPG, null},
                {WORKER_TYPE.FR_GET_EPG, null},
                {WORKER_TYPE.FR_GET_NEXT_PROGRAMS, null},
                {WORKER_TYPE.FR_GET_LIVE_PROGRAMS, null},
                {WORKER_TYPE.FR_GET_TODAY_EPG, getTodayEpgForChannel("BEINS1")},
                {WORKER_TYPE.MENA_GET_EPG, null},
                {WORKER_TYPE.MENA_GET_TODAY_EPG, null},
                {WORKER_TYPE.MENA_GET_NEXT_PROGRAMS, null},
                {WORKER_TYPE.MENA_GET_LIVE_PROGRAMS, null},
                {WORKER_TYPE.GET_PROGRAMS, null},
                {WORKER_TYPE.SMILE_GET_SITES, null},
                {WORKER_TYPE.FR_GET_NEWS, getNewsBundle(1, 5, null)},
                {WORKER_TYPE.FR_GET_VIDEOS, getNewsBundle(1, 6, null)},
                {WORKER_TYPE.FR_GET_ARTICLES_OR_VIDEOS, getNewsBundle(1, 6, null)},
                {WORKER_TYPE.SMILE_GET_VIDEO_STREAM, getMediaUrlBundle("9101")},
                {WORKER_TYPE.HANDLE_NEWS_DETAIL_BODY, getHtmlBodyBundle("<p>Goal!</p>")},
                {WORKER_TYPE.GET_NOTIFICATION_DETAILS, com.galvimex.andpush.data.RequestManagerHelper.getNotificationDetailsBundle(new PushAlert(new JSONObject("{\"xid\":\"n-100\"}")))},
                {WORKER_TYPE.VERIFY_TWITTER_CREDS, null},
                {WORKER_TYPE.OPTA_GET_LIVE_PAGE_MATCHES, getLiveMatches("live", null)},
                {WORKER_TYPE.OPTA_GET_STANDINGS_SOCCER, getStandingsBundle(STANDINGS_TYPES.GENERAL, R.id.ribbon_menu_ligue1)},
                {WORKER_TYPE.OPTA_GET_RESULTS_SOCCER, getTennisResultsBundle(R.id.ribbon_menu_ligue1)},
                {WORKER_TYPE.OPTA_GET_STANDINGS_RUGBY, getStandingsBundle(STANDINGS_TYPES.GENERAL, R.id.ribbon_menu_rugby)},
                {WORKER_TYPE.OPTA_GET_RESULTS_RUGBY, getTennisResultsBundle(R.id.ribbon_menu_rugby)},
                {WORKER_TYPE.OPTA_GET_RESULTS_MOTORSPORTS, getTennisResultsBundle(R.id.ribbon_menu_formula_1)},
                {WORKER_TYPE.OPTA_GET_STANDINGS_MOTORSPORTS, getStandingsBundle(STANDINGS_TYPES.GENERAL, R.id.ribbon_menu_formula_1)},
                {WORKER_TYPE.OPTA_GET_RESULTS_TENNIS, getTennisResultsBundle(R.id.ribbon_menu_wimbledon)},
                {WORKER_TYPE.OPTA_GET_STANDINGS_TENNIS, getStandingsBundle(STANDINGS_TYPES.GENERAL, R.id.ribbon_menu_wimbledon)},
                {WORKER_TYPE.OPTA_GET_BASKET_ROUNDS, getSeasonBundle(1)},
                {WORKER_TYPE.OPTA_GET_BASKET_PREV_NEXT_MATCHES, getSeasonBundle(1)},
                {WORKER_TYPE.OPTA_GET_RESULTS_BASKET, getRoundBundle(1)},
                {WORKER_TYPE.OPTA_GET_STANDINGS_BASKET, getStandingsBundle(STANDINGS_TYPES.GENERAL, R.id.ribbon_menu_nba)},
                {WORKER_TYPE.OPTA_GET_RESULTS_HANDBALL, null},
                {WORKER_TYPE.OPTA_GET_STANDINGS_HANDBALL, null},
                {WORKER_TYPE.OPTA_GET_MATCH_CENTER_HANDBALL_MATCHES, null},
                {WORKER_TYPE.OPTA_GET_MATCH_CENTER_HANDBALL_STATS, getMatchIdBundle(7213)},
                {WORKER_TYPE.OPTA_GET_MATCH_CENTER_FOOT_STATS, getMatchIdBundle(match)},
                {WORKER_TYPE.OPTA_GET_MATCH_CENTER_FOOT_HISTORY, getMatchIdBundle(match)},
                {WORKER_TYPE.OPTA_GET_MATCH_CENTER_FOOT_TIMELINE, getMatchIdBundle(match)},
                {WORKER_TYPE.OPTA_GET_XTRA_LIVE_FOOT_TIMELINE, getMatchIdBundle(match)},
                {WORKER_TYPE.OPTA_LIVE_STREAMS, getMatchIdBundle(match)},
        };
        // Later entries run after earlier ones, so a failure can stem from state left by an
        // earlier request.
        for (Object[] request : requests) {
            WORKER_TYPE type = (WORKER_TYPE) request[0];
            Bundle answer = screen.send(type, (Bundle) request[1]);
            String got = answer == null ? "nothing" : answer.toString();
            // An error callback leaves ok false and fails here, printing the answer bundle.
            assertTrue(type + " failed: " + got, screen.ok[type.ordinal()] && answer != null);
            // FromCache must be false and the raw json present; HANDLE_NEWS_DETAIL_BODY is the
            // only type excused from the json key.
            assertTrue(type + " not from the server: " + got, !answer.getBoolean("FromCache")
                    && (answer.containsKey("json") || type == WORKER_TYPE.HANDLE_NEWS_DETAIL_BODY));
            // When RESULT is present it decides; when absent, the presence of "result" is the
            // default. For example, RESULT false fails even with a result present.
            assertTrue(type + " not parsed: " + got, answer.getBoolean("RESULT", answer.containsKey("result")));
        }
    }

    @After
    public void entitlementTakenBack() {
        // Runs after each test, so the entitlement granted in the first test does not carry into
        // other tests.
        AdobePassEndpoints.setEntitled("tve-user-7", false);
    }

    /** Cached types: with the server gone, the last answer of the same URL is parsed again; with none, the request fails. */
    @Test
    public void cachedAnswerServedWhenTheServerFails() throws Exception {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        screen.send(WORKER_TYPE.GET_INIT, null);
        // This first fetch is what fills the cache for this channel's URL.
        Bundle fresh = screen.send(WORKER_TYPE.FR_GET_TODAY_EPG, getTodayEpgForChannel("BEINS1"));
        assertTrue(fresh.containsKey("json") && !fresh.getBoolean("FromCache"));
        // server is the field inherited from OnStandInServer.
        server.stop();
        try {
            // Same channel, so same URL: the earlier answer is parsed again and flagged FromCache.
            Bundle cached = screen.send(WORKER_TYPE.FR_GET_TODAY_EPG, getTodayEpgForChannel("BEINS1"));
            assertTrue(screen.ok[WORKER_TYPE.FR_GET_TODAY_EPG.ordinal()] && cached.getBoolean("FromCache"));
            assertNotNull(cached.getParcelable("result"));

            // BEINS2 was never fetched, so there is no cached answer and the request must end in
            // error.
            screen.send(WORKER_TYPE.FR_GET_TODAY_EPG, getTodayEpgForChannel("BEINS2"));
            assertFalse(screen.ok[WORKER_TYPE.FR_GET_TODAY_EPG.ordinal()]);
        } finally {
            // Restarted in finally so later tests get a running server even when an assertion
            // above fails.
            server = StandInServer.start();
        }
    }
}

/*
 * Runs sign-in requests against the test server and checks the keys that
 * BaseAlphaNetworksPostWorker puts in the bundle: RESULT, ERROR_CODE and ERROR_MESSAGE. The steps
 * build on each other in order: the init is loaded, a wrong password is refused and stores no
 * token, the correct password stores a token, that token lets account details load, and after
 * logout the same token is refused with -1. The last two cases call parseJson directly: a refusal
 * with a code but no message, and a body that is not JSON.
 */
package com.galvimex.andbein.workers.fr.sso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.PrefsHelper;
import com.galvimex.andbein.workers.GetInitWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ptv.bein.us.OnStandInServer;

/** The platform's answers become RESULT / ERROR_CODE / ERROR_MESSAGE in the bundle the screens read. */
@RunWith(RobolectricTestRunner.class)
public class BaseAlphaNetworksPostWorkerTest extends OnStandInServer {

    @Test
    public void errorCodesReachTheBundle() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Loads the init first so that the platform settings exist before any sign-in call is
        // made.
        new GetInitWorker(context).start(null);

        Bundle wrong = new LoginWorker(context).start(RequestManagerHelper.getSSOFRLoginBundle("viewer@example.com", "nope"));
        assertFalse(wrong.getBoolean(BaseAlphaNetworksPostWorker.RESULT));
        // A wrong password gives code -3 and the server's message, and the auth token stays null
        // or empty.
        assertEquals(-3, wrong.getInt(BaseAlphaNetworksPostWorker.ERROR_CODE));
        assertEquals("Wrong login or password.", wrong.getString(BaseAlphaNetworksPostWorker.ERROR_MESSAGE));
        assertTrue(PrefsHelper.getAuthToken(context) == null || PrefsHelper.getAuthToken(context).isEmpty());

        Bundle signedIn = new LoginWorker(context).start(RequestManagerHelper.getSSOFRLoginBundle("viewer@example.com", "viewer-pass"));
        assertTrue(signedIn.getBoolean(BaseAlphaNetworksPostWorker.RESULT));
        // A success has no ERROR_CODE key at all, so callers can test whether the key is present.
        assertFalse(signedIn.containsKey(BaseAlphaNetworksPostWorker.ERROR_CODE));
        String token = PrefsHelper.getAuthToken(context);
        assertTrue(token != null && !token.isEmpty());

        // the token goes with the next calls; once logged out the session is refused (-1)
        assertTrue(new AccountDetailsWorker(context).start(null).getBoolean(BaseAlphaNetworksPostWorker.RESULT));
        assertTrue(new LogoutWorker(context).start(null).getBoolean(BaseAlphaNetworksPostWorker.RESULT));
        // Puts back the token from before logout, so the next request carries a session the server
        // has already ended.
        PrefsHelper.setAuthToken(context, token);
        Bundle expired = new AccountDetailsWorker(context).start(null);
        assertFalse(expired.getBoolean(BaseAlphaNetworksPostWorker.RESULT));
        // The ended session is reported as code -1.
        assertEquals(-1, expired.getInt(BaseAlphaNetworksPostWorker.ERROR_CODE));

        // a refusal without message, and an answer that is no JSON
        Bundle bare = new LogoutWorker(context).parseJson("{\"result\":false,\"errorCode\":-10}", new Bundle());
        assertEquals(-10, bare.getInt(BaseAlphaNetworksPostWorker.ERROR_CODE));
        // When the answer has no message, ERROR_MESSAGE is left out of the bundle instead of being
        // set to an empty value.
        assertFalse(bare.containsKey(BaseAlphaNetworksPostWorker.ERROR_MESSAGE));
        Bundle garbage = new LogoutWorker(context).parseJson("<html>busy</html>", new Bundle());
        // The default of true means this check passes only if RESULT was written as false; the
        // nonzero size shows that error entries were written for the unreadable body.
        assertFalse(garbage.getBoolean(BaseAlphaNetworksPostWorker.RESULT, true));
        assertNotEquals(0, garbage.size());
    }
}

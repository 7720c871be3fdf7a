/*
 * Checks that fetching the init settings stores them where later code finds them: in the
 * application, in preferences and in the helpers that return the platform base URL and key. The
 * worker is run with no parameters against the test server, and its bundle's "result" holds the
 * parsed Settings. The test then clears the in-memory copy with setInit(null), so getInit has to
 * rebuild the settings from preferences. Finally the rebuilt copy goes through a Parcel and comes
 * back through CREATOR, which catches a read order that differs from the write order.
 */
package com.galvimex.andbein.workers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.os.Parcel;

import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.bo.init.Settings;
import com.galvimex.andbein.helpers.AppHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ptv.bein.us.OnStandInServer;

/** The init is kept in the application and in preferences, so a restarted process finds it again. */
@RunWith(RobolectricTestRunner.class)
public class GetInitWorkerTest extends OnStandInServer {

    @Test
    public void storesTheSettings() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // start(null) runs the request and returns the bundle; the parsed Settings sit under the
        // "result" key.
        Settings fetched = new GetInitWorker(context).start(null).getParcelable("result");
        assertNotNull(fetched);
        assertEquals("https://platform-us.example/api/", AppHelper.getBaseUrl(context));
        assertEquals("standin-hss-key-us", AppHelper.getApiKey(context));
        assertEquals("5A1F0C23", fetched.receiverAppId);

        // a new process: read back from preferences
        NetcoApplication.setInit(null);
        // The in-memory init was just cleared, so this copy can only come from what the worker
        // saved to preferences.
        Settings stored = NetcoApplication.getInit(context);
        assertEquals("https://opta-feeds.example", stored.base_url);
        assertEquals(fetched.sports.size(), stored.sports.size());
        assertEquals("https://platform-us.example/api/", AppHelper.getBaseUrl(context));

        // handed on in a parcel, each key stays in its place
        Parcel parcel = Parcel.obtain();
        stored.writeToParcel(parcel, 0);
        // Rewinds the parcel; without it, CREATOR would start reading after the data just written.
        parcel.setDataPosition(0);
        Settings copy = Settings.CREATOR.createFromParcel(parcel);
        // The French key, French URL, CMS URL and US key all have different values, so fields
        // swapped between writeToParcel and CREATOR make one of these checks fail.
        assertEquals("standin-hss-key-fr", copy.hss_key_fr);
        assertEquals("https://platform-fr.example/api/", copy.platform_url_fr);
        assertEquals("https://smile-cms.example", copy.smileUrl);
        assertEquals("standin-hls-key-us", copy.hls_key_us);
        assertEquals(stored.sports.size(), copy.sports.size());
    }
}

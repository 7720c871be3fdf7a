/*
 * Drives the app's network callbacks by hand through Robolectric's connectivity shadow. It adds a
 * connected Wi-Fi network, then calls onLost and later onAvailable for it on every callback
 * registered at that time. After each round AppDriver.idle runs before the toast text and then the
 * application's sent broadcasts are checked.
 */
package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

/** Losing the Wi-Fi shows a toast; getting it back sends the reconnect broadcast the live player listens for. */
@RunWith(RobolectricTestRunner.class)
public class ConnectivityTest extends OnStandInServer {

    @Test
    public void lostAndRegainedWifi() throws Exception {
        Activity home = AppDriver.startHome();
        Context app = RuntimeEnvironment.getApplication();
        ShadowConnectivityManager connectivity = Shadows.shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        Network wifi = ShadowNetwork.newInstance(7);
        connectivity.addNetwork(wifi, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // Clearing recorded toasts first means the latest toast checked below can only come from
        // the loss.
        ShadowToast.reset();
        // With no registered callbacks this loop does nothing, and the toast assertion fails.
        for (ConnectivityManager.NetworkCallback callback : connectivity.getNetworkCallbacks()) {
            callback.onLost(wifi);
        }
        AppDriver.idle();
        assertEquals(app.getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());

        for (ConnectivityManager.NetworkCallback callback : connectivity.getNetworkCallbacks()) {
            callback.onAvailable(wifi);
        }
        AppDriver.idle();
        boolean sent = false;
        for (Intent broadcast : Shadows.shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            // The |= keeps the flag set once any broadcast matches, whatever else was sent or in
            // which order.
            sent |= "com.galvimex.andbein.hssplayer.connection_available_broadcast_action".equals(broadcast.getAction());
        }
        assertTrue("no reconnect broadcast", sent);
    }
}

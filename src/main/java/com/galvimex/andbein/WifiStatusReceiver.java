/*
 * Tracks Wi-Fi network state broadcasts, and acts only on systems older than Lollipop, where it
 * keeps a lost-Wi-Fi flag on the NetcoApplication. When the network drops with Wi-Fi switched off,
 * it sets the flag once and, if the app is in the foreground, shows a long no-connection toast.
 * When the network connects, it sends a connection-available broadcast (foreground only) and
 * clears the flag.
 */
package com.galvimex.andbein;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.widget.Toast;

import com.galvimex.andbein.master.R;

public class WifiStatusReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        NetworkInfo info = (NetworkInfo) intent
                .getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
        // Intents that lack the network info extra are ignored.
        if (null != info) {

            if (!info.isConnected()) {
                // This branch runs only below API 21; on Lollipop and later a disconnect does
                // nothing.
                if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
                    WifiManager wifiManager = (WifiManager) context
                            .getSystemService(Context.WIFI_SERVICE);
                    // The flag check makes the toast appear only on the first drop until a
                    // reconnect clears it. A disconnect while Wi-Fi is still enabled changes
                    // nothing.
                    if (!wifiManager.isWifiEnabled()
                            && !((NetcoApplication) context.getApplicationContext()).isIsLostWiFi()) {

                        ((NetcoApplication) context.getApplicationContext())
                                .setIsLostWiFi(true);

                        if (!((NetcoApplication) context.getApplicationContext())
                                .isApplicationBroughtToBackground()) {
                            Toast.makeText(context,
                                    context.getString(R.string.no_connection),
                                    Toast.LENGTH_LONG)
                                    .show();
                        }
                    }
                }
            } else {
                // The flag is cleared even when the app is in the background, so the next loss can
                // show the toast again.
                if (Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
                    if (!((NetcoApplication) context.getApplicationContext())
                            .isApplicationBroughtToBackground()) {
                        Intent intentReceiver = new Intent(
                                "com.galvimex.andbein.hssplayer.connection_available_broadcast_action");
                        context.sendBroadcast(intentReceiver);
                    }
                    ((NetcoApplication) context.getApplicationContext())
                            .setIsLostWiFi(false);
                }
            }
        }
    }

}

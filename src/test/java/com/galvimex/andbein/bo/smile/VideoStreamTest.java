/*
 * Tests which stream URL VideoStream plays and which it casts. The played URL depends on the Wi-Fi
 * state, set through Robolectric's ConnectivityManager shadow, and on whether an HLS URL is
 * present. The choice survives a parcel round trip.
 */
package com.galvimex.andbein.bo.smile;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Which of a CMS video's stream URLs is played and which is cast. */
@RunWith(RobolectricTestRunner.class)
public class VideoStreamTest {

    @Test
    public void choosesTheUrlByQualityAndNetwork() throws Exception {
        VideoStream mp4 = new VideoStream(new JSONObject("{\"stream_h264_hd_url\":\"hd\",\"stream_h264_hq_url\":\"hq\","
                + "\"stream_h264_ld_url\":\"ld\",\"stream_h264_hd1080_url\":null,\"stream_hls_url\":\"\",\"stream_source_url\":\"src\"}"));
        setWifi(false);
        // Off Wi-Fi the hq URL is chosen; the null hd1080 and the empty hls values are passed
        // over.
        assertEquals("hq", mp4.getVideoUrl());
        setWifi(true);
        assertEquals("hd", mp4.getVideoUrl());
        // On Wi-Fi, play and cast both use hd.
        assertEquals("hd", mp4.getChromeCastVideoUrl());

        VideoStream hls = new VideoStream(new JSONObject("{\"stream_hls_url\":\"m3u8\",\"stream_source_url\":\"src\"}"));
        assertEquals("m3u8", hls.getVideoUrl());
        // With an HLS URL, playback uses it while casting falls back to the source URL.
        assertEquals("src", hls.getChromeCastVideoUrl());

        Parcel parcel = Parcel.obtain();
        mp4.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        VideoStream copy = VideoStream.CREATOR.createFromParcel(parcel);
        // Wi-Fi is turned off after parcelling, so the copy's choice is made from the network
        // state at call time.
        setWifi(false);
        assertEquals("hq", copy.getVideoUrl());
        assertEquals("hd", copy.getChromeCastVideoUrl());
    }

    private static void setWifi(boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the TYPE_WIFI entry of the shadow is replaced, and setting false leaves it present
        // but disconnected.
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }
}

package com.galvimex.andbein.bo.smile;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvimex.andbein.helpers.AppHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Which of a CMS video's stream URLs the player and the cast receiver get. */
@RunWith(RobolectricTestRunner.class)
public class VideoStreamTest {

    @Test
    public void playerTakesHlsThenHdOnWifiOnlyThenHqLdSource() throws Exception {
        AppHelper.init(RuntimeEnvironment.getApplication());
        JSONObject all = new JSONObject().put(VideoStream.KEY_HD, "hd").put(VideoStream.KEY_HQ, "hq")
                .put(VideoStream.KEY_LD, "ld").put(VideoStream.KEY_DEFAULT, "source").put(VideoStream.KEY_HLS, "hls");
        assertEquals("hls", new VideoStream(all).getVideoUrl());
        all.remove(VideoStream.KEY_HLS);
        wifi(false);
        assertEquals("hq", new VideoStream(all).getVideoUrl());
        wifi(true);
        assertEquals("hd", new VideoStream(all).getVideoUrl());
        all.remove(VideoStream.KEY_HD);
        all.remove(VideoStream.KEY_HQ);
        assertEquals("ld", new VideoStream(all).getVideoUrl());
        all.remove(VideoStream.KEY_LD);
        assertEquals("source", new VideoStream(all).getVideoUrl());
    }

    @Test
    public void castReceiverTakesTheBestMp4ThenTheSource() throws Exception {
        JSONObject all = new JSONObject().put(VideoStream.KEY_HD1080, "1080").put(VideoStream.KEY_HD, "hd")
                .put(VideoStream.KEY_HQ, "hq").put(VideoStream.KEY_LD, "ld").put(VideoStream.KEY_DEFAULT, "source")
                .put(VideoStream.KEY_HLS, "hls");
        assertEquals("1080", new VideoStream(all).getChromeCastVideoUrl());
        all.remove(VideoStream.KEY_HD1080);
        assertEquals("hd", new VideoStream(all).getChromeCastVideoUrl());
        all.remove(VideoStream.KEY_HD);
        all.remove(VideoStream.KEY_HQ);
        all.remove(VideoStream.KEY_LD);
        assertEquals("source", new VideoStream(all).getChromeCastVideoUrl());
    }

    private static void wifi(final boolean connected) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true,
                connected ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED));
    }
}

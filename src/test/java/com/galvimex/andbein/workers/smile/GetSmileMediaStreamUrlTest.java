/*
 * Loads the init, then asks GetSmileMediaStreamUrl for the streams of two video ids. Video 9101
 * gives a VideoStream whose URL is an HLS master playlist. Video 9105 gives the GEO_RESTRICTED
 * response code and no "result".
 */
package com.galvimex.andbein.workers.smile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.bo.smile.VideoStream;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.workers.GetInitWorker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ptv.bein.us.OnStandInServer;

/** A video's streams, or the geo-restriction code the player screen reacts to. */
@RunWith(RobolectricTestRunner.class)
public class GetSmileMediaStreamUrlTest extends OnStandInServer {

    @Test
    public void streamsOrGeoRestriction() {
        Context context = RuntimeEnvironment.getApplication();
        // The init is loaded first so that the media request has the platform settings it builds
        // on.
        new GetInitWorker(context).start(null);
        VideoStream stream = new GetSmileMediaStreamUrl(context).start(RequestManagerHelper.getMediaUrlBundle("9101"))
                .getParcelable("result");
        assertEquals("https://vod-cdn.example/videos/9101/master.m3u8", stream.getVideoUrl());

        Bundle refused = new GetSmileMediaStreamUrl(context).start(RequestManagerHelper.getMediaUrlBundle("9105"));
        // The refusal is reported through WORKER_RESPONSE_CODE, not through an exception, so
        // callers must check the code before reading "result".
        assertEquals(GetSmileMediaStreamUrl.GEO_RESTRICTED, refused.getInt(GetSmileMediaStreamUrl.WORKER_RESPONSE_CODE));
        assertFalse(refused.containsKey("result"));
    }
}

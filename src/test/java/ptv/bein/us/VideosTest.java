/*
 * Walks from home through the Videos menu entry to the grid, opens a video's details and checks
 * the URI the VideoView is given. On tablet a second video must show the geo-restriction toast and
 * leave the player with no URI. The phone and tablet tests share videos.
 */
package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.view.View;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Videos: home → ribbon "Videos" → the VOD grid → a video's details → pre-roll stand-in → its stream. */
@RunWith(RobolectricTestRunner.class)
public class VideosTest extends OnStandInServer {

    @Test
    public void videosOnPhone() throws Exception {
        videos();
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void videosOnTablet() throws Exception {
        videos();
    }

    @Test
    @Config(qualifiers = "sw800dp-w1280dp-h800dp-land")
    public void geoRestrictedVideoShowsTheRefusalAndNoStream() throws Exception {
        Activity home = AppDriver.startHome();
        // Home content is awaited before the menu is used.
        AppDriver.await(home, "Northport");
        AppDriver.ribbon(home, "Videos");
        AppDriver.tap(AppDriver.shows(home, "Varga match point"), "Varga match point");
        Activity details = AppDriver.next(home);
        AppDriver.await(details, "Varga's match point");
        // The toast is waited for because it can appear after the details text.
        AppDriver.until(0, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(details.getString(R.string.geo_restriction_for_videos), ShadowToast.getTextOfLatestToast());
        // A null URI shows the player was never given a stream.
        assertNull(Shadows.shadowOf((VideoView) details.findViewById(R.id.video_view)).getVideoURIString());
    }

    private static void videos() throws Exception {
        Activity home = AppDriver.startHome();
        AppDriver.await(home, "Northport");
        AppDriver.ribbon(home, "Videos");
        View grid = AppDriver.shows(home, "Goal of the week");
        // -1 means the Spanish title appears nowhere in the grid's text.
        assertEquals(-1, AppDriver.texts(grid).indexOf("Gol de la semana"));
        AppDriver.tap(grid, "Goal of the week");
        Activity details = AppDriver.next(home);
        AppDriver.await(details, "Goal of the week");
        VideoView player = (VideoView) details.findViewById(R.id.video_view);
        // The URI is read only once set, since the ad step runs before the stream is given to the
        // player.
        AppDriver.until(0, () -> Shadows.shadowOf(player).getVideoURIString() != null);
        // no ad plays from the ad stand-in, so the player goes on to the video's HLS stream
        assertEquals("https://vod-cdn.example/videos/9103/master.m3u8", Shadows.shadowOf(player).getVideoURIString());
    }
}

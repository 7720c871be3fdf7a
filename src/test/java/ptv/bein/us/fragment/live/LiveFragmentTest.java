package ptv.bein.us.fragment.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.galvimex.andbein.bo.ssofr.Channel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/** The channel whose stream live TV asks for: the one named, else the list's first, none without a list. */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest {

    @Test
    public void streamChannelIsTheNamedOneElseTheFirst() throws Exception {
        final ArrayList<Channel> channels = new ArrayList<>();
        assertNull(Live.pick("BeIN 2", null));
        assertNull(Live.pick("BeIN 2", channels));
        channels.add(new Channel(new JSONObject("{\"idChannel\":\"1\",\"name\":\"bein sports\"}")));
        channels.add(new Channel(new JSONObject("{\"idChannel\":\"3\",\"name\":\"BeIN 2\"}")));
        assertEquals("3", Live.pick("BeIN 2", channels).idChannel);
        assertEquals("1", Live.pick("BeIN 9", channels).idChannel);
    }

    /** Gives the test the fragment's channel state, as a channel change and the channel list set it. */
    private static final class Live extends LiveFragment {
        static Channel pick(final String name, final ArrayList<Channel> channels) {
            final Live live = new Live();
            live.mChannelName = name;
            live.mChannels = channels;
            return live.getChannel();
        }
    }
}

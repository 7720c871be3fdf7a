/*
 * Tests that Channel parses an account channel's JSON and survives a parcel. An absent
 * allowRecording reads as false and an absent synopsis as an empty string, and the name and
 * free-to-air flag come back from the parcel.
 */
package com.galvimex.andbein.bo.ssofr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelTest {

    @Test
    public void parsesAccountChannelAndSurvivesParcel() throws Exception {
        Channel channel = new Channel(new JSONObject("{\"idChannel\":\"7\",\"name\":\"Sports 1\",\"isFta\":true}"));
        assertEquals("7", channel.idChannel);
        assertTrue(channel.isFta);
        assertFalse(channel.allowRecording);
        // A missing synopsis gives "" rather than null.
        assertEquals("", channel.synopsis);

        Parcel parcel = Parcel.obtain();
        channel.writeToParcel(parcel, 0);
        // Rewinds the parcel before reading it back from the start.
        parcel.setDataPosition(0);
        Channel copy = Channel.CREATOR.createFromParcel(parcel);
        assertEquals("Sports 1", copy.name);
        assertTrue(copy.isFta);
    }
}

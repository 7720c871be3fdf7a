/*
 * Checks the PlayReady licence request body that BaseLiveFragment.getEncode builds from a
 * ChannelStream and a channel id. The body is compared whole against the expected single-line XML,
 * spaces included.
 */
package com.galvimex.andbein.fragments.live;

import static org.junit.Assert.assertEquals;

import com.galvimex.andbein.bo.ssofr.ChannelStream;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ptv.bein.us.fragment.live.LiveFragment;

/** The licence request the live player sends with the channel's stream. */
@RunWith(RobolectricTestRunner.class)
public class BaseLiveFragmentTest {

    @Test
    public void licenceRequestIsOneLineWithTheExpiryInUtcMilliseconds() throws Exception {
        ChannelStream stream = new ChannelStream(new JSONObject().put("url", "u").put("licenseType", "PlayReady")
                .put("firstPlayExpiration", "0").put("expirationUtcDate", 1).put("digitalVideoProtectionLevel", "300")
                .put("analogVideoProtectionLevel", "200").put("newAuthToken", "tok"));
        // LiveFragment is cast to BaseLiveFragment to reach getEncode; "7" becomes the ChannelId
        // element.
        String body = ((BaseLiveFragment) LiveFragment.newInstance("bein sports")).getEncode(stream, "7");
        // An expirationUtcDate of 1 comes out one second after the epoch, so the value is read as
        // seconds and printed in UTC with a milliseconds field. There are no newlines; elements
        // are joined by spaces.
        assertEquals("<LicenseRequest >  <LicenseType>PlayReady</LicenseType>  <FirstPlayExpiration>0</FirstPlayExpiration> "
                + " <ExpirationUtcDateTime>1970-01-01T00:00:01.000Z</ExpirationUtcDateTime> "
                + " <DigitalVideoProtectionLevel>300</DigitalVideoProtectionLevel>  <AnalogVideoProtectionLevel>200</AnalogVideoProtectionLevel> "
                + " <AuthToken>tok</AuthToken>  <ChannelId>7</ChannelId> </LicenseRequest> ", body);
    }
}

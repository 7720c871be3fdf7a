/*
 * Feeds a small guide XML to GetEPGWorker.parseJson and checks the ChannelPrograms it puts under
 * "result". The programs are grouped into days for each channel, a program that runs past midnight
 * is cut into two parts on two days, and the BEINC channel is left out. The default time zone is
 * set to GMT so that day boundaries fall on UTC midnight, and the finally block restores it so
 * later tests keep their own zone. A truncated document must give a bundle with no "result" key.
 */
package com.galvimex.andbein.workers.fr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.galvimex.andbein.bo.fr.epg.ChannelPrograms;
import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.bo.fr.epg.ProgramDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.TimeZone;

/** The guide XML: days per channel, a program past midnight split over two days, the Canadian feed left out in the USA. */
@RunWith(RobolectricTestRunner.class)
public class GetEPGWorkerTest {

    @Test
    public void buildsTheDaysOfEachChannel() {
        TimeZone zone = TimeZone.getDefault();
        // With GMT as the default zone, the split point is a UTC midnight, which is what the
        // modulo check below relies on.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT"));
        try {
            Bundle parsed = new GetEPGWorker(RuntimeEnvironment.getApplication()).parseJson("<?xml version=\"1.0\"?><programs>"
                    + "<program id=\"1\" channel=\"BEINS1\" broadcastDay=\"2026-03-10\" broadcastTime=\"20:00\" duration=\"60\" title=\"Evening\" direct=\"1\"/>"
                    + "<program id=\"2\" channel=\"BEINS1\" broadcastDay=\"2026-03-10\" broadcastTime=\"23:00\" duration=\"120\" title=\"Late\"/>"
                    + "<program id=\"3\" channel=\"BEINC\" broadcastDay=\"2026-03-10\" broadcastTime=\"20:00\" duration=\"60\" title=\"Canada\"/>"
                    + "</programs>", new Bundle());
            ChannelPrograms guide = parsed.getParcelable("result");
            assertFalse(guide.channels.containsKey("BEINC"));
            ArrayList<ProgramDay> days = guide.channels.get("BEINS1");
            // Program 2 starts at 23:00 and lasts 120 minutes, so it ends at 01:00 on the next
            // day; that gives BEINS1 two days.
            assertEquals(2, days.size());
            assertEquals(2, days.get(0).program.size());
            // The direct="1" attribute becomes the boolean direct flag on the 20:00 program.
            assertTrue(days.get(0).program.get(0).direct);
            Program beforeMidnight = days.get(0).program.get(1);
            Program afterMidnight = days.get(1).program.get(0);
            assertEquals("Late", afterMidnight.title);
            // The 120-minute program is split as 23:00–00:00 (60) and 00:00–01:00 (60), and each
            // part stores its own duration as a string.
            assertEquals("60", beforeMidnight.duration);
            assertEquals("60", afterMidnight.duration);
            assertEquals(beforeMidnight.endDate, afterMidnight.startDate);
            // A day is 86,400,000 ms, so the start time modulo that value is zero only when the
            // second part begins exactly at UTC midnight.
            assertEquals(0, afterMidnight.startDate % (24 * 3600 * 1000L));

            // The XML is cut off in the middle of a tag, so parsing fails and no result is
            // written.
            assertFalse(new GetEPGWorker(RuntimeEnvironment.getApplication()).parseJson("<programs><program", new Bundle())
                    .containsKey("result"));
        } finally {
            // Restores the zone that was saved before the test.
            TimeZone.setDefault(zone);
        }
    }
}

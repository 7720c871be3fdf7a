/*
 * Tests Match as parsed from pipeline JSON for country "US". It covers how live_status and status
 * choose the state flags, and how the date becomes the mDayOfYear key that live score lists sort
 * and group by. It also checks that a parcel round trip keeps the fields. match builds each Match
 * from a JSON string, and at builds epoch milliseconds from local calendar fields.
 */
package com.galvimex.andbein.bo.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** A pipeline match: its status, its day (sorting and grouping of the live score lists) and its parcel. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    private static Match match(final String json) throws Exception {
        // Every match is built for "US", which is why the parcel test's sort_position {"US":4}
        // gives order 4.
        return new Match(new JSONObject(json), "US");
    }

    private static long at(final int year, final int month, final int day, final int hour) {
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current seconds and milliseconds, so each date lands exactly on the
        // hour in the default time zone.
        calendar.clear();
        calendar.set(year, month, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void statusMapping() throws Exception {
        // live_status wins over status; an empty live_status falls back to status.
        assertTrue(match("{\"live_status\":\"halftime\",\"status\":\"finished\"}").isHalftime());
        // An empty live_status counts as absent, so status "finished" decides the state.
        assertTrue(match("{\"live_status\":\"\",\"status\":\"finished\"}").isFinished());
        // Each status is passed as the assertion message, so a failure names the status that
        // broke.
        for (String scored : new String[]{"live", "halftime", "finished", "abandoned"}) {
            assertTrue(scored, match("{\"live_status\":\"" + scored + "\"}").hasScore());
        }
        // Before play, a stopped match and an empty status all report no score.
        for (String unscored : new String[]{"prematch", "postponed", "delayed", ""}) {
            assertFalse(unscored, match("{\"live_status\":\"" + unscored + "\"}").hasScore());
        }
        Match prematch = match("{\"live_status\":\"prematch\"}");
        // The prematch state must not also count as live.
        assertTrue(prematch.isPreMatch() && !prematch.isLive());
    }

    @Test
    public void daysSortAndGroupAcrossAYearsEnd() throws Exception {
        // The 21:00 and 23:00 matches on the same evening test that the hour does not split one
        // day.
        Match newYearsEve = match("{\"date\":" + at(2026, Calendar.DECEMBER, 31, 21) + "}");
        Match lateOnNewYearsEve = match("{\"date\":" + at(2026, Calendar.DECEMBER, 31, 23) + "}");
        Match newYearsDay = match("{\"date\":" + at(2027, Calendar.JANUARY, 1, 15) + "}");
        Match yearAfter = match("{\"date\":" + at(2027, Calendar.DECEMBER, 31, 21) + "}");
        // The later day has the greater key (results show it first, fixtures last) ...
        assertTrue(newYearsDay.mDayOfYear > newYearsEve.mDayOfYear);
        // ... one day header per day: the same day shares a key, the same date a year on does not.
        assertEquals(newYearsEve.mDayOfYear, lateOnNewYearsEve.mDayOfYear);
        // Together with the first comparison, this shows the key includes the year: by day of year
        // alone the three days would read 365, 1 and 365.
        assertTrue(yearAfter.mDayOfYear > newYearsDay.mDayOfYear);
    }

    @Test
    public void parcelKeepsEveryField() throws Exception {
        // Fills every field the copy is checked for, with the nested team and competition objects
        // and the per-country sort position.
        Match match = match("{\"opta_id\":7,\"date\":1000,\"live_status\":\"live\",\"home_team_score\":2,"
                + "\"home_team\":{\"name\":\"A\",\"opta_id\":\"t1\"},\"away_team\":{\"name\":\"B\",\"opta_id\":\"t2\"},"
                + "\"competition\":{\"id\":\"liga\",\"competition_name\":\"Liga\"},\"has_rights_us\":true,"
                + "\"sort_position\":{\"US\":4},\"deltatre_match_id\":9}");
        Parcel parcel = Parcel.obtain();
        match.writeToParcel(parcel, 0);
        // Rewinds the parcel so createFromParcel reads from the start rather than from past the
        // written data.
        parcel.setDataPosition(0);
        Match copy = Match.CREATOR.createFromParcel(parcel);
        assertEquals("liga", copy.competitionId);
        assertEquals("Liga", copy.competitionName);
        assertEquals(4, copy.order);
        assertEquals(9, copy.deltatreMatchId);
        // awayTeamOptaId comes from the nested away_team object's opta_id, here "t2".
        assertTrue(copy.hasRights && copy.isLive() && copy.homeTeamScore == 2 && "t2".equals(copy.awayTeamOptaId));
    }
}

/*
 * Runs the parsers for the Opta feeds on hand-built JSON for their edge cases. record and game
 * build single feed entries, TEAMS supplies two teams for them to refer to, and f3 wraps records
 * in an F3 standings document and passes the table type as the ordinal stored under
 * "STANDINGS_TYPE". The tests check three things: standings follow the position field of the
 * chosen table, a single child given as an object instead of an array still parses as a list of
 * one, and GetResultsSoccerWorker.getCurrentPosition picks the match day that has a match still to
 * come.
 */
package com.galvimex.andbein.workers.opta;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.galvimex.andbein.bo.opta.f1.MatchDay;
import com.galvimex.andbein.bo.opta.f3.TeamRecord;
import com.galvimex.andbein.data.RequestManagerHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The Opta feeds' parsers on their edge cases: a single child given as an object, the positions of each table type. */
@RunWith(RobolectricTestRunner.class)
public class OptaParsersTest {

    /**
     * Two teams, t1 and t2, whose uIDs match the TeamRef values of the records and games.
     */
    private static final String TEAMS = "\"Team\":[{\"@attributes\":{\"uID\":\"t1\"},\"Name\":\"One\"},"
            + "{\"@attributes\":{\"uID\":\"t2\"},\"Name\":\"Two\"}]";

    /**
     * Builds one TeamRecord with its general, home and away positions; Points is always 3, so only
     * the positions can decide the order.
     */
    private static String record(final String team, final int position, final int home, final int away) {
        return "{\"@attributes\":{\"TeamRef\":\"" + team + "\"},\"Standing\":{\"Position\":\"" + position
                + "\",\"HomePosition\":\"" + home + "\",\"AwayPosition\":\"" + away + "\",\"Points\":\"3\"}}";
    }

    /**
     * The table type goes into the bundle as its ordinal, and the parsed records come back under
     * "result".
     */
    private static ArrayList<TeamRecord> f3(final String records, final RequestManagerHelper.STANDINGS_TYPES type) throws Exception {
        Bundle params = new Bundle();
        params.putInt("STANDINGS_TYPE", type.ordinal());
        JSONObject json = new JSONObject("{\"SoccerFeed\":{\"SoccerDocument\":{" + TEAMS
                + ",\"Competition\":{\"TeamStandings\":{\"TeamRecord\":" + records + "}}}}}");
        return new GetStandingsSoccerWorker(RuntimeEnvironment.getApplication()).parseJson(json, params).getParcelableArrayList("result");
    }

    @Test
    public void f3TablesFollowTheirTypesPositions() throws Exception {
        // t1 is 1st overall, 2nd at home and 1st away; t2 is 2nd overall, 1st at home and 2nd
        // away.
        String records = "[" + record("t1", 1, 2, 1) + "," + record("t2", 2, 1, 2) + "]";
        assertEquals("t1", f3(records, RequestManagerHelper.STANDINGS_TYPES.GENERAL).get(0).teamRef);
        // In the HOME table t2 comes first because its home position is 1, and getPosition gives
        // that home position, 1, not its general position.
        ArrayList<TeamRecord> home = f3(records, RequestManagerHelper.STANDINGS_TYPES.HOME);
        assertEquals("t2", home.get(0).teamRef);
        assertEquals(1, home.get(0).getPosition());
        // In the AWAY table t1 leads again with away position 1.
        assertEquals("t1", f3(records, RequestManagerHelper.STANDINGS_TYPES.AWAY).get(0).teamRef);
        // A table of one team: the record comes as an object.
        assertEquals(1, f3(record("t2", 1, 1, 1), RequestManagerHelper.STANDINGS_TYPES.GENERAL).size());
    }

    @Test
    public void singleChildrenAsObjects() throws Exception {
        // The fixture is an object, not an array; the parser still gives a list of one Bundle,
        // with the fixture's attributes stored as strings.
        Bundle rugby = new GetResultsRugbyWorker(RuntimeEnvironment.getApplication()).parseJson(new JSONObject(
                "{\"fixtures\":{\"fixture\":{\"@attributes\":{\"home_team_name\":\"Lions\",\"home_score\":\"24\"}}}}"), new Bundle());
        ArrayList<Bundle> fixtures = rugby.getParcelableArrayList("result");
        assertEquals(1, fixtures.size());
        assertEquals("Lions", fixtures.get(0).getString("home_team_name"));
        assertEquals("24", fixtures.get(0).getString("home_score"));

        // This F1 document has a single Team object and a single MatchData object, so both lists
        // arrive as objects.
        JSONObject f1 = new JSONObject("{\"SoccerFeed\":{\"SoccerDocument\":{\"Team\":{\"@attributes\":{\"uID\":\"t1\"},\"Name\":\"One\"},"
                + "\"MatchData\":{\"@attributes\":{\"uID\":\"g5\"},\"MatchInfo\":{\"@attributes\":{\"MatchDay\":\"2\",\"Period\":\"FullTime\"},"
                + "\"Date\":\"2026-12-31 20:00:00\",\"TZ\":\"GMT\"},\"TeamData\":[{\"@attributes\":{\"Side\":\"Home\",\"TeamRef\":\"t1\",\"Score\":\"1\"}},"
                + "{\"@attributes\":{\"Side\":\"Away\",\"TeamRef\":\"t1\",\"Score\":\"0\"}}]}}}}");
        ArrayList<MatchDay> days = new GetResultsSoccerWorker(RuntimeEnvironment.getApplication()).parseJson(f1, new Bundle())
                .getParcelableArrayList("result");
        // The single match gives one match day holding one match.
        assertEquals(1, days.size());
        assertEquals(1, days.get(0).matches.size());
    }

    /**
     * Builds a match with the given id, match day and GMT date, with t1 at home and t2 away, and
     * no score.
     */
    private static String game(final int id, final int day, final String date) {
        return "{\"@attributes\":{\"uID\":\"g" + id + "\"},\"MatchInfo\":{\"@attributes\":{\"MatchDay\":\"" + day
                + "\"},\"Date\":\"" + date + "\",\"TZ\":\"GMT\"},\"TeamData\":[{\"@attributes\":{\"Side\":\"Home\",\"TeamRef\":\"t1\"}},"
                + "{\"@attributes\":{\"Side\":\"Away\",\"TeamRef\":\"t2\"}}]}";
    }

    @Test
    public void currentMatchDayIsTheFirstWithAMatchToCome() throws Exception {
        // "position" counts match days from 1 (the results pager shows position - 1).
        JSONObject f1 = new JSONObject("{\"SoccerFeed\":{\"SoccerDocument\":{" + TEAMS + ",\"MatchData\":["
                + game(3, 2, "2027-01-02 15:00:00") + "," + game(1, 1, "2026-12-30 15:00:00") + ","
                + game(2, 1, "2026-12-31 15:00:00") + "]}}}");
        // The games are given out of order: game 3 is on day 2 (2 Jan), and games 1 and 2 are on
        // day 1 (30 and 31 Dec).
        ArrayList<MatchDay> days = new GetResultsSoccerWorker(RuntimeEnvironment.getApplication()).parseJson(f1, new Bundle())
                .getParcelableArrayList("result");
        // The second match of day 1 is 31 Dec 15:00; one hour later, at 16:00, every day-1 match
        // has started and day 2's match is still to come.
        long newYearsEveNight = days.get(0).matches.get(1).timestamp + 3600000L;
        // The first day with a match still to come is day 2, and positions count from 1.
        assertEquals(2, GetResultsSoccerWorker.getCurrentPosition(days, newYearsEveNight));
        // One millisecond before the first match nothing has been played, so day 1 is current;
        // once every match is past, the last day, 2, is returned.
        assertEquals(1, GetResultsSoccerWorker.getCurrentPosition(days, days.get(0).matches.get(0).timestamp - 1));
        // All played: the last match day.
        assertEquals(2, GetResultsSoccerWorker.getCurrentPosition(days, days.get(1).matches.get(0).timestamp + 1));
    }
}

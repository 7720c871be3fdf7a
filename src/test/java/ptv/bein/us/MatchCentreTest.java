package ptv.bein.us;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;

import com.galvimex.andbein.bo.opta.f9.SoccerDocument;
import com.galvimex.andbein.bo.opta.f9.SoccerFeed;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

/** The soccer match centre (from a live score row) and the handball one (from a result row). */
@RunWith(RobolectricTestRunner.class)
public class MatchCentreTest extends OnStandInServer {

    @Test
    public void soccerMatchCentreFromLiveScores() throws Exception {
        Activity home = AppDriver.startHome();
        AppDriver.await(home, "Highlights");
        Shadows.shadowOf(home).clickMenuItem(R.id.live_score);
        Activity scores = AppDriver.next(home);
        AppDriver.await(scores, "Eastvale United");
        AppDriver.tap(scores.getWindow().getDecorView(), "Eastvale United");
        Activity centre = AppDriver.next(scores);
        assertEquals(ptv.bein.us.phone.MatchCenterSoccerActivity.class, centre.getClass());
        // Header (F9) with the timer, stats, all and main events (F13), history (F2), teams.
        for (String shown : new String[]{"Luca Holm", "Riverside Athletic\n  1 - 1\n  Eastvale United\n  Riverside Ground",
                "Possession (%)", "Shots on target", "21'\n  Goal! Emil Lindqvist scores for Eastvale United.", "Eastvale United\n  W\n  L"}) {
            AppDriver.await(centre, shown);
        }
        assertTrue(AppDriver.texts(centre.getWindow().getDecorView()).startsWith("  Live\n"));
    }

    @Test
    public void soccerFeedKeepsItsTeamNamesThroughAParcel() throws Exception {
        // the feed lists the away team first; the match data gives the home side
        JSONObject feed = new JSONObject("{SoccerDocument: {MatchData: {TeamData: [{'@attributes': {Side: 'Away', TeamRef: 't2'}},"
                + " {'@attributes': {Side: 'Home', TeamRef: 't1'}}]}, Team: [{Name: 'Southbay', '@attributes': {uID: 't2'}},"
                + " {Name: 'Northport', '@attributes': {uID: 't1'}}]}}");
        Parcel parcel = Parcel.obtain();
        new SoccerFeed(RuntimeEnvironment.getApplication(), feed).writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        SoccerDocument read = SoccerFeed.CREATOR.createFromParcel(parcel).soccerDocument;
        assertEquals("Northport", read.team.get(0).Name);
        assertEquals("Southbay", read.team.get(1).Name);
    }

    @Test
    public void handballMatchCentreFromResults() throws Exception {
        Activity home = AppDriver.startHome();
        AppDriver.ribbon(home, "Handball World Cup");
        AppDriver.spinner(home, 3);
        AppDriver.await(home, "28 - 25");
        // the rows show before the group's matches load (a tap before then does nothing): tap until it opens
        final Intent[] opened = new Intent[1];
        AppDriver.until(0, () -> {
            AppDriver.tap(home.getWindow().getDecorView(), "28 - 25");
            AppDriver.idle();
            return (opened[0] = Shadows.shadowOf(home).getNextStartedActivity()) != null;
        });
        // while the match loads (before its panels come), the screen shows its loader
        ActivityController<?> loading = Robolectric.buildActivity(com.galvimex.andbein.phone.MatchCenterHandBallActivity.class, opened[0]).create();
        assertEquals(View.VISIBLE, loading.get().findViewById(R.id.loader_progress).getVisibility());
        loading.destroy();
        Activity centre = AppDriver.open(opened[0]);
        assertEquals(com.galvimex.andbein.phone.MatchCenterHandBallActivity.class, centre.getClass());
        // Header, team stats, then each side's players with their shots.
        for (String shown : new String[]{"Tomas Eassen", "Full time\n  60 : 0\n  Northland\n  28 - 25\n  Eastmark\n  National Arena",
                "Steals", "2-minute suspensions", "Lars Norsen\n  5/5"}) {
            AppDriver.await(centre, shown);
        }
    }
}

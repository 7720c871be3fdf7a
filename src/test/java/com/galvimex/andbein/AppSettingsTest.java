package com.galvimex.andbein;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.galvimex.andbein.bo.init.Settings;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ribbon's sports and leagues find their init league (Opta id, pipeline id) by sport and name. */
@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @After
    public void forgetInit() {
        NetcoApplication.setInit(null);
    }

    @Test
    public void leaguesFindTheirInitLeagueBySportAndName() throws Exception {
        NetcoApplication.setInit(new Settings(new JSONObject("{\"sports\":["
                + "{\"sport\":\"football\",\"leagues\":[{\"id\":99,\"name\":\"Liga Sagres\",\"pipeline_id\":\"liga-sagres\"},"
                + "{\"id\":23,\"name\":\"LIGA\",\"standing_season\":2016,\"pipeline_id\":\"\"}]},"
                + "{\"sport\":\"tennis\",\"leagues\":[{\"id\":1,\"name\":\"Wimbledon\"}]},"
                + "{\"sport\":\"tennis_android\",\"leagues\":[{\"id\":2,\"name\":\"Wimbledon\"},{\"id\":3,\"name\":\"Roland Garros\"}]}]}")));
        final Context context = RuntimeEnvironment.getApplication();
        // exact name (any case), not the first whose name starts alike
        assertEquals(23, AppSettings.LEAGUES.FOOT_LIGA.getOptaId(context));
        assertEquals(2016, AppSettings.LEAGUES.FOOT_LIGA.getStandingSeason(context));
        // a sport entry (no league name) takes its sport's first league; tennis is "tennis_android"
        assertEquals(99, AppSettings.LEAGUES.FOOT_ALL.getOptaId(context));
        assertEquals(2, AppSettings.LEAGUES.ALL_TENNIS.getOptaId(context));
        assertEquals(3, AppSettings.LEAGUES.TENNIS_ROLLAND_GARROS.getOptaId(context));
        // absent league or sport: -1 / null
        assertEquals(-1, AppSettings.LEAGUES.FOOT_SERIE_A.getOptaId(context));
        assertEquals(-1, AppSettings.LEAGUES.ALL_RUGBY.getOptaId(context));
        assertEquals("liga-sagres", AppSettings.getPipelineId(context, AppSettings.LEAGUES.FOOT_LIGA_SAGRES));
        assertNull(AppSettings.getPipelineId(context, AppSettings.LEAGUES.FOOT_LIGA));
        assertNull(AppSettings.getLeagueFromRibbonid(0));
    }
}

/*
 * Builds the standings document in three independent passes: the teams, which receive the Context,
 * the first "Competition" with its tables, and the qualification zones. Team records are not
 * linked to their teams or zones here; TeamRecord.setTeamAndType does that later and takes these
 * team and qualification lists as its arguments.
 */
package com.galvimex.andbein.bo.opta.f3;

import android.content.Context;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The standings document of F3: its "Team" list, its "Competition" (with the TeamStandings) and
 * the qualification zones of the table ("Qualification" list).
 */
public class SoccerDocument {

    private static final String TEAM = "Team";
    private static final String COMPETITION = "Competition";
    private static final String QUALIFICATION = "Qualification";

    public final ArrayList<Team> team = new ArrayList<>();
    public final Competition competition;
    public final ArrayList<Qualification> qualification = new ArrayList<>();

    SoccerDocument(Context context, JSONObject jsonObject) {
        for (JSONObject jsonTeam : OptaJson.list(jsonObject, TEAM)) {
            team.add(new Team(context, jsonTeam));
        }
        final JSONObject jsonCompetition = OptaJson.first(jsonObject, COMPETITION);
        // Falls back to an empty JSONObject when "Competition" is missing, so competition is never
        // null and callers can read its teamStandings directly.
        competition = new Competition(jsonCompetition != null ? jsonCompetition : new JSONObject());
        for (JSONObject jsonQualification : OptaJson.list(jsonObject, QUALIFICATION)) {
            qualification.add(new Qualification(jsonQualification));
        }
    }
}

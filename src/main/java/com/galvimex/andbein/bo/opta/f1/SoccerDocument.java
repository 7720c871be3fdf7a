/*
 * Builds the F1 fixture list from a SoccerDocument JSON object: teams are parsed first, then each
 * MatchData is joined to them as a Match and filed under its match day. Match days are created on
 * first use and sorted by number once all matches are in. Parcelling writes the team list and then
 * the match days, and the Parcel constructor reads them in the same order.
 */
package com.galvimex.andbein.bo.opta.f1;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * The "SoccerDocument" of the F1 feed: its "Team" list and its "MatchData" grouped into match
 * days, in match day order.
 */
public class SoccerDocument implements Parcelable {

    private static final String TEAM = "Team";
    private static final String MATCH_DATA = "MatchData";

    public final ArrayList<Team> team = new ArrayList<>();
    public final ArrayList<MatchDay> matchDays = new ArrayList<>();

    public SoccerDocument(Context context, JSONObject jsonObject) {
        // Teams must be complete before the match loop, because each Match looks up its teams in
        // this list.
        for (JSONObject jsonTeam : OptaJson.list(jsonObject, TEAM)) {
            team.add(new Team(context, jsonTeam));
        }
        for (JSONObject jsonMatch : OptaJson.list(jsonObject, MATCH_DATA)) {
            final Match match = new Match(new MatchData(jsonMatch), team);
            getMatchDay(match.matchDay).addMatch(match);
        }
        Collections.sort(matchDays);
    }

    public SoccerDocument(Parcel in) {
        in.readTypedList(team, Team.CREATOR);
        in.readTypedList(matchDays, MatchDay.CREATOR);
    }

    /**
     * Linear find-or-create: matches sharing a day number, including -1 for a missing MatchDay,
     * land in the same MatchDay.
     */
    private MatchDay getMatchDay(int day) {
        for (MatchDay matchDay : matchDays) {
            if (matchDay.day == day) {
                return matchDay;
            }
        }
        final MatchDay matchDay = new MatchDay(day);
        matchDays.add(matchDay);
        return matchDay;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(team);
        dest.writeTypedList(matchDays);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SoccerDocument> CREATOR = new Creator<SoccerDocument>() {
        @Override
        public SoccerDocument createFromParcel(Parcel in) {
            return new SoccerDocument(in);
        }

        @Override
        public SoccerDocument[] newArray(int size) {
            return new SoccerDocument[size];
        }
    };
}

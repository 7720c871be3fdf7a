/*
 * Joins the raw fields of a MatchData with the Team objects they refer to, giving a display-ready
 * match that sorts by kick-off time. SoccerDocument builds one per MatchData and files it under
 * its match day; the result is immutable and travels through a Parcel with both teams nested in
 * it.
 */
package com.galvimex.andbein.bo.opta.f1;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A result/fixture row: a MatchData with its two teams looked up in the document's team list.
 * Scores are -1 for a match not played yet.
 */
public class Match implements Parcelable, Comparable<Match> {

    public final long matchId;
    public final long timestamp;
    public final int matchDay;
    public final Team teamHome;
    public final Team teamAway;
    public final int scoreHome;
    public final int scoreAway;
    public final String stadium;

    /**
     * A team ref missing from teams gives a team named after the ref.
     */
    public Match(MatchData matchData, List<Team> teams) {
        matchId = matchData.matchId;
        timestamp = matchData.timestamp;
        matchDay = matchData.matchDay;
        // Each lookup scans the whole team list, so building many matches against many teams costs
        // one comparison per match and team.
        teamHome = findTeam(teams, matchData.homeTeamRef);
        teamAway = findTeam(teams, matchData.awayTeamRef);
        scoreHome = matchData.homeScore;
        scoreAway = matchData.awayScore;
        stadium = matchData.venue;
    }

    public Match(Parcel in) {
        matchId = in.readLong();
        timestamp = in.readLong();
        matchDay = in.readInt();
        teamHome = in.readParcelable(Team.class.getClassLoader());
        teamAway = in.readParcelable(Team.class.getClassLoader());
        scoreHome = in.readInt();
        scoreAway = in.readInt();
        stadium = in.readString();
    }

    private static Team findTeam(List<Team> teams, String ref) {
        for (Team team : teams) {
            // The comparison ignores case, so a ref "T3" still matches a team uID "t3"; a team
            // whose uID is null never matches.
            if (ref.equalsIgnoreCase(team.uID)) {
                return team;
            }
        }
        return new Team(ref, ref);
    }

    /**
     * By kick-off time.
     */
    @Override
    public int compareTo(Match another) {
        // Explicit comparison avoids casting a long difference to int; equal kick-offs compare as
        // 0, so a stable sort keeps them in insertion order.
        return timestamp < another.timestamp ? -1 : (timestamp == another.timestamp ? 0 : 1);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(matchId);
        dest.writeLong(timestamp);
        dest.writeInt(matchDay);
        // Teams are nested as Parcelables and read back with Team's class loader in the same
        // home-then-away order.
        dest.writeParcelable(teamHome, 0);
        dest.writeParcelable(teamAway, 0);
        dest.writeInt(scoreHome);
        dest.writeInt(scoreAway);
        dest.writeString(stadium);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Match> CREATOR = new Creator<Match>() {
        @Override
        public Match createFromParcel(Parcel in) {
            return new Match(in);
        }

        @Override
        public Match[] newArray(int size) {
            return new Match[size];
        }
    };
}

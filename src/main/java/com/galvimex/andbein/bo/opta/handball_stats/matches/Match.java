/*
 * Holds one match record parsed from a JSON object and passed between Android components as a
 * Parcelable. Every field is final and set once, either from the JSON object or from a Parcel.
 * Both paths read the same fields in the same order that writeToParcel writes them.
 */
package com.galvimex.andbein.bo.opta.handball_stats.matches;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Match implements Parcelable {
    /**
     * JSON keys looked up by the constructor; lookups are case-sensitive, so these must match the
     * incoming keys exactly.
     */
    private static final String TEAM2SCORE = "Team2Score";
    private static final String TEAM2NAME = "Team2Name";
    private static final String ROUND = "Round";
    private static final String TEAM2SHORTNAME = "Team2ShortName";
    private static final String GROUP = "Group";
    private static final String MATCHDAY = "MatchDay";
    private static final String STATUS = "Status";
    private static final String TIME = "Time";
    private static final String VENUE = "Venue";
    private static final String TEAM1PENALTYSCORE = "Team1PenaltyScore";
    private static final String DATE = "Date";
    private static final String TEAM2ID = "Team2ID";
    private static final String TEAM1ID = "Team1ID";
    private static final String TEAM1SHORTNAME = "Team1ShortName";
    private static final String TEAM2PENALTYSCORE = "Team2PenaltyScore";
    private static final String MATCHID = "MatchID";
    private static final String IDEN = "ID";
    private static final String TEAM1SCORE = "Team1Score";
    private static final String TEAM1NAME = "Team1Name";

    /**
     * Integer fields hold -1 when the key is missing or its value cannot be read as a number.
     */
    public final int Team2Score;
    /**
     * String fields hold an empty string when the key is absent.
     */
    public final String Team2Name;
    public final String Round;
    public final String Team2ShortName;
    public final String Group;
    public final int MatchDay;
    public final String Status;
    public final String Time;
    public final String Venue;
    public final int Team1PenaltyScore;
    public final String Date;
    public final int Team2ID;
    public final int Team1ID;
    public final String Team1ShortName;
    public final int Team2PenaltyScore;
    public final int MatchID;
    public final int ID;
    public final int Team1Score;
    public final String Team1Name;

    public Match(JSONObject match) {
        // optInt also converts numeric strings, so a Team2Score of "27" gives 27, while a missing
        // key gives -1.
        Team2Score = match.optInt(TEAM2SCORE, -1);
        Team2Name = match.optString(TEAM2NAME);
        Round = match.optString(ROUND);
        Team2ShortName = match.optString(TEAM2SHORTNAME);
        Group = match.optString(GROUP);
        MatchDay = match.optInt(MATCHDAY, -1);
        Status = match.optString(STATUS);
        Time = match.optString(TIME);
        Venue = match.optString(VENUE);
        Team1PenaltyScore = match.optInt(TEAM1PENALTYSCORE, -1);
        Date = match.optString(DATE);
        Team2ID = match.optInt(TEAM2ID, -1);
        Team1ID = match.optInt(TEAM1ID, -1);
        Team1ShortName = match.optString(TEAM1SHORTNAME);
        Team2PenaltyScore = match.optInt(TEAM2PENALTYSCORE, -1);
        MatchID = match.optInt(MATCHID, -1);
        ID = match.optInt(IDEN, -1);
        Team1Score = match.optInt(TEAM1SCORE, -1);
        Team1Name = match.optString(TEAM1NAME);
    }

    // Parcelable

    public Match(Parcel in) {
        // Reads in the exact order of writeToParcel; a field added to one must be added at the
        // same position in the other, or every later value lands on the wrong field.
        Team2Score = in.readInt();
        Team2Name = in.readString();
        Round = in.readString();
        Team2ShortName = in.readString();
        Group = in.readString();
        MatchDay = in.readInt();
        Status = in.readString();
        Time = in.readString();
        Venue = in.readString();
        Team1PenaltyScore = in.readInt();
        Date = in.readString();
        Team2ID = in.readInt();
        Team1ID = in.readInt();
        Team1ShortName = in.readString();
        Team2PenaltyScore = in.readInt();
        MatchID = in.readInt();
        ID = in.readInt();
        Team1Score = in.readInt();
        Team1Name = in.readString();
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Ints and strings are interleaved here in declaration order, and the parcel constructor
        // mirrors that order line for line.
        dest.writeInt(Team2Score);
        dest.writeString(Team2Name);
        dest.writeString(Round);
        dest.writeString(Team2ShortName);
        dest.writeString(Group);
        dest.writeInt(MatchDay);
        dest.writeString(Status);
        dest.writeString(Time);
        dest.writeString(Venue);
        dest.writeInt(Team1PenaltyScore);
        dest.writeString(Date);
        dest.writeInt(Team2ID);
        dest.writeInt(Team1ID);
        dest.writeString(Team1ShortName);
        dest.writeInt(Team2PenaltyScore);
        dest.writeInt(MatchID);
        dest.writeInt(ID);
        dest.writeInt(Team1Score);
        dest.writeString(Team1Name);
    }

    /**
     * Lets Android rebuild a Match, or an array for a list of them, from a Parcel.
     */
    public static final Parcelable.Creator<Match> CREATOR = new Parcelable.Creator<Match>() {
        public Match createFromParcel(Parcel in) {
            return new Match(in);
        }

        public Match[] newArray(int size) {
            return new Match[size];
        }
    };

}

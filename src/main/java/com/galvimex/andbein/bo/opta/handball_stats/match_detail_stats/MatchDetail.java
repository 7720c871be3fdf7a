package com.galvimex.andbein.bo.opta.handball_stats.match_detail_stats;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.andbein.bo.opta.OptaJson;

import org.json.JSONObject;

/**
 * The statistics of one handball match (HB2015 "MatchDetail"): {"ID": 1, "MatchID": 2, "Venue":
 * "...", "Date": "2015/1/15", "Status": "SecondHalf", "Minutes": 41, "Seconds": 12, "Team1": {...},
 * "Team2": {...}}. Numbers absent are -1 (0 for the clock); a missing team is an empty one. A
 * parcel carries the JSON, parsed again when read.
 */
public class MatchDetail implements Parcelable {

    private final String json;

    public final int ID;
    public final int MatchID;
    public final String Venue;
    public final String Date;
    public final String Status;
    public final int Minutes;
    public final int Seconds;
    public final Team team1;
    public final Team team2;

    public MatchDetail(JSONObject jsonObject) {
        json = jsonObject.toString();
        ID = jsonObject.optInt("ID", -1);
        MatchID = jsonObject.optInt("MatchID", -1);
        Venue = jsonObject.optString("Venue");
        Date = jsonObject.optString("Date");
        Status = jsonObject.optString("Status");
        Minutes = jsonObject.optInt("Minutes", 0);
        Seconds = jsonObject.optInt("Seconds", 0);
        team1 = new Team(jsonObject.optJSONObject("Team1"));
        team2 = new Team(jsonObject.optJSONObject("Team2"));
    }

    public MatchDetail(Parcel in) {
        this(OptaJson.parse(in.readString()));
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatchDetail> CREATOR = new Creator<MatchDetail>() {
        @Override
        public MatchDetail createFromParcel(Parcel in) {
            return new MatchDetail(in);
        }

        @Override
        public MatchDetail[] newArray(int size) {
            return new MatchDetail[size];
        }
    };
}

/*
 * Parses one Opta MatchData element into plain fields: a numeric id from uID, match day and period
 * from MatchInfo, a kick-off timestamp, the venue from the Stat list and each side's team ref and
 * score. Missing parts fall back to -1, 0 or empty text rather than failing. Only the source JSON
 * text is parcelled, and the Parcel constructor rebuilds every field by parsing it again.
 */
package com.galvimex.andbein.bo.opta.f1;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.text.SimpleDateFormat;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * A "MatchData" element of the F1 (fixtures/results) and F7 (match) feeds:
 * {"@attributes": {"uID": "g123"}, "MatchInfo": {"@attributes": {"MatchDay": "1", "Period":
 * "FullTime"}, "Date": "2016-08-13 12:45:00", "TZ": "BST"}, "Stat": [{"@attributes": {"Type":
 * "Venue"}, "@value": "..."}], "TeamData": [{"@attributes": {"Side": "Home", "TeamRef": "t3",
 * "Score": "2"}}, ...]}. A match not played yet has no Score: its scores are -1.
 */
public class MatchData implements Parcelable {

    private static final String UID = "uID";
    private static final String MATCH_INFO = "MatchInfo";
    private static final String MATCH_DAY = "MatchDay";
    private static final String PERIOD = "Period";
    private static final String DATE = "Date";
    private static final String TZ = "TZ";
    private static final String STAT = "Stat";
    private static final String TYPE = "Type";
    private static final String VENUE = "Venue";
    private static final String TEAM_DATA = "TeamData";
    private static final String SIDE = "Side";
    private static final String HOME = "Home";
    private static final String TEAM_REF = "TeamRef";
    private static final String SCORE = "Score";
    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    private final String json;

    public final String uID;
    /**
     * The number in uID ("g123" gives 123), -1 when there is none.
     */
    public final long matchId;
    public final int matchDay;
    public final String period;
    /**
     * Kick-off in epoch milliseconds, 0 when the date cannot be read.
     */
    public final long timestamp;
    public final String venue;
    public final String homeTeamRef;
    public final String awayTeamRef;
    public final int homeScore;
    public final int awayScore;

    public MatchData(JSONObject jsonObject) {
        json = jsonObject.toString();
        uID = OptaJson.attr(jsonObject, UID, "");
        long id;
        try {
            // Every non-digit is removed before parsing, wherever it sits, so a uID like "g1x2"
            // would also read as 12.
            id = Long.parseLong(uID.replaceAll("[^0-9]", ""));
        } catch (NumberFormatException e) {
            id = -1;
        }
        matchId = id;
        // When MatchInfo is absent the helpers get null and return their fallbacks: match day -1,
        // an empty period and a timestamp of 0.
        final JSONObject matchInfo = jsonObject.optJSONObject(MATCH_INFO);
        matchDay = OptaJson.attrInt(matchInfo, MATCH_DAY, -1);
        period = OptaJson.attr(matchInfo, PERIOD, "");
        timestamp = parseDate(OptaJson.text(matchInfo, DATE), OptaJson.text(matchInfo, TZ));
        String venueName = "";
        for (JSONObject stat : OptaJson.list(jsonObject, STAT)) {
            // A Stat without a Type gets null, which never equals "Venue"; if several Venue stats
            // exist, the last one wins.
            if (VENUE.equals(OptaJson.attr(stat, TYPE, null))) {
                venueName = stat.optString(OptaJson.VALUE);
            }
        }
        venue = venueName;
        JSONObject home = null;
        JSONObject away = null;
        for (JSONObject teamData : OptaJson.list(jsonObject, TEAM_DATA)) {
            // Any side other than Home, including a missing Side, counts as away, and a later
            // entry for the same side replaces an earlier one.
            if (HOME.equalsIgnoreCase(OptaJson.attr(teamData, SIDE, ""))) {
                home = teamData;
            } else {
                away = teamData;
            }
        }
        // With no home or away entry the helpers receive null, giving an empty ref and a score of
        // -1.
        homeTeamRef = OptaJson.attr(home, TEAM_REF, "");
        awayTeamRef = OptaJson.attr(away, TEAM_REF, "");
        homeScore = OptaJson.attrInt(home, SCORE, -1);
        awayScore = OptaJson.attrInt(away, SCORE, -1);
    }

    public MatchData(Parcel in) {
        this(OptaJson.parse(in.readString()));
    }

    /**
     * Opta gives UK time ("BST"/"GMT"); other zone names are used as given.
     */
    private static long parseDate(String date, String tz) {
        try {
            final SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
            // An empty TZ and both UK abbreviations map to Europe/London, so the offset follows
            // the date, e.g. "2016-08-13 12:45:00" with "BST" is read as 11:45 UTC.
            final boolean ukTime = TextUtils.isEmpty(tz) || "BST".equalsIgnoreCase(tz) || "GMT".equalsIgnoreCase(tz);
            // Other names go straight to TimeZone.getTimeZone, which falls back to GMT for an ID
            // it does not know.
            format.setTimeZone(TimeZone.getTimeZone(ukTime ? "Europe/London" : tz));
            // An empty or malformed date throws, and the catch turns any failure into 0.
            return format.parse(date).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MatchData> CREATOR = new Creator<MatchData>() {
        @Override
        public MatchData createFromParcel(Parcel in) {
            return new MatchData(in);
        }

        @Override
        public MatchData[] newArray(int size) {
            return new MatchData[size];
        }
    };
}

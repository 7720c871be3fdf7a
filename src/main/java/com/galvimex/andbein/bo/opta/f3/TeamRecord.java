/*
 * Models one team's row in a standings table. The JSON constructor reads only TeamRef and the raw
 * Standing; setTeamAndType then attaches the matching Team, the table type that picks the general,
 * home or away keys, and the zone found from the general Position. Before that call the getters
 * read general figures, getTeamName returns teamRef and the zone colour is transparent. The record
 * crosses a Parcel together with this link state.
 */
package com.galvimex.andbein.bo.opta.f3;

import android.content.Context;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;

import com.galvimex.andbein.bo.opta.OptaJson;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.master.R;

import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

/**
 * A team's line in an F3 table: {"@attributes": {"TeamRef": "t3"}, "Standing": {...}}. Once
 * linked (setTeamAndType) it reads the general, home or away figures of its Standing, and knows
 * the qualification zone of its general position.
 */
public class TeamRecord implements Parcelable, Comparable<TeamRecord> {

    private static final String TEAM_REF = "TeamRef";
    private static final String STANDING = "Standing";
    private static final String CHAMPIONS_LEAGUE = "ChampionsLeague";
    private static final String EUROPA_LEAGUE = "EuropaLeague";
    private static final String RELEGATION = "Relegation";

    public final String teamRef;
    public final Standing standing;
    private Team team;
    /**
     * GENERAL by default, so getters read the unprefixed keys until setTeamAndType sets another
     * type.
     */
    private RequestManagerHelper.STANDINGS_TYPES type = RequestManagerHelper.STANDINGS_TYPES.GENERAL;
    /**
     * Empty until a zone matches, and empty hits the default case of getQualificationColor.
     */
    private String qualificationType = "";

    TeamRecord(JSONObject jsonObject) {
        teamRef = OptaJson.attr(jsonObject, TEAM_REF, "");
        final JSONObject jsonStanding = jsonObject.optJSONObject(STANDING);
        standing = new Standing(jsonStanding != null ? jsonStanding : new JSONObject());
    }

    protected TeamRecord(Parcel in) {
        teamRef = in.readString();
        // The Standing is rebuilt by parsing the JSON text that writeToParcel wrote.
        standing = new Standing(OptaJson.parse(in.readString()));
        team = in.readParcelable(Team.class.getClassLoader());
        // The type travels as its ordinal, so the order of STANDINGS_TYPES constants must be the
        // same when writing and reading.
        type = RequestManagerHelper.STANDINGS_TYPES.values()[in.readInt()];
        qualificationType = in.readString();
    }

    /**
     * Links the record to its team (by uID) and to the table type shown, and finds its zone.
     */
    public void setTeamAndType(List<Team> teams, RequestManagerHelper.STANDINGS_TYPES standingsType,
                               List<Qualification> qualification) {
        for (Team aTeam : teams) {
            // Matching ignores case and the first match wins; teams with null attributes are
            // skipped, and with no match team keeps its previous value, null on a fresh record.
            if (aTeam.attributes != null && teamRef.equalsIgnoreCase(aTeam.attributes.uID)) {
                team = aTeam;
                break;
            }
        }
        type = standingsType;
        // Zones are tested against the general Position even when the type is HOME or AWAY, and
        // the first zone whose From..To range holds it wins; Position 3 with a 1-4 ChampionsLeague
        // zone gives "ChampionsLeague".
        for (Qualification zone : qualification) {
            if (zone.contains(standing.Position)) {
                qualificationType = zone.type;
                break;
            }
        }
    }

    public RequestManagerHelper.STANDINGS_TYPES getType() {
        return type;
    }

    private String prefix() {
        switch (type) {
            case HOME:
                return "Home";
            case AWAY:
                return "Away";
            default:
                return "";
        }
    }

    /**
     * -1 when the feed gives no position for this table type.
     */
    public int getPosition() {
        // prefix() joins the table type to the key: HOME reads "HomePosition", AWAY reads
        // "AwayPosition", GENERAL reads "Position".
        return standing.get(prefix() + "Position");
    }

    public int getPoints() {
        return standing.get(prefix() + "Points");
    }

    public int getPlayed() {
        return standing.get(prefix() + "Played");
    }

    public int getWon() {
        return standing.get(prefix() + "Won");
    }

    public int getDraw() {
        return standing.get(prefix() + "Drawn");
    }

    public int getLost() {
        return standing.get(prefix() + "Lost");
    }

    public int getGoalsFor() {
        return standing.get(prefix() + "For");
    }

    public int getGoalsAgainst() {
        return standing.get(prefix() + "Against");
    }

    public int getGoalsDifference() {
        // Both sides come from the same table type; For 30 and Against 12 give 18.
        return getGoalsFor() - getGoalsAgainst();
    }

    /**
     * The team's display name, or its ref when the team is unknown.
     */
    public String getTeamName() {
        return team != null ? team.name : teamRef;
    }

    public String getTeamLogo() {
        // Uses teamRef unchanged, such as "t3", without the "t" prefix added in the live-scores
        // model.
        return String.format(Locale.ENGLISH, "http://team-logos.example/%s@2x.png", teamRef);
    }

    /**
     * Transparent outside the qualification zones.
     */
    public int getQualificationColor(Context context) {
        // Types must match the feed's exact strings; any other value, including the empty default,
        // gives transparent.
        switch (qualificationType) {
            case CHAMPIONS_LEAGUE:
                return ContextCompat.getColor(context, R.color.standing_qualification_champions_league);
            case EUROPA_LEAGUE:
                return ContextCompat.getColor(context, R.color.standing_qualification_europa_league);
            case RELEGATION:
                return ContextCompat.getColor(context, R.color.standing_qualification_relegation);
            default:
                return Color.TRANSPARENT;
        }
    }

    /**
     * By position in the table shown; records without one go after, by points.
     */
    @Override
    public int compareTo(TeamRecord another) {
        final int position = getPosition();
        final int otherPosition = another.getPosition();
        // Positions 2 and 5 give -3, so 2 comes first; position 4 against -1 gives -1, so the
        // ranked record comes first; with both -1, 40 points against 35 gives 35 - 40 = -5, so
        // more points come first.
        if (position >= 0 && otherPosition >= 0) {
            return position - otherPosition;
        } else if (position >= 0 || otherPosition >= 0) {
            return position >= 0 ? -1 : 1;
        }
        return another.getPoints() - getPoints();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in the order the Parcel constructor reads them, so both sides must
        // change together.
        dest.writeString(teamRef);
        dest.writeString(standing.json.toString());
        // team may be null before setTeamAndType; writeParcelable writes a null marker that
        // readParcelable turns back into null.
        dest.writeParcelable(team, 0);
        dest.writeInt(type.ordinal());
        dest.writeString(qualificationType);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TeamRecord> CREATOR = new Creator<TeamRecord>() {
        @Override
        public TeamRecord createFromParcel(Parcel in) {
            return new TeamRecord(in);
        }

        @Override
        public TeamRecord[] newArray(int size) {
            return new TeamRecord[size];
        }
    };
}

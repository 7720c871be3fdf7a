/*
 * Holds one scheduled match as an immutable value that is built from a JSON feed entry, from
 * explicit values, or from a Parcel. The JSON constructor chooses region-specific keys for the
 * channel id and broadcast rights through AppHelper, prefers live_status over status, and computes
 * a year-and-day key from the kick-off time. The status string stays private and is read only
 * through the is* predicates, which hasScore combines. writeToParcel and the Parcel constructor
 * must use the same field order, because Parcel values are read back by position.
 */
package com.galvimex.andbein.bo.live;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.foxykeep.datadroid.helpers.DataUtil;
import com.galvimex.andbein.helpers.AppHelper;

import java.util.Calendar;
import java.util.Locale;

import org.json.JSONObject;

public class Match implements Parcelable, Cloneable {

    public static final String STATUS_PREMATCH = "prematch";
    public static final String STATUS_LIVE = "live";
    public static final String STATUS_FINISHED = "finished";
    public static final String STATUS_HALFTIME = "halftime";
    public static final String STATUS_POSTPONED = "postponed";
    public static final String STATUS_ABANDONED = "abandoned";

    public final int beinMatchId;
    public final long utcDate;
    public final String homeTeam;
    public final String awayTeam;
    public final String competitionName;
    public final String competitionId;
    /**
     * Kept private, so callers test it through the predicates below. From JSON it is an empty
     * string when neither status key is present, and then every predicate returns false.
     */
    private final String status;
    public final int homeTeamScore;
    public final int awayTeamScore;
    public final int mDayOfYear;
    public final String homeTeamOptaId;
    public final String awayTeamOptaId;
    public final int order;
    public final int beinChannelId;
    public final int deltatreMatchId;
    public final boolean hasRights;

    /**
     * dateSortKey is used only for the order lookup below.
     */
    public Match(final JSONObject jsonObject, final String dateSortKey) {
        // optInt without a default yields 0 when opta_id is missing or not numeric.
        beinMatchId = jsonObject.optInt("opta_id");
        utcDate = jsonObject.optLong("date", 0);
        homeTeamScore = jsonObject.optInt("home_team_score", 0);
        awayTeamScore = jsonObject.optInt("away_team_score", 0);
        homeTeam = DataUtil.manageString(jsonObject, "home_team", "name");
        awayTeam = DataUtil.manageString(jsonObject, "away_team", "name");
        String name = DataUtil.manageString(jsonObject, "competition", "competition_name");
        competitionId = DataUtil.manageString(jsonObject, "competition", "id");
        // Only the competition name is turned from null into an empty string; competitionId and
        // the team fields are stored exactly as manageString returns them.
        if (name == null) name = "";
        competitionName = name;
        // The explicit null default lets isEmpty catch both a missing and an empty live_status,
        // and only then is the plain status key read.
        String status = jsonObject.optString("live_status", null);
        if (TextUtils.isEmpty(status)) status = jsonObject.optString("status");
        this.status = status;
        homeTeamOptaId = DataUtil.manageString(jsonObject, "home_team", "opta_id");
        awayTeamOptaId = DataUtil.manageString(jsonObject, "away_team", "opta_id");
        // Computed once, at parse time, in the device's default time zone. A utcDate of 0 (missing
        // "date") is 1 Jan 1970 UTC, which is the last day of 1969 in zones west of UTC.
        mDayOfYear = getDateOfYear(utcDate);
        order = DataUtil.manageInt(jsonObject, 1000000, "sort_position", dateSortKey);
        // The key depends on the build's region, so the same JSON gives different channel ids in
        // different regions; -1 is passed as the default.
        beinChannelId = DataUtil.manageInt(jsonObject, getChanelIdKey(), -1);
        deltatreMatchId = DataUtil.manageInt(jsonObject, "deltatre_match_id", -1);
        hasRights = DataUtil.manageBoolean(jsonObject, getHasRightsKey(), false);
    }

    /**
     * mDayOfYear is taken as given and is not recomputed from utcDate, so the caller supplies a
     * value that agrees with it, for example one copied from another Match.
     */
    public Match(int beinMatchId, long utcDate, String homeTeam, String awayTeam, String competitionName
            , String competitionId
            , String status, int homeTeamScore, int awayTeamScore, String homeTeamOptaId, String awayTeamOptaId
            , int mDayOfYear, int order, int beinChannelId, int deltatreMatchId, boolean hasRights) {
        this.beinMatchId = beinMatchId;
        this.utcDate = utcDate;
        this.homeTeam = homeTeam;
        this.awayTeam = awayTeam;
        this.competitionName = competitionName;
        this.competitionId = competitionId;
        this.status = status;
        this.homeTeamScore = homeTeamScore;
        this.awayTeamScore = awayTeamScore;
        this.homeTeamOptaId = homeTeamOptaId;
        this.awayTeamOptaId = awayTeamOptaId;
        this.mDayOfYear = mDayOfYear;
        this.order = order;
        this.beinChannelId = beinChannelId;
        this.deltatreMatchId = deltatreMatchId;
        this.hasRights = hasRights;
    }

    /**
     * Reads in exactly the order writeToParcel writes. competitionId comes last here even though
     * the other constructors set it earlier, so a new field has to be added at the same position
     * in both methods.
     */
    protected Match(Parcel in) {
        beinMatchId = in.readInt();
        utcDate = in.readLong();
        homeTeam = in.readString();
        awayTeam = in.readString();
        competitionName = in.readString();
        homeTeamScore = in.readInt();
        awayTeamScore = in.readInt();
        status = in.readString();
        homeTeamOptaId = in.readString();
        awayTeamOptaId = in.readString();
        mDayOfYear = in.readInt();
        order = in.readInt();
        beinChannelId = in.readInt();
        deltatreMatchId = in.readInt();
        // The boolean travels as an int, because writeToParcel writes 1 or 0.
        hasRights = in.readInt() > 0;
        competitionId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(beinMatchId);
        dest.writeLong(utcDate);
        dest.writeString(homeTeam);
        dest.writeString(awayTeam);
        dest.writeString(competitionName);
        dest.writeInt(homeTeamScore);
        dest.writeInt(awayTeamScore);
        dest.writeString(status);
        dest.writeString(homeTeamOptaId);
        dest.writeString(awayTeamOptaId);
        dest.writeInt(mDayOfYear);
        dest.writeInt(order);
        dest.writeInt(beinChannelId);
        dest.writeInt(deltatreMatchId);
        dest.writeInt(hasRights ? 1 : 0);
        dest.writeString(competitionId);
    }

    /**
     * Checks the regions in a fixed order (MENA, Canada, USA) and uses the French key for any
     * other region.
     */
    private String getHasRightsKey() {
        return AppHelper.isMena() ? "has_rights_mena"
                : AppHelper.isCanada() ? "has_rights_ca"
                    : AppHelper.isUsa() ? "has_rights_us" : "has_rights_fr";
    }

    /**
     * Uses the same region order as getHasRightsKey but has no US branch, so any region other than
     * MENA or Canada reads bein_fr_channel_id.
     */
    private String getChanelIdKey() {
        return AppHelper.isMena() ? "bein_mena_channel_id" :
                AppHelper.isCanada() ? "bein_ca_channel_id" : "bein_fr_channel_id";
    }

    /**
     * The day, year included (year * 1000 + day of year), so days sort and group across a year's end.
     */
    private int getDateOfYear(final long mtime) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(mtime);
        // For the 36th day of year Y this returns Y * 1000 + 36. That is larger than Y * 1000 -
        // 635, the value for day 365 of the year before.
        return calendar.get(Calendar.YEAR) * 1000 + calendar.get(Calendar.DAY_OF_YEAR);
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

    public boolean isPreMatch() {
        return TextUtils.equals(status, STATUS_PREMATCH);
    }

    public boolean isLive() {
        return TextUtils.equals(status, STATUS_LIVE);
    }

    public boolean isFinished() {
        return TextUtils.equals(status, STATUS_FINISHED);
    }

    public boolean isHalftime() {
        return TextUtils.equals(status, STATUS_HALFTIME);
    }

    public boolean isPostponed() {
        return TextUtils.equals(status, STATUS_POSTPONED);
    }

    public boolean isAbandoned() {
        return TextUtils.equals(status, STATUS_ABANDONED);
    }

    /**
     * Prematch and postponed matches report no score, and neither does any unknown or empty
     * status.
     */
    public boolean hasScore() {
        return isLive() || isFinished() || isAbandoned() || isHalftime();
    }

    /**
     * Callers pass homeTeamOptaId or awayTeamOptaId. Locale.ENGLISH keeps the output independent
     * of the device locale, and a null id is written as the text "null".
     */
    public static String getTeamLogoUrl(final String optaId) {
        return String.format(Locale.ENGLISH, "http://team-logos.example/%s@2x.png", optaId);
    }

    /**
     * super.clone copies the object field by field, and it does not throw because the class
     * implements Cloneable. Every field is a primitive or an immutable String, so the copy shares
     * nothing that can change.
     */
    @Override
    public Match clone() throws CloneNotSupportedException {
        return (Match) super.clone();
    }
}

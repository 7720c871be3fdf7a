/*
 * Holds the match facts a timeline needs: ids, the viewer's rights, date and status. They are read
 * from the timeline JSON, given directly, or rebuilt from a parcel. The channel id and the rights
 * flag are read under a key chosen by the app's region, so the same JSON gives different values in
 * different regions. Status is private and only tested through isFinished.
 */
package com.galvimex.andbein.bo.xtralive;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.foxykeep.datadroid.helpers.DataUtil;
import com.galvimex.andbein.helpers.AppHelper;

import org.json.JSONObject;

/**
 * The match of an Xtra Live timeline ("match" object), read with the same keys as the live
 * matches feed (bo.live.Match).
 */
public class Match implements Parcelable {

    public static final String STATUS_FINISHED = "finished";

    public final int beinMatchId;
    public final int beinChannelId;
    public final boolean hasRights;
    public final long utcDate;
    private final String status;

    public Match(final JSONObject jsonObject) {
        // A missing "opta_id" gives 0, and a missing "date" also gives 0.
        beinMatchId = jsonObject.optInt("opta_id");
        utcDate = jsonObject.optLong("date", 0);
        // A non-empty "live_status" wins over "status".
        String status = jsonObject.optString("live_status", null);
        // For example, {"live_status": "", "status": "finished"} skips the empty live status and
        // yields "finished", so isFinished is true.
        if (TextUtils.isEmpty(status)) status = jsonObject.optString("status");
        this.status = status;
        // The key methods read no fields, so calling them mid-construction returns the same key as
        // it would later. -1 and false are the values passed for a missing key.
        beinChannelId = DataUtil.manageInt(jsonObject, getChanelIdKey(), -1);
        hasRights = DataUtil.manageBoolean(jsonObject, getHasRightsKey(), false);
    }

    /**
     * A match known only from the list item, before its timeline arrives: its status is unknown,
     * so it is not finished.
     */
    public Match(int beinMatchId, int beinChannelId, boolean hasRights, long utcDate) {
        this.beinMatchId = beinMatchId;
        this.beinChannelId = beinChannelId;
        this.hasRights = hasRights;
        this.utcDate = utcDate;
        // Null instead of empty, so isFinished is false; Parcel.writeString keeps the null through
        // parcelling.
        this.status = null;
    }

    protected Match(Parcel in) {
        beinMatchId = in.readInt();
        beinChannelId = in.readInt();
        // Written as 1 or 0, and any positive value reads back as true.
        hasRights = in.readInt() > 0;
        utcDate = in.readLong();
        status = in.readString();
    }

    public boolean isFinished() {
        return TextUtils.equals(status, STATUS_FINISHED);
    }

    private String getHasRightsKey() {
        // The checks run MENA, then Canada, then USA, and the first match wins; any other region
        // reads the French key.
        return AppHelper.isMena() ? "has_rights_mena"
                : AppHelper.isCanada() ? "has_rights_ca"
                    : AppHelper.isUsa() ? "has_rights_us" : "has_rights_fr";
    }

    private String getChanelIdKey() {
        // There is no USA branch here, so a USA build reads bein_fr_channel_id for the channel
        // while its rights come from has_rights_us.
        return AppHelper.isMena() ? "bein_mena_channel_id" :
                AppHelper.isCanada() ? "bein_ca_channel_id" : "bein_fr_channel_id";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order must match the parcel constructor: two ints, the rights flag as an int, the
        // long date, then the status.
        dest.writeInt(beinMatchId);
        dest.writeInt(beinChannelId);
        dest.writeInt(hasRights ? 1 : 0);
        dest.writeLong(utcDate);
        dest.writeString(status);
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

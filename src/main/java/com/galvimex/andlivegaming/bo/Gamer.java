/*
 * Holds a player's id, nickname, global rank and score, plus optional avatar variants, parsed from
 * JSON. It is moved between components as a Parcelable whose read order matches writeToParcel.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Gamer implements Parcelable {
    /**
     * Not final, so rank and score can be updated after parsing.
     */
    public int global_rank, global_score;
    public final String id, nickname;
    public Avatar_formats avatar_formats;

    private static final String ID = "id";
    private static final String NICKNAME = "nickname";
    private static final String GLOBAL_RANK = "global_rank";
    private static final String GLOBAL_SCORE = "global_score";
    private static final String AVATAR_FORMATS = "avatar_formats";

    public Gamer(JSONObject obj) {
        this.id = obj.optString(ID);
        // Score and rank default to -1 when missing or not numeric, marking them unknown rather
        // than zero.
        this.global_score = obj.optInt(GLOBAL_SCORE, -1);
        this.nickname = obj.optString(NICKNAME);
        this.global_rank = obj.optInt(GLOBAL_RANK, -1);

        JSONObject formatJson = obj.optJSONObject(AVATAR_FORMATS);
        // Null when avatar_formats is absent or not a JSON object.
        this.avatar_formats = (formatJson != null) ? new Avatar_formats(formatJson) : null;
    }

    public static final Parcelable.Creator<Gamer> CREATOR = new Parcelable.Creator<Gamer>() {
        public Gamer createFromParcel(Parcel in) {
            return new Gamer(in);
        }

        public Gamer[] newArray(int size) {
            return new Gamer[size];
        }
    };

    public Gamer(Parcel in) {
        this.id = in.readString();
        this.global_score = in.readInt();
        this.nickname = in.readString();
        this.global_rank = in.readInt();
        this.avatar_formats = in.readParcelable(AvatarFormat.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeInt(global_score);
        dest.writeString(nickname);
        dest.writeInt(global_rank);
        dest.writeParcelable(avatar_formats, 0);
    }
}

/*
 * Holds one leaderboard entry parsed from JSON and carries it through a Parcel in a fixed field
 * order. The entry has a rank, nickname, gamer id, score, avatar formats and an optional nested
 * gamer. Numeric fields fall back to -1 when missing, and the nested gamer is null when the JSON
 * has no gamer object.
 */
package com.galvimex.andlivegaming.bo;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

public class Rank implements Parcelable {
	
	private static final String RANK = "rank";

	private static final String AVATAR_FORMATS = "avatar_formats";

	private static final String NICKNAME = "nickname";

	private static final String GAMER = "gamer";

	private static final String TENANT_ID = "tenant_id";

	private static final String SCORE = "score";

	private static final String GAMER_ID = "gamer_id";

	private static final String COMPETITION_ID = "competition_id";
	
	public final int rank;
	public final String nickname;
	public final long gamer_id;
	public final int score;
	public String tenant_id;
	public String competition_id;
	public final Avatar avatar;
	public Gamer gamer;
	
	/**
	 * Missing rank, gamer_id or score become -1. The Avatar is built from whatever optJSONObject
	 * returns, which is null when avatar_formats is absent.
	 */
	public Rank(JSONObject datas) {
		this.rank = datas.optInt(RANK,-1);
		this.nickname = datas.optString(NICKNAME);
		this.gamer_id = datas.optLong(GAMER_ID,-1);
		this.score = datas.optInt(SCORE,-1);
		this.avatar = new Avatar(datas.optJSONObject(AVATAR_FORMATS));
		this.tenant_id = datas.optString(TENANT_ID);
		this.competition_id = datas.optString(COMPETITION_ID);

		JSONObject json_gamer = datas.optJSONObject(GAMER);
		// Gamer stays null when the key is absent or its value is not a JSON object.
		this.gamer = (json_gamer != null) ? new Gamer(json_gamer) : null;
	}
	
	/*****************************
	* Parcelable implementation *
	******************************/
	
	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(this.rank);
		dest.writeString(this.nickname);
		dest.writeLong(this.gamer_id);
		dest.writeInt(this.score);
		dest.writeParcelable(this.avatar, 0);
		dest.writeString(this.tenant_id);
		dest.writeString(this.competition_id);
		dest.writeParcelable(this.gamer, 0);
	}
	
	public Rank (Parcel in) {
		this.rank = in.readInt();
		this.nickname = in.readString();
		this.gamer_id = in.readLong();
		this.score = in.readInt();
		// Class loaders are passed so readParcelable can instantiate Avatar and Gamer through
		// their creators.
		this.avatar = in.readParcelable(Avatar.class.getClassLoader());
		this.tenant_id = in.readString();
		this.competition_id = in.readString();
		this.gamer = in.readParcelable(Gamer.class.getClassLoader());
	}

	public static final Parcelable.Creator<Rank> CREATOR = new Parcelable.Creator<Rank>() {
        public Rank createFromParcel(Parcel in) {
            return new Rank(in);
        }

        public Rank[] newArray(int size) {
            return new Rank[size];
        }
    };
}

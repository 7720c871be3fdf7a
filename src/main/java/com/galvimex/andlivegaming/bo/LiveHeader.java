/*
 * Holds the header of one match: the two sides (the a1 and b1 fields), scores, timing, venue and
 * competition details. The JSON constructor reads each field through DataUtil helpers.
 * writeToParcel and the Parcel constructor carry the same fields in one fixed sequence, and the
 * no-argument constructor gives an empty header of zeros, nulls and false. A few getters expose
 * fields under team names, with Team1 mapped to the a1 side and Team2 to the b1 side, and two of
 * them build logo URLs from the abbreviated names. The two time values are multiplied by 1000 only
 * when parsing JSON.
 */
package com.galvimex.andlivegaming.bo;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.foxykeep.datadroid.helpers.DataUtil;
import com.galvimex.andlivegaming.helpers.AppHelper;
import com.galvimex.andlivegaming.helpers.IconHelper;

import org.json.JSONObject;

public class LiveHeader implements Parcelable {
	private static final String PART_B1_ABBREV_NAME = "part_b1_abbrev_name";
	private static final String FK_STATUS_ID = "fk_status_id";
	private static final String PART_B1_ID = "part_b1_id";
	private static final String WINNER_STATUS = "winner_status";
	private static final String PART_A1_ABBREV_NAME = "part_a1_abbrev_name";
	private static final String PART_A1_NAME = "part_a1_name";
	private static final String PLACE_NAME = "place_name";
	private static final String FK_PLACE_ID = "fk_place_id";
	private static final String PLACE_AREA_NAME = "place_area_name";
	private static final String PLACE_GEO_LON = "place_geo_lon";
	private static final String COMP_NAME = "comp_name";
	private static final String ID = "id";
	private static final String A1_MATCH_HISTORY = "a1_match_history";
	private static final String B1_MATCH_HISTORY = "b1_match_history";
	private static final String WINNER_ID = "winner_id";
	private static final String HALFTIME_SCORE_A = "halftime_score_a";
	private static final String B1_HAS_PIC = "b1_has_pic";
	private static final String MINUTES_EXTRA = "minutes_extra";
	private static final String A1_HAS_PIC = "a1_has_pic";
	private static final String PART_A1_ID = "part_a1_id";
	private static final String HALFTIME_SCORE_B = "halftime_score_b";
	private static final String MINUTES = "minutes";
	private static final String EVENT_PERIOD = "event_period";
	private static final String PLACE_CITY_NAME = "place_city_name";
	private static final String GAMEWEEK = "gameweek";
	private static final String PLACE_AREA_ID = "place_area_id";
	private static final String IS_LIVE = "is_live";
	private static final String DATETIME_UTC = "datetime_utc";
	private static final String PLACE_GEO_LAT = "place_geo_lat";
	/**
	 * Each final field is set once per constructor, and Java requires all three constructors to
	 * assign it. A new final field therefore needs an entry in each constructor as well as in
	 * writeToParcel.
	 */
	public final String part_b1_abbrev_name;
	public final long fk_status_id;
	public final long part_b1_id;
	public final String winner_status;
	public final String part_a1_abbrev_name;
	public final String part_a1_name;
	public final String place_name;
	public final long fk_place_id;
	public final String place_area_name;
	public final String place_geo_lon;
	public final String comp_name;
	public final long id;
	public final String a1_match_history;
	public final String b1_match_history;
	public final long winner_id;
	public final int halftime_score_a;
	public final boolean b1_has_pic;
	public final String minutes_extra;
	public final boolean a1_has_pic;
	public final long part_a1_id;
	public final int halftime_score_b;
	public final int minutes;
	public final String event_period;
	public final String place_geo_lat;
	public final String place_city_name;
	public final int gameweek;
	public final long place_area_id;
	public final boolean is_live;
	public final long datetime_utc;

	/**
	 * isFinished compares event_period against this value, and the comparison is case-sensitive.
	 */
	private static final String FT = "FT";
	private static final String FULL_SCORE_B = "full_score_b";
	private static final String FULL_SCORE_A = "full_score_a";
	private static final String EVENTDAY = "eventday";
	private static final String PART_B1_NAME = "part_b1_name";
	private static final String FK_COMPC_ID = "fk_compc_id";
	private static final String PS_A = "ps_a";
	private static final String PS_B = "ps_b";
	public final long eventday;
	public final long fk_compc_id;

	public final int ps_a;
	public final int ps_b;

	private final String RND_FORM_TYPE = "rnd_form_type";
	public final int rnd_form_type;

	private final String GRP_NAME = "grp_name";
	/**
	 * grp_name and rnd_name are not final, so they can be reassigned after construction. The
	 * no-argument constructor starts both as null.
	 */
	public String grp_name;

	private final String RND_NAME = "rnd_name";
	public String rnd_name;

	public LiveHeader(JSONObject json) {

		part_b1_abbrev_name = DataUtil.manageString(json,
				PART_B1_ABBREV_NAME);
		fk_status_id = DataUtil.manageLong(json, FK_STATUS_ID);
		part_b1_id = DataUtil.manageLong(json, PART_B1_ID);
		winner_status = DataUtil.manageString(json, WINNER_STATUS);
		part_a1_abbrev_name = DataUtil.manageString(json,
				PART_A1_ABBREV_NAME);
		part_a1_name = DataUtil.manageString(json, PART_A1_NAME);
		place_name = DataUtil.manageString(json, PLACE_NAME);
		fk_place_id = DataUtil.manageLong(json, FK_PLACE_ID);
		place_area_name = DataUtil.manageString(json,
				PLACE_AREA_NAME);
		place_geo_lon = DataUtil.manageString(json, PLACE_GEO_LON);
		comp_name = DataUtil.manageString(json, COMP_NAME);
		id = DataUtil.manageLong(json, ID);
		a1_match_history = DataUtil.manageString(json,
				A1_MATCH_HISTORY);
		b1_match_history = DataUtil.manageString(json,
				B1_MATCH_HISTORY);
		winner_id = DataUtil.manageLong(json, WINNER_ID);
		halftime_score_a = DataUtil.manageInt(json,
				HALFTIME_SCORE_A);
		b1_has_pic = DataUtil.manageBoolean(json, B1_HAS_PIC, false);
		minutes_extra = DataUtil.manageString(json,
				MINUTES_EXTRA);
		a1_has_pic = DataUtil.manageBoolean(json, A1_HAS_PIC, false);
		part_a1_id = DataUtil.manageLong(json, PART_A1_ID);
		halftime_score_b = DataUtil.manageInt(json,
				HALFTIME_SCORE_B);
		minutes = DataUtil.manageInt(json, MINUTES);
		event_period = DataUtil.manageString(json, EVENT_PERIOD);
		gameweek = DataUtil.manageInt(json, GAMEWEEK);
		place_area_id = DataUtil.manageLong(json, PLACE_AREA_ID);
		// The value is scaled only here, so a JSON value of 1500 is stored as 1500000. The Parcel
		// path stores and restores the already scaled number, and getStartTimeUtcMilliseconds
		// returns it unchanged.
		datetime_utc = DataUtil.manageLong(json, DATETIME_UTC) * 1000;
		full_score_b = DataUtil.manageInt(json, FULL_SCORE_B);
		full_score_a = DataUtil.manageInt(json, FULL_SCORE_A);
		// eventday is multiplied by 1000 in the same way, so 20 in the JSON becomes 20000.
		eventday = DataUtil.manageLong(json, EVENTDAY) * 1000;
		part_b1_name = DataUtil.manageString(json,
				PART_B1_NAME);
		place_geo_lat = DataUtil.manageString(json,
				PLACE_GEO_LAT);
		place_city_name = DataUtil.manageString(json,
				PLACE_CITY_NAME);
		is_live = DataUtil.manageBoolean(json, IS_LIVE, false);
		fk_compc_id = DataUtil.manageLong(json, FK_COMPC_ID);
		ps_a = DataUtil.manageInt(json, PS_A);
		ps_b = DataUtil.manageInt(json, PS_B);
		rnd_form_type = DataUtil.manageInt(json, RND_FORM_TYPE);

		grp_name = DataUtil.manageString(json, GRP_NAME);
		rnd_name = DataUtil.manageString(json, RND_NAME);

	}

	/**
	 * These three final fields are declared after the JSON constructor, but Java still requires
	 * every constructor to assign them, and all three do.
	 */
	public final int full_score_b;
	public final int full_score_a;
	public final String part_b1_name;

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// The order of these writes is the parcel layout. The Parcel constructor reads in exactly
		// this sequence, and the types must pair up too: writeLong with readLong and writeInt with
		// readInt.
		dest.writeString(part_b1_abbrev_name);
		dest.writeLong(fk_status_id);
		dest.writeLong(part_b1_id);
		dest.writeString(winner_status);
		dest.writeString(part_a1_abbrev_name);
		dest.writeString(part_a1_name);
		dest.writeString(place_name);
		dest.writeLong(fk_place_id);
		dest.writeString(place_area_name);
		dest.writeString(place_geo_lon);
		dest.writeString(comp_name);
		dest.writeLong(id);
		dest.writeString(a1_match_history);
		dest.writeString(b1_match_history);
		dest.writeLong(winner_id);
		dest.writeInt(halftime_score_a);
		// Booleans travel as a byte of 1 or 0, and the reader counts only 1 as true.
		dest.writeByte((byte) (b1_has_pic ? 1 : 0));
		dest.writeString(minutes_extra);
		dest.writeByte((byte) (a1_has_pic ? 1 : 0));
		dest.writeLong(part_a1_id);
		dest.writeInt(halftime_score_b);
		dest.writeInt(minutes);
		dest.writeString(event_period);
		dest.writeInt(gameweek);
		dest.writeLong(place_area_id);
		dest.writeLong(datetime_utc);
		dest.writeInt(full_score_b);
		dest.writeInt(full_score_a);
		dest.writeLong(eventday);
		dest.writeString(part_b1_name);
		dest.writeString(place_geo_lat);
		dest.writeString(place_city_name);
		dest.writeByte((byte) (is_live ? 1 : 0));
		dest.writeLong(fk_compc_id);
		dest.writeInt(ps_a);
		dest.writeInt(ps_b);
		dest.writeInt(rnd_form_type);
		dest.writeString(grp_name);
		dest.writeString(rnd_name);
	}

	/**
	 * Rebuilds a header written by writeToParcel. datetime_utc and eventday are read back as
	 * stored, with no second multiplication by 1000.
	 */
	public LiveHeader(Parcel in) {
		part_b1_abbrev_name = in.readString();
		fk_status_id = in.readLong();
		part_b1_id = in.readLong();
		winner_status = in.readString();
		part_a1_abbrev_name = in.readString();
		part_a1_name = in.readString();
		place_name = in.readString();
		fk_place_id = in.readLong();
		place_area_name = in.readString();
		place_geo_lon = in.readString();
		comp_name = in.readString();
		id = in.readLong();
		a1_match_history = in.readString();
		b1_match_history = in.readString();
		winner_id = in.readLong();
		halftime_score_a = in.readInt();
		b1_has_pic = in.readByte() == 1;
		minutes_extra = in.readString();
		a1_has_pic = in.readByte() == 1;
		part_a1_id = in.readLong();
		halftime_score_b = in.readInt();
		minutes = in.readInt();
		event_period = in.readString();
		gameweek = in.readInt();
		place_area_id = in.readLong();
		datetime_utc = in.readLong();
		full_score_b = in.readInt();
		full_score_a = in.readInt();
		eventday = in.readLong();
		part_b1_name = in.readString();
		place_geo_lat = in.readString();
		place_city_name = in.readString();
		is_live = in.readByte() == 1;
		fk_compc_id = in.readLong();
		ps_a = in.readInt();
		ps_b = in.readInt();
		rnd_form_type = in.readInt();
		grp_name = in.readString();
		rnd_name = in.readString();
	}

	/**
	 * Produces a placeholder header with no JSON behind it. Every id, score and time is 0, and
	 * isFinished returns false because event_period is null.
	 */
	public LiveHeader() {
		part_b1_abbrev_name = null;
		fk_status_id = 0;
		part_b1_id = 0;
		winner_status = null;
		part_a1_abbrev_name = null;
		part_a1_name = null;
		place_name = null;
		fk_place_id = 0;
		place_area_name = null;
		place_geo_lon = null;
		comp_name = null;
		id = 0;
		a1_match_history = null;
		b1_match_history = null;
		winner_id = 0;
		halftime_score_a = 0;
		b1_has_pic = false;
		minutes_extra = null;
		a1_has_pic = false;
		part_a1_id = 0;
		halftime_score_b = 0;
		minutes = 0;
		event_period = null;
		gameweek = 0;
		place_area_id = 0;
		datetime_utc = 0;
		full_score_b = 0;
		full_score_a = 0;
		eventday = 0;
		part_b1_name = null;
		place_geo_lat = null;
		place_city_name = null;
		is_live = false;
		fk_compc_id = 0;
		ps_a = 0;
		ps_b = 0;
		rnd_form_type = 0;
		grp_name = null;
		rnd_name = null;
	}

	/**
	 * Android calls CREATOR to build single LiveHeader instances and arrays when unparcelling, and
	 * each single instance comes from the Parcel constructor.
	 */
	public static final Parcelable.Creator<LiveHeader> CREATOR = new Parcelable.Creator<LiveHeader>() {
		@Override
		public LiveHeader createFromParcel(Parcel in) {
			return new LiveHeader(in);
		}

		@Override
		public LiveHeader[] newArray(int size) {
			return new LiveHeader[size];
		}
	};

	public boolean isFinished() {
		// TextUtils.isEmpty catches a null or empty period before equals runs. For example, "FT"
		// gives true, while "ft" or null gives false.
		return !TextUtils.isEmpty(event_period) && event_period.equals(FT);
	}

	public long getStartTimeUtcMilliseconds() {
		return datetime_utc;
	}

	public long getEventday() {
		return eventday;
	}

	public String getGroupName() {
		return grp_name;
	}

	public long getMatchId() {
		return id;
	}

	/**
	 * Team1 is the a1 side, so its score comes from full_score_a and not from halftime_score_a or
	 * ps_a.
	 */
	public int getTeam1Score() {
		return full_score_a;
	}

	public int getTeam2Score() {
		return full_score_b;
	}

	/**
	 * The abbreviated names returned here also feed the two logo lookups below.
	 */
	public String getTeam1SName() {
		return part_a1_abbrev_name;
	}

	public String getTeam2SName() {
		return part_b1_abbrev_name;
	}

	public String getTeam1LogoUrl(final Context context) {
		// The a1 abbreviation passes through AppHelper.toLowerCase, and IconHelper then builds the
		// URL from that result together with the context.
		return IconHelper.getTeamLogoUrlIphone(context, AppHelper.toLowerCase(getTeam1SName()));
	}

	public String getTeam2LogoUrl(final Context context) {
		// This is the same lookup as getTeam1LogoUrl, but it uses the b1 abbreviation.
		return IconHelper.getTeamLogoUrlIphone(context, AppHelper.toLowerCase(getTeam2SName()));
	}
}

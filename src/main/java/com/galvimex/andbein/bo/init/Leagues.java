/*
 * Builds one league's configuration from JSON: its id, two season numbers, name, conferences, a
 * list of play-off integers and a pipeline id. The same values can be written to and read from a
 * Parcel. The read and write sides must keep the same field order. Missing JSON keys do not throw;
 * they fall back to defaults.
 */
package com.galvimex.andbein.bo.init;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Leagues implements Parcelable {

	public static final Parcelable.Creator<Leagues> CREATOR = new Parcelable.Creator<Leagues>() {
		public Leagues createFromParcel(Parcel in) {
			return new Leagues(in);
		}

		public Leagues[] newArray(int size) {
			return new Leagues[size];
		}
	};

	/**
	 * These are the JSON keys read by the JSON constructor.
	 */
	private static final String ID = "id";
	private static final String STANDING_SEASON = "standing_season";
	private static final String SCHEDULE_SEASON = "schedule_season";
	private static final String NAME = "name";
	private static final String CONFERENCES = "conferences";
	private static final String PLAY_OFFS = "play-offs";
	private static final String PIPELINE_ID = "pipeline_id";

	public final int id;
	public final int standing_season;
	public final int schedule_season;
	public final String name;
	public final int[] playoffs;
	public final ArrayList<Conferences> conferences;
	public final String pipelineId;

	public Leagues(JSONObject json) {
		// optInt returns -1 when the key is absent or not numeric.
		id = json.optInt(ID, -1);
		standing_season = json.optInt(STANDING_SEASON, -1);
		schedule_season = json.optInt(SCHEDULE_SEASON, -1);
		name = json.optString(NAME);
		conferences = new ArrayList<Conferences>();
		// optJSONArray returns null when the key is absent or is not an array. In that case
		// conferences stays empty.
		JSONArray conferencesJsonArray = json.optJSONArray(CONFERENCES);
		if (conferencesJsonArray != null) {
			for (int i = 0; i < conferencesJsonArray.length(); i++) {
				conferences.add(new Conferences(conferencesJsonArray.optJSONObject(i)));
			}
		}

		JSONArray playOffsJsonArray = json.optJSONArray(PLAY_OFFS);
		// The array is sized to the JSON array's length, or 0 when the key is absent. optInt(i)
		// gives 0 for an entry that is not numeric.
		playoffs = new int[playOffsJsonArray == null ? 0 : playOffsJsonArray.length()];
		if (playOffsJsonArray != null) {
			for (int i = 0; i < playOffsJsonArray.length(); i++) {
				playoffs[i] = playOffsJsonArray.optInt(i);
			}
		}
		// optString returns an empty string when the key is absent.
		pipelineId = json.optString(PIPELINE_ID);
	}

	/**
	 * The fields are read in exactly the order writeToParcel writes them. conferences must be
	 * created before readList fills it.
	 */
	public Leagues(Parcel in) {
		id = in.readInt();
		standing_season = in.readInt();
		schedule_season = in.readInt();
		name = in.readString();
		conferences = new ArrayList<Conferences>();
		in.readList(conferences, Conferences.class.getClassLoader());
		// Pairs with writeIntArray, which writes the length before the values.
		playoffs = in.createIntArray();
		pipelineId = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(id);
		dest.writeInt(standing_season);
		dest.writeInt(schedule_season);
		dest.writeString(name);
		dest.writeList(conferences);
		dest.writeIntArray(playoffs);
		dest.writeString(pipelineId);
	}

}

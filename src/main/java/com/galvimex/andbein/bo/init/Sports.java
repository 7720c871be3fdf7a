/*
 * Builds a sport from the init JSON with its sport name and the leagues listed under it, and
 * writes both to a Parcel and back. The Parcel constructor reads the fields in the same order
 * writeToParcel writes them.
 */
package com.galvimex.andbein.bo.init;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A sport of the init JSON ("sport" name, matched by Settings.getSport) with its leagues.
 */
public class Sports implements Parcelable {

	public static final Parcelable.Creator<Sports> CREATOR = new Parcelable.Creator<Sports>() {
		public Sports createFromParcel(Parcel in) {
			return new Sports(in);
		}

		public Sports[] newArray(int size) {
			return new Sports[size];
		}
	};

	private static final String SPORT = "sport";
	private static final String LEAGUES = "leagues";

	public final String sport;
	public final ArrayList<Leagues> leagues = new ArrayList<Leagues>();

	public Sports(JSONObject json) {
		sport = json.optString(SPORT);
		// A missing "leagues" array leaves the list empty, and entries that are not JSON objects
		// are skipped, so leagues can hold fewer items than the array.
		JSONArray leaguesJsonArray = json.optJSONArray(LEAGUES);
		if (leaguesJsonArray != null) {
			for (int i = 0; i < leaguesJsonArray.length(); i++) {
				JSONObject league = leaguesJsonArray.optJSONObject(i);
				if (league != null) {
					leagues.add(new Leagues(league));
				}
			}
		}
	}

	public Sports(Parcel in) {
		sport = in.readString();
		in.readList(leagues, Leagues.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(sport);
		dest.writeList(leagues);
	}
}

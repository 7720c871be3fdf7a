/*
 * Holds the list of past meetings and lets it cross a Parcel. The JSON constructor keeps the
 * source object's text and builds one MatchData per "MatchData" entry. writeToParcel writes only
 * that text, and the Parcel constructor reads it back and runs the JSON constructor again, so a
 * restored instance has fresh MatchData objects rebuilt from the same text.
 */
package com.galvimex.andbein.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The past matches between the two teams ("PreviousMeetings" → "MatchData"). A parcel carries the
 * JSON, parsed again when read.
 */
public class PreviousMeetings implements Parcelable {

    private static final String MATCH_DATA = "MatchData";

    private final String json;
    public final ArrayList<MatchData> matchData = new ArrayList<>();

    public PreviousMeetings(JSONObject jsonObject) {
        // This string is the whole parcel payload, so any state added to the class must be derived
        // from it or written to the Parcel separately.
        json = jsonObject.toString();
        for (JSONObject jsonMatchData : OptaJson.list(jsonObject, MATCH_DATA)) {
            matchData.add(new MatchData(jsonMatchData));
        }
    }

    public PreviousMeetings(Parcel in) {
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

    public static final Creator<PreviousMeetings> CREATOR = new Creator<PreviousMeetings>() {
        @Override
        public PreviousMeetings createFromParcel(Parcel in) {
            return new PreviousMeetings(in);
        }

        @Override
        public PreviousMeetings[] newArray(int size) {
            return new PreviousMeetings[size];
        }
    };
}

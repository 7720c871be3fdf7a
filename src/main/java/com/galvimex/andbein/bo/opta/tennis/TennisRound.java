/*
 * Models one round of a tennis draw with its matches, built from a JSON object whose text is kept
 * so the round can be parcelled. The nested matches are not Parcelable, so the parcel holds only
 * that text. The parcel constructor runs the JSON constructor again, which rebuilds id, name and
 * the match list in the same way.
 */
package com.galvimex.andbein.bo.opta.tennis;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A round of a tennis draw (TAB7 "rounds" → "round"): {"@attributes": {"id": "7", "name":
 * "Final"}, "match": [{"@attributes": {"id": "1", "date": "2016-06-05 14:00:00", "status":
 * "played", "player1_id": "12", "player1_name": "...", "player2_id": "13", "player2_name":
 * "...", "winner": "1", "score": "6-4 6-3"}}]}. A parcel carries the JSON, parsed again.
 */
public class TennisRound implements Parcelable {

    private static final String MATCH = "match";

    /**
     * Text of the whole round object as received, and the only thing written to a parcel. It stays
     * in step with the parsed fields because all of them are final and set from the same object.
     */
    private final String json;
    public final String id;
    public final String name;
    public final ArrayList<TennisMatch> match = new ArrayList<>();

    public TennisRound(JSONObject jsonObject) {
        // Taken before any parsing, so a parcelled copy sees exactly the object this instance was
        // built from.
        json = jsonObject.toString();
        id = OptaJson.attr(jsonObject, "id", "");
        name = OptaJson.attr(jsonObject, "name", "");
        // The match list is created empty with the object, so it is never null; it keeps the
        // feed's order and stays empty when OptaJson.list yields nothing.
        for (JSONObject jsonMatch : OptaJson.list(jsonObject, MATCH)) {
            match.add(new TennisMatch(jsonMatch));
        }
    }

    protected TennisRound(Parcel in) {
        // Delegating to the JSON constructor means any change to how a round or match is read also
        // applies to parcelled copies.
        this(OptaJson.parse(in.readString()));
    }

    /**
     * A match of the round; winner is "1" or "2" once played, empty before.
     */
    public static class TennisMatch {
        public final String id;
        public final String date;
        public final String status;
        public final String player1_id;
        public final String player1_name;
        public final String player2_id;
        public final String player2_name;
        public final String winner;
        public final String score;

        /**
         * All values stay as the feed's strings, empty when absent; date and score are not parsed
         * here.
         */
        TennisMatch(JSONObject jsonObject) {
            id = OptaJson.attr(jsonObject, "id", "");
            date = OptaJson.attr(jsonObject, "date", "");
            status = OptaJson.attr(jsonObject, "status", "");
            player1_id = OptaJson.attr(jsonObject, "player1_id", "");
            player1_name = OptaJson.attr(jsonObject, "player1_name", "");
            player2_id = OptaJson.attr(jsonObject, "player2_id", "");
            player2_name = OptaJson.attr(jsonObject, "player2_name", "");
            winner = OptaJson.attr(jsonObject, "winner", "");
            score = OptaJson.attr(jsonObject, "score", "");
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

    public static final Creator<TennisRound> CREATOR = new Creator<TennisRound>() {
        @Override
        public TennisRound createFromParcel(Parcel in) {
            return new TennisRound(in);
        }

        @Override
        public TennisRound[] newArray(int size) {
            return new TennisRound[size];
        }
    };
}

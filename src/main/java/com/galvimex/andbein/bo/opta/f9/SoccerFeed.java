package com.galvimex.andbein.bo.opta.f9;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The F9 (match details) feed, given its "SoccerFeed" object. "SoccerDocument" may be an object
 * or an array (first element used); soccerDocument stays null when absent. A parcel carries the
 * feed JSON and the team names already localised, and is parsed again when read.
 */
public class SoccerFeed implements Parcelable {

    private static final String SOCCERDOCUMENT = "SoccerDocument";

    private final String json;
    public final SoccerDocument soccerDocument;

    public SoccerFeed(Context context, JSONObject jsonObject) {
        this(context, jsonObject, null);
    }

    private SoccerFeed(Context context, JSONObject jsonObject, ArrayList<String> teamNames) {
        json = jsonObject.toString();
        final JSONObject jsonSoccerDocument = OptaJson.first(jsonObject, SOCCERDOCUMENT);
        soccerDocument = jsonSoccerDocument != null
                ? new SoccerDocument(context, jsonSoccerDocument, teamNames) : null;
    }

    public SoccerFeed(Parcel in) {
        this(null, OptaJson.parse(in.readString()), in.createStringArrayList());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(json);
        final ArrayList<String> names = new ArrayList<>();
        if (soccerDocument != null) {
            // In the feed's "Team" order, in which SoccerDocument reads them back.
            for (JSONObject jsonTeam : OptaJson.list(OptaJson.first(OptaJson.parse(json), SOCCERDOCUMENT), "Team")) {
                for (Team team : soccerDocument.team) {
                    if (team.uID.equals(OptaJson.attr(jsonTeam, "uID", ""))) {
                        names.add(team.Name);
                        break;
                    }
                }
            }
        }
        dest.writeStringList(names);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<SoccerFeed> CREATOR = new Creator<SoccerFeed>() {
        @Override
        public SoccerFeed createFromParcel(Parcel in) {
            return new SoccerFeed(in);
        }

        @Override
        public SoccerFeed[] newArray(int size) {
            return new SoccerFeed[size];
        }
    };
}

package com.galvimex.andbein.bo.opta.f2;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The F2 (match preview) feed, given its "MatchPreviews" object: {"Match": {"Form": {"Team":
 * [...]}, "PreviousMeetings": {"MatchData": [...]}}, "Entities": {"Teams": {"Team": [...]}}}.
 * match and entities are null when absent. A parcel carries the JSON, parsed again when read.
 */
public class MatchPreviews implements Parcelable {

    private static final String MATCH = "Match";
    private static final String ENTITIES = "Entities";
    private static final String FORM = "Form";
    private static final String PREVIOUS_MEETINGS = "PreviousMeetings";
    private static final String TEAM = "Team";
    private static final String TEAMS = "Teams";
    private static final String FORM_TEXT = "FormText";

    private final String json;
    public final PreviewMatch match;
    public final Entities entities;

    public MatchPreviews(JSONObject jsonObject) {
        json = jsonObject.toString();
        final JSONObject jsonMatch = OptaJson.first(jsonObject, MATCH);
        match = jsonMatch != null ? new PreviewMatch(jsonMatch) : null;
        final JSONObject jsonEntities = jsonObject.optJSONObject(ENTITIES);
        entities = jsonEntities != null ? new Entities(jsonEntities) : null;
    }

    public MatchPreviews(Parcel in) {
        this(OptaJson.parse(in.readString()));
    }

    /**
     * The previewed match: the recent form of both teams and their previous meetings.
     */
    public static class PreviewMatch {
        public final Form form;
        public final PreviousMeetings previousMeetings;

        PreviewMatch(JSONObject jsonObject) {
            final JSONObject jsonForm = jsonObject.optJSONObject(FORM);
            form = jsonForm != null ? new Form(jsonForm) : null;
            final JSONObject jsonMeetings = jsonObject.optJSONObject(PREVIOUS_MEETINGS);
            previousMeetings = jsonMeetings != null ? new PreviousMeetings(jsonMeetings) : null;
        }
    }

    /**
     * One "Team" per side, home first.
     */
    public static class Form {
        public final ArrayList<FormTeam> team = new ArrayList<>();

        Form(JSONObject jsonObject) {
            for (JSONObject jsonTeam : OptaJson.list(jsonObject, TEAM)) {
                team.add(new FormTeam(jsonTeam));
            }
        }
    }

    /**
     * A team's form: its uID and its last results, most recent last ("WWDLW").
     */
    public static class FormTeam {
        public final Attributes attributes;
        public final String FormText;

        FormTeam(JSONObject jsonObject) {
            attributes = new Attributes(jsonObject);
            FormText = OptaJson.text(jsonObject, FORM_TEXT);
        }
    }

    /**
     * The teams named in the feed ("Teams" → "Team").
     */
    public static class Entities {
        public final Teams teams;

        Entities(JSONObject jsonObject) {
            final JSONObject jsonTeams = jsonObject.optJSONObject(TEAMS);
            teams = new Teams(jsonTeams != null ? jsonTeams : new JSONObject());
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

    public static final Creator<MatchPreviews> CREATOR = new Creator<MatchPreviews>() {
        @Override
        public MatchPreviews createFromParcel(Parcel in) {
            return new MatchPreviews(in);
        }

        @Override
        public MatchPreviews[] newArray(int size) {
            return new MatchPreviews[size];
        }
    };
}

/*
 * Reads one RU2 table from JSON, its name attribute and its team rows. It carries the table
 * through a Parcel as the name followed by the typed team list.
 */
package com.galvimex.andbein.bo.opta.ru2;

import android.os.Parcel;
import android.os.Parcelable;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * A table of RU2 (a pool, or the whole league): its name and its "team" rows in feed order.
 */
public class Group implements Parcelable {

    private static final String NAME = "name";
    private static final String TEAM = "team";

    public final String name;
    public final ArrayList<Team> team = new ArrayList<>();

    Group(JSONObject jsonObject) {
        // Passes "" as the fallback for a table with no name attribute.
        name = OptaJson.attr(jsonObject, NAME, "");
        for (JSONObject jsonTeam : OptaJson.list(jsonObject, TEAM)) {
            team.add(new Team(jsonTeam));
        }
    }

    protected Group(Parcel in) {
        name = in.readString();
        in.readTypedList(team, Team.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Written in the order the Parcel constructor reads: the name first, then the team list
        // through Team.CREATOR.
        dest.writeString(name);
        dest.writeTypedList(team);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Group> CREATOR = new Creator<Group>() {
        @Override
        public Group createFromParcel(Parcel in) {
            return new Group(in);
        }

        @Override
        public Group[] newArray(int size) {
            return new Group[size];
        }
    };
}

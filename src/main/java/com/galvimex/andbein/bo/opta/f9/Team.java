package com.galvimex.andbein.bo.opta.f9;

import android.content.Context;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

/**
 * A "Team" of F9: {"Name": "...", "@attributes": {"uID": "t3"}, "Player": [...]}. Name is the
 * display name, localised like the F1 teams.
 */
public class Team {

    private static final String UID = "uID";
    private static final String PLAYER = "Player";

    public final String Name;
    public final String uID;
    public final ArrayList<Player> player = new ArrayList<>();

    /**
     * With a null name, the name is localised with the context (or kept as in the feed without
     * one).
     */
    Team(Context context, JSONObject jsonObject, String name) {
        if (name == null) {
            final com.galvimex.andbein.bo.opta.f1.Team f1Team = context != null
                    ? new com.galvimex.andbein.bo.opta.f1.Team(context, jsonObject) : null;
            name = f1Team != null ? f1Team.getTeamName() : jsonObject.optString("Name");
        }
        Name = name;
        uID = OptaJson.attr(jsonObject, UID, "");
        for (JSONObject jsonPlayer : OptaJson.list(jsonObject, PLAYER)) {
            player.add(new Player(jsonPlayer));
        }
    }

    public String getTeamLogoUrl() {
        return String.format(Locale.ENGLISH, "http://team-logos.example/%s@2x.png", uID);
    }

    /**
     * Empty when no player has this ref.
     */
    public String getPlayerName(String playerRef) {
        for (Player aPlayer : player) {
            if (aPlayer.uID.equalsIgnoreCase(playerRef)) {
                return aPlayer.name;
            }
        }
        return "";
    }
}

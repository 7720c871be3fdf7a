/*
 * Reads one team of the preview entities: its attributes, its display name from the element's text
 * value, and a logo address made by inserting the uID unchanged, such as "t3".
 */
package com.galvimex.andbein.bo.opta.f2;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.Locale;

import org.json.JSONObject;

/**
 * A team of the F2 entities: {"@attributes": {"uID": "t3"}, "@value": "Arsenal"}.
 */
public class TeamsTeam {

    public final Attributes attributes;
    public final String value;

    TeamsTeam(JSONObject jsonObject) {
        attributes = new Attributes(jsonObject);
        // optString returns an empty string when the key is missing, so value is never null.
        value = jsonObject.optString(OptaJson.VALUE);
    }

    public String getTeamLogoUrl() {
        return String.format(Locale.ENGLISH, "http://team-logos.example/%s@2x.png", attributes.uID);
    }
}

package com.galvimex.andbein.bo.opta.f9;

import android.text.TextUtils;

import com.galvimex.andbein.bo.opta.OptaJson;

import org.json.JSONObject;

/**
 * A "Player" of an F9 team: {"@attributes": {"uID": "p1"}, "PersonName":
 * {"First": "...", "Last": "...", "Known": "..."}}. name is the known name, else first and last.
 */
public class Player {

    private static final String UID = "uID";
    private static final String PERSON_NAME = "PersonName";
    private static final String FIRST = "First";
    private static final String LAST = "Last";
    private static final String KNOWN = "Known";

    public final String uID;
    public final String name;

    Player(JSONObject jsonObject) {
        uID = OptaJson.attr(jsonObject, UID, "");
        final JSONObject personName = jsonObject.optJSONObject(PERSON_NAME);
        final String known = OptaJson.text(personName, KNOWN);
        name = !TextUtils.isEmpty(known) ? known
                : (OptaJson.text(personName, FIRST) + " " + OptaJson.text(personName, LAST)).trim();
    }
}

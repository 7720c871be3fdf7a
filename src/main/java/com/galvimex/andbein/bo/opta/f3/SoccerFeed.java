package com.galvimex.andbein.bo.opta.f3;

import android.content.Context;

import com.galvimex.andbein.bo.opta.OptaJson;

import org.json.JSONObject;

/**
 * The F3 (standings) feed, given its "SoccerFeed" object. "SoccerDocument" may be an object or an
 * array (first element used); a feed without it gives an empty document.
 */
public class SoccerFeed {

    private static final String SOCCERDOCUMENT = "SoccerDocument";

    public final SoccerDocument soccerDocument;

    public SoccerFeed(Context context, JSONObject jsonObject) {
        final JSONObject jsonSoccerDocument = OptaJson.first(jsonObject, SOCCERDOCUMENT);
        soccerDocument = new SoccerDocument(context,
                jsonSoccerDocument != null ? jsonSoccerDocument : new JSONObject());
    }
}

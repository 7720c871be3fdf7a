package com.galvimex.andbein.bo.smile;

import org.json.JSONObject;

/**
 * One "hydra:member" entry of the Smile site list: its id and the slug SiteContainer matches.
 */
public class Site {

    private static final String ID = "id";
    private static final String SLUG = "slug";

    public final String id;
    public final String slug;

    public Site(JSONObject jsonObject) {
        id = jsonObject.optString(ID);
        slug = jsonObject.optString(SLUG);
    }
}

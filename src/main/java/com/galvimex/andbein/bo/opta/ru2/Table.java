package com.galvimex.andbein.bo.opta.ru2;

import com.galvimex.andbein.bo.opta.OptaJson;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * The RU2 (rugby standings) feed, given its "table" object: {"comp": {"group": [{"@attributes":
 * {"name": "Pool A"}, "team": [{"@attributes": {...}}]}]}}. A league has a single group. A missing
 * table or comp gives no groups.
 */
public class Table {

    private static final String COMP = "comp";
    private static final String GROUP = "group";

    public final Comp comp;

    public Table(JSONObject jsonObject) {
        comp = new Comp(OptaJson.first(jsonObject, COMP));
    }

    public static class Comp {
        public final ArrayList<Group> groups = new ArrayList<>();

        Comp(JSONObject jsonObject) {
            for (JSONObject jsonGroup : OptaJson.list(jsonObject, GROUP)) {
                groups.add(new Group(jsonGroup));
            }
        }
    }
}

/*
 * Fetches every basketball match of a season through the parent worker's request and round reader.
 * It gathers the matches of all rounds into one list and keeps a window around the current time:
 * up to PREV_COUNT past matches, then up to NEXT_COUNT upcoming ones, both in date order.
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;

import com.galvimex.andbein.bo.opta.OptaJson;
import com.galvimex.andbein.bo.opta.basket_matches.Match;
import com.galvimex.andbein.data.RequestManagerHelper;

import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * The matches of a season ("SEASON_ID") around now: the last PREV_COUNT played and the next
 * NEXT_COUNT, by date, under "result".
 */
public class GetResultsPrevNextBasketWorker extends GetResultsBasketWorker {

    public static final int PREV_COUNT = 5;
    public static final int NEXT_COUNT = 5;

    public GetResultsPrevNextBasketWorker(Context context) {
        super(context);
    }

    @Override
    protected String getType() {
        return SEASON;
    }

    @Override
    protected String getId(Bundle requestData) {
        return String.valueOf(requestData.getInt(RequestManagerHelper.SEASON_ID));
    }

    @Override
    public Bundle parseJson(String json, Bundle data) {
        final Bundle result = data == null ? new Bundle() : data;
        final ArrayList<Match> matches = new ArrayList<>();
        // The matches of every round go into one list; round boundaries are dropped before the
        // split.
        for (JSONObject jRound : getRounds(json)) {
            for (JSONObject jMatch : OptaJson.list(jRound, MATCH)) {
                matches.add(new Match(jMatch));
            }
        }
        // The clock is read once and passed in, so prevNext itself depends only on its arguments.
        result.putParcelableArrayList("result", prevNext(matches, System.currentTimeMillis()));
        return result;
    }

    /**
     * With 8 past and 3 upcoming matches this gives past[3..7] followed by next[0..2], 8 in all.
     * With none on either side it gives an empty list.
     */
    static ArrayList<Match> prevNext(ArrayList<Match> matches, long now) {
        final ArrayList<Match> past = new ArrayList<>();
        final ArrayList<Match> next = new ArrayList<>();
        // A match dated exactly at now counts as played.
        for (Match match : matches) {
            (match.date <= now ? past : next).add(match);
        }
        final java.util.Comparator<Match> byDate = new java.util.Comparator<Match>() {
            @Override
            public int compare(Match lhs, Match rhs) {
                // Compares the two longs directly rather than subtracting them, since the
                // difference could overflow an int.
                return lhs.date < rhs.date ? -1 : (lhs.date == rhs.date ? 0 : 1);
            }
        };
        Collections.sort(past, byDate);
        Collections.sort(next, byDate);
        // subList is only a view, so the window is copied into a new list before the next matches
        // are added.
        final ArrayList<Match> result = new ArrayList<>(past.subList(Math.max(0, past.size() - PREV_COUNT), past.size()));
        result.addAll(next.subList(0, Math.min(NEXT_COUNT, next.size())));
        return result;
    }
}

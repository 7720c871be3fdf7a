/*
 * Builds the round ids for the parent basketball results request, which does the fetching and
 * parsing: the Round list under ROUND becomes comma-joined ids.
 */
package com.galvimex.andbein.workers.opta;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.galvimex.andbein.bo.opta.basket_rounds.Round;
import com.galvimex.andbein.data.RequestManagerHelper;

import java.util.ArrayList;

/**
 * The matches of several rounds ("ROUND", the play-off rounds) in one request: the round ids go
 * comma-separated.
 */
public class GetResultsForRoundsBasketWorker extends GetResultsBasketWorker {

    public GetResultsForRoundsBasketWorker(Context context) {
        super(context);
    }

    @Override
    protected String getId(Bundle requestData) {
        // With no list under ROUND the loop is skipped and the id is empty; rounds 12 and 15 give
        // "12,15".
        final ArrayList<Round> rounds = requestData.getParcelableArrayList(RequestManagerHelper.ROUND);
        final ArrayList<String> ids = new ArrayList<>();
        if (rounds != null) {
            for (Round round : rounds) {
                ids.add(String.valueOf(round.round_id));
            }
        }
        return TextUtils.join(",", ids);
    }
}

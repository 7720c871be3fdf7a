package com.galvimex.andbein.fragments.opta.motorsports.results;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.fragments.opta.rugby.results.HomePhoneResultsRugbyFragment;
import com.galvimex.andbein.master.R;

/**
 * The races of the motorsports season (MS1 races, one Bundle of attributes each): race name, date
 * and winner once run; headed like the rugby results on the home page.
 */
public class HomePhoneResultsMotorSportsFragment extends HomePhoneResultsRugbyFragment {

    /** Attributes of an MS1 race. */
    public static final String NAME = "name";
    public static final String DATE = "date";
    public static final String WINNER = "winner";

    public static Fragment newInstance(int ribbonId, String catId) {
        return setArguments(new HomePhoneResultsMotorSportsFragment(), ribbonId, catId);
    }

    @Override
    protected DataService.WORKER_TYPE getWorkerType() {
        return DataService.WORKER_TYPE.OPTA_GET_RESULTS_MOTORSPORTS;
    }

    @Override
    protected Bundle getRequestBundle() {
        return null;
    }

    @Override
    protected void bindRow(View row, Bundle race) {
        ((TextView) row.findViewById(R.id.team1)).setText(race.getString(NAME));
        ((TextView) row.findViewById(R.id.score)).setText(race.getString(DATE));
        ((TextView) row.findViewById(R.id.team2)).setText(race.getString(WINNER));
    }
}

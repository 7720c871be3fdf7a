/*
 * Tablet layout of the soccer live-events list: inflates fgt_lg_list_events_tablet, suppresses the
 * list footer, and wires optional leagues and standings buttons that open their screens with no
 * extras.
 */
package com.galvimex.andlivegaming.fragments.soccer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;
import com.galvimex.utils.AlphaButton;

public class LiveEventsListTabletFragment extends LiveEventsListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_list_events_tablet, container, false);
    }

    @Override
    protected void setListFooter() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        View btnLeagues = view.findViewById(R.id.leaguesBtn);
        // Either button may be absent from the layout. When present, it must be an AlphaButton for
        // the cast, and its label is upper-cased with the default locale.
        if (btnLeagues != null) {
            ((AlphaButton) btnLeagues).setText(getString(R.string.gc_my_leagues_up).toUpperCase());
            btnLeagues.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentActionHelper.startMyLeaguesActivity(getActivity(), null);
                }
            });
        }

        View btnRankings = view.findViewById(R.id.rankingBtn);
        if (btnRankings != null) {
            ((AlphaButton) btnRankings).setText(getString(R.string.gc_standing).toUpperCase());
            btnRankings.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    IntentActionHelper.startRankingActivity(getActivity(), null);
                }
            });
        }
        // Requests the events once the buttons are wired; the inherited onResume also calls
        // refresh.
        refresh();
    }
}

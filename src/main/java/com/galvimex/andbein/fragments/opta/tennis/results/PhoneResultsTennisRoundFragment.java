/*
 * Shows the matches of one round of a tennis draw, with the winner in bold and the score, or the
 * match date when the score is empty. The round comes in the arguments and can be replaced later
 * through setData. The fragment makes no request of its own, so both request callbacks are empty.
 * Subclasses can put a header above the list through addHeader.
 */
package com.galvimex.andbein.fragments.opta.tennis.results;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.opta.tennis.TennisRound;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.master.R;


/**
 * The matches of a round of a tennis draw ("result"): the two players, the winner in bold, and the
 * score once played or else the date.
 */
public class PhoneResultsTennisRoundFragment extends NetcoDataFragment {

    /**
     * Values of a match's winner field: "1" bolds player 1, "2" bolds player 2, and anything else,
     * null included, leaves both normal.
     */
    public static final String WINNER_1 = "1";
    public static final String WINNER_2 = "2";

    protected ListView mListView;
    protected ArrayListAdapter<TennisRound.TennisMatch> mAdapter;
    protected TennisRound mRound;
    protected int mRibbonId;

    public static Fragment newInstance(TennisRound round, int ribbonId) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("result", round);
        bundle.putInt("ID", ribbonId);
        PhoneResultsTennisRoundFragment frag = new PhoneResultsTennisRoundFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Leaves mRound null when the "result" argument is absent, and the adapter then starts
            // without data.
            mRound = getArguments().getParcelable("result");
            mRibbonId = getArguments().getInt("ID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_results_tennis_round_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) findViewById(R.id.list);
        // Called before setAdapter so that any subclass header is in place first.
        addHeader();
        mAdapter = new ArrayListAdapter<TennisRound.TennisMatch>(mRound == null ? null : mRound.match) {
            @Override
            public int getLayoutId() {
                return R.layout.item_results_match;
            }

            @Override
            public View doGetView(int position, View row, ViewGroup parent, TennisRound.TennisMatch item) {
                final TextView player1 = (TextView) row.findViewById(R.id.team1);
                final TextView player2 = (TextView) row.findViewById(R.id.team2);
                player1.setText(item.player1_name);
                player2.setText(item.player2_name);
                player1.setTypeface(null, WINNER_1.equals(item.winner) ? Typeface.BOLD : Typeface.NORMAL);
                player2.setTypeface(null, WINNER_2.equals(item.winner) ? Typeface.BOLD : Typeface.NORMAL);
                ((TextView) row.findViewById(R.id.score)).setText(item.score.length() > 0 ? item.score : item.date);
                return row;
            }
        };
        mListView.setAdapter(mAdapter);
    }

    /**
     * Hook for a list header; it must be added before the adapter is set.
     */
    protected void addHeader() {
    }

    public void setData(TennisRound round) {
        // Kept so that a view created after this call builds its adapter from the new round;
        // onCreate, though, overwrites mRound with the argument round, so a call made before
        // onCreate is undone.
        mRound = round;
        if (mAdapter != null) {
            // Before onViewCreated there is no adapter and the round is only stored.
            mAdapter.setData(round == null ? null : round.match);
        }
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
    }
}

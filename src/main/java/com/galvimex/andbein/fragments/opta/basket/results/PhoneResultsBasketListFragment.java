/*
 * Shows basketball match results grouped by round in an expandable phone list, either for one
 * round or for a list of play-off rounds. The two newInstance overloads store the rounds under the
 * same "ROUND" key and record which form was used in the "LIST" flag. onCreate reads that flag to
 * decide how to unpack the rounds, and makeRequest picks the matching worker type. A request is
 * made on every onResume, and its result goes through setData. setData creates the adapter on the
 * first data and afterwards only replaces that adapter's data. When exactly one round comes back,
 * the list selects the first match still to come.
 */
package com.galvimex.andbein.fragments.opta.basket.results;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.adapters.basket.PhoneResultListBasketAdapter;
import com.galvimex.andbein.bo.opta.basket_matches.Match;
import com.galvimex.andbein.bo.opta.basket_rounds.Round;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.HeaderSectionListView;

import java.util.ArrayList;

public class PhoneResultsBasketListFragment extends NetcoDataFragment {

    /**
     * setData casts this to PhoneResultListBasketAdapter when refreshing, so an override of
     * getListAdapter must return that type.
     */
    protected BaseExpandableListAdapter mPhoneResultListBasketAdapter;
    /**
     * This is bound in onViewCreated and stays null before then.
     */
    protected HeaderSectionListView     mListView;

    protected ArrayList<Round>          mPlayOffs;
    protected Round                     mRound;

    /**
     * This is true when the list overload was used. It picks the request in makeRequest and the
     * emptiness rule in setData.
     */
    protected boolean                   isPlayOffs;

    protected int                       mRibbonId;

    protected AppSettings.LEAGUES       mLeague;

    public static Fragment newInstance(int id, Round round) {

        Bundle bundle = new Bundle();
        bundle.putInt("ID", id);
        bundle.putParcelable("ROUND", round);
        bundle.putBoolean("LIST", false);
        PhoneResultsBasketListFragment frag = new PhoneResultsBasketListFragment();
        frag.setArguments(bundle);
        return frag;
    }

    public static Fragment newInstance(int id, ArrayList<Round> rounds) {

        Bundle bundle = new Bundle();
        bundle.putInt("ID", id);
        bundle.putParcelableArrayList("ROUND", rounds);
        bundle.putBoolean("LIST", true);
        PhoneResultsBasketListFragment frag = new PhoneResultsBasketListFragment();
        frag.setArguments(bundle);
        return frag;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag defaults to false when it is absent, so such arguments are read as a single
        // round.
        isPlayOffs = getArguments().getBoolean("LIST", false);
        if (isPlayOffs) {
            mPlayOffs = getArguments().getParcelableArrayList("ROUND");
        } else {
            mRound = getArguments().getParcelable("ROUND");
        }
        mRibbonId = getArguments().getInt("ID");
        mLeague = AppSettings.getLeagueFromRibbonid(mRibbonId);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Requesting in onResume reloads the results each time the fragment comes back. Repeat
        // results then update the existing adapter.
        makeRequest();
    }

    protected void makeRequest() {
        if (isPlayOffs) {
            loadRequest(DataService.WORKER_TYPE.OPTA_GET_RESULTS_FOR_ROUNDS_BASKET,
                    RequestManagerHelper.getResultsForRoundsBundle(mPlayOffs));
        } else {
            // With no round, no request is made and no callback follows.
            if (mRound != null)
                loadRequest(DataService.WORKER_TYPE.OPTA_GET_RESULTS_BASKET,
                        RequestManagerHelper.getRoundBundle(mRound.round_id));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_results_basket_table_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (HeaderSectionListView) findViewById(R.id.list);
        ActivityHelper.startLoaderAnimation(getView());
    }

    /**
     * Only mRibbonId changes here; mLeague keeps the value computed in onCreate.
     */
    public void setRibbonId(int id) {
        mRibbonId = id;
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle data) {
        if (data == null) {
            onRequestFinishedError(workerType, null);
        } else {
            switch (workerType) {
                case OPTA_GET_RESULTS_BASKET:
                    setData(data);
                    break;
                case OPTA_GET_RESULTS_FOR_ROUNDS_BASKET:
                    setData(data);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle data) {
        switch (workerType) {
            case OPTA_GET_RESULTS_BASKET:
                Util.setNoResults(this);
            case OPTA_GET_RESULTS_FOR_ROUNDS_BASKET:
                Util.setNoResults(this);
                break;

            default:
                break;
        }
    }

    public void setData(Bundle data) {
        if (getActivity() == null)
            return;
        if (data == null) {
            Util.setNoResults(this);
        } else {
            // The name is fully qualified because this result Round is a different type from the
            // basket_rounds.Round used in the arguments.
            final ArrayList<com.galvimex.andbein.bo.opta.basket_matches.Round> rounds =
                    data.getParcelableArrayList("result");
            if (rounds == null || rounds.size() <= 0) {
                Util.setNoResults(this);
            } else {

                // In single-round mode, one returned round with a null or empty match list counts
                // as no results. In play-off mode the same response is still shown. For example,
                // rounds = [round with match = []] shows no results only when isPlayOffs is false.
                if (!isPlayOffs && rounds.size() == 1 &&
                        (rounds.get(0).match == null || rounds.get(0).match.size() == 0)) {
                    Util.setNoResults(this);
                } else {
                    Util.switchViewSwitcher(this);

                    // On the first data, every group is expanded and group clicks are consumed by
                    // returning true, so groups cannot be collapsed.
                    if (mPhoneResultListBasketAdapter == null) {
                        mPhoneResultListBasketAdapter = getListAdapter(rounds);
                        mListView.setAdapter(mPhoneResultListBasketAdapter);
                        for (int i = 0; i < mPhoneResultListBasketAdapter.getGroupCount(); i++) {
                            mListView.expandGroup(i);
                        }
                        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                                return true;
                            }

                        });
                    } else {
                        ((PhoneResultListBasketAdapter) mPhoneResultListBasketAdapter).setData(rounds);
                    }
                    // With one round, the child at getCurrentPosition in group 0 is selected, and
                    // that group is expanded if needed.
                    if (rounds.size() == 1) {
                        mListView.setSelectedChild(0, getCurrentPosition(rounds), true);
                    }
                }
            }
        }
    }

    /**
     * Returns the index of the first match whose date is later than System.currentTimeMillis(), or
     * the last index if none is. For example, dates past, past, future give 2, and three past
     * dates also give 2. A null match list gives 0, while an empty list gives -1.
     */
    protected int getCurrentPosition(ArrayList<com.galvimex.andbein.bo.opta.basket_matches.Round> rounds) {
        int matchPos = 0;
        com.galvimex.andbein.bo.opta.basket_matches.Round round = rounds.get(0);
        if (round.match == null)
            return matchPos;
        long now = System.currentTimeMillis();
        for (Match match : round.match) {
            if (match.date > now) {
                return matchPos;
            }
            matchPos++;
        }
        return round.match.size() - 1;
    }

    /**
     * This factory is overridable, but setData's refresh cast needs a
     * PhoneResultListBasketAdapter.
     */
    protected BaseExpandableListAdapter getListAdapter(ArrayList<com.galvimex.andbein.bo.opta.basket_matches.Round> rounds) {
        return new PhoneResultListBasketAdapter(getActivity(), rounds);
    }

}

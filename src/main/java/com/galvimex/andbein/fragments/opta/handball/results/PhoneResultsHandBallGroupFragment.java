/*
 * Shows the matches of one DisplayGroup, passed in the arguments, as an always-expanded list, and
 * opens a match center screen when a match is tapped. The group itself is not fetched again here.
 * Instead, each resume and the auto-refresh load OPTA_GET_MATCH_CENTER_HANDBALL_MATCHES. Those
 * stats matches are kept in mMatches only to turn a tapped result into a match center id.
 */
package com.galvimex.andbein.fragments.opta.handball.results;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;

import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.adapters.handball.PhoneHandBallResultsAdapter;
import com.galvimex.andbein.bo.opta.handball_results.DisplayGroup;
import com.galvimex.andbein.bo.opta.handball_stats.matches.Match;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.HeaderSectionListView;

import java.util.ArrayList;

public class PhoneResultsHandBallGroupFragment extends NetcoDataFragment {
    protected BaseExpandableListAdapter mAdapter;
    protected HeaderSectionListView mListView;
    protected DisplayGroup mDisplayGroup;
    protected int mRibbonId;
    /**
     * Stats matches used for the tap lookup. The list is empty until the first successful response
     * and is left unchanged when a request fails.
     */
    protected ArrayList<Match> mMatches;

    /**
     * Stores the group under "result" and the ribbon id under "ID", the keys onCreate checks for.
     */
    public static Fragment newInstance(DisplayGroup displayGroup, int ribbonId) {
        final Bundle bundle = new Bundle();
        bundle.putInt("ID", ribbonId);
        bundle.putParcelable("result", displayGroup);

        final PhoneResultsHandBallGroupFragment frag = new PhoneResultsHandBallGroupFragment();
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Each key is read only if present, so missing arguments leave mDisplayGroup null and
        // mRibbonId 0.
        if (getArguments() != null) {
            if (getArguments().containsKey("result")) {
                mDisplayGroup = getArguments().getParcelable("result");
            }

            if (getArguments().containsKey("ID")) {
                mRibbonId = getArguments().getInt("ID");
            }
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_results_matchday, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Initialize list with its adapter, all groups expanded
        mListView = (HeaderSectionListView) findViewById(R.id.list);
        // Hook called before the adapter is set, so a subclass can add list headers first.
        addHeader();

        mAdapter = createAdapter();
        mListView.setAdapter(mAdapter);

        // Every group is expanded once here. The group click listener below consumes taps, so no
        // group can be collapsed.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }

        setOnChildItemClick();
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(final ExpandableListView parent, final View v,
                    final int groupPosition, final long id) {
                return true;
            }
        });

        mMatches = new ArrayList<Match>();
        addAutoRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The match list is requested on every resume, including the first, so the id lookup stays
        // current.
        loadRequest(DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_HANDBALL_MATCHES, null);
    }

    protected void addAutoRefresh() {
        final int time = ActivityHelper.getAutoRefreshPeriod(getActivity());
        addAutoRefresh(time, DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_HANDBALL_MATCHES);
    }

    protected void addHeader() {
    }

    protected BaseExpandableListAdapter createAdapter() {
        return new PhoneHandBallResultsAdapter(getActivity(), mDisplayGroup, mRibbonId);
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WORKER_TYPE workerType,
            final Bundle payload) {
        switch (workerType) {
            case OPTA_GET_MATCH_CENTER_HANDBALL_MATCHES:
                // A null payload keeps the previous list. A missing "result" key makes mMatches
                // null, which the click handler checks for.
                if (payload != null) {
                    mMatches = payload.getParcelableArrayList("result");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(final DataService.WORKER_TYPE workerType,
            final Bundle payload) {
    }

    /**
     * Replaces the shown group. The adapter is updated only when it is a
     * PhoneHandBallResultsAdapter.
     */
    public void setData(final DisplayGroup displayGroup) {
        mDisplayGroup = displayGroup;

        if (mAdapter != null && mAdapter instanceof PhoneHandBallResultsAdapter) {
            ((PhoneHandBallResultsAdapter) mAdapter).setData(displayGroup);
        }
    }

    protected void setOnChildItemClick() {
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(final ExpandableListView parent, final View v,
                    final int groupPosition, final int childPosition, final long id) {

                // The child is a results Match, a different type from the stats Match held in
                // mMatches.
                final com.galvimex.andbein.bo.opta.handball_results.Match match =
                        (com.galvimex.andbein.bo.opta.handball_results.Match) mAdapter.getChild(
                                groupPosition, childPosition);

                // Open the match center for the stats match matching the clicked result
                if (match != null && mMatches != null && mMatches.size() > 0) {
                    // Links the two types by comparing the result's match_id with each stats
                    // MatchID, using ==; the first hit supplies its ID for the intent. Example: a
                    // result with match_id 7 opens the stats match whose MatchID is 7, passing
                    // that match's ID rather than 7. With no hit, or before mMatches loads, the
                    // tap does nothing.
                    for (final Match x : mMatches) {
                        if (match.match_id == x.MatchID) {
                            final Intent intent =
                                    IntentActionHelper.getMatchCenterHandBallIntent(getActivity());
                            intent.putExtras(RequestManagerHelper.getMatchIdBundle(x.ID));
                            startActivity(intent);
                            break;
                        }
                    }
                }

                // Returns false, so the tap is not reported as handled.
                return false;
            }
        });
    }
}

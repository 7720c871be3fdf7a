/*
 * Loads a match's head-to-head history and lists the previous meetings below a header. onCreate
 * reads the match id. onViewCreated binds the list, builds the adapter with whatever meetings and
 * teams are held, adds a non-selectable header row, attaches the adapter and starts the request.
 * The success callback unpacks MatchPreviews from "result", pushes meetings and teams into the
 * adapter and adds the header child fragment into R.id.container once. Subclasses swap the adapter
 * and header through createAdapter and initializeListHeader.
 */
package com.galvimex.andbein.fragments.opta.foot.matchcenter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.galvimex.andbein.abstracts.NetcoDataChildFragment;
import com.galvimex.andbein.adapters.soccer.TabletMatchCenterHistoryAdapter;
import com.galvimex.andbein.bo.opta.f2.MatchPreviews;
import com.galvimex.andbein.bo.opta.f2.PreviousMeetings;
import com.galvimex.andbein.bo.opta.f2.Teams;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.master.R;

public class TabletMatchCenterSoccerHistoryFragment extends NetcoDataChildFragment {
    /**
     * Tag of the header child fragment, looked up so the header is added only once.
     */
    protected static final String HEADER_HISTORY = "History";
    /**
     * Stays 0 when the arguments carry no "ID".
     */
    protected long mMatchId;
    protected MatchPreviews mMatchPreviews;
    /**
     * Transaction from the latest initializeListHeader call; it is committed only when the header
     * is missing.
     */
    protected FragmentTransaction ft;
    protected PreviousMeetings mPreviousMeetings;
    protected Teams mTeams;
    protected ListView mListView;
    protected TabletMatchCenterHistoryAdapter mAdapter;

    public static Fragment newInstance(long id) {
        Bundle b = new Bundle();
        b.putLong("ID", id);
        TabletMatchCenterSoccerHistoryFragment fgt = new TabletMatchCenterSoccerHistoryFragment();
        fgt.setArguments(b);
        return fgt;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("ID"))
            mMatchId = getArguments().getLong("ID");
    }

    protected void makeRequest() {
        // RequestManagerHelper wraps the id in a request bundle; the response returns through
        // onRequestFinishedSuccess with the same worker type.
        loadRequest(DataService.WORKER_TYPE.OPTA_GET_MATCH_CENTER_FOOT_HISTORY, RequestManagerHelper.getMatchIdBundle(mMatchId));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_match_center_soccer_detail_history, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView = (ListView) findViewById(R.id.list);

        // On first creation meetings and teams are still null; the adapter is filled later through
        // setData when the response arrives.
        mAdapter = createAdapter(mPreviousMeetings, mTeams);

        LayoutInflater inflater = getActivity().getLayoutInflater();
        View header = inflater.inflate(R.layout.item_header_history, mListView, false);
        // The header row is added before setAdapter; older ListView versions reject header views
        // added after an adapter is set. Passing false makes the row non-selectable.
        mListView.addHeaderView(header, null, false);

        mListView.setAdapter(mAdapter);
        // A new request is made every time the view is created, so a recreated view reloads its
        // data.
        makeRequest();
    }

    protected void initializeListHeader() {
        if (getActivity() == null)
            return;

        // A transaction is begun on every call but committed only when no header with the tag
        // exists yet.
        ft = getChildFragmentManager().beginTransaction();
        if (getChildFragmentManager().findFragmentByTag(HEADER_HISTORY) == null) {
            ft.replace(R.id.container, TabletMatchCenterSoccerHistoryHeaderFragment.newInstance(mMatchPreviews, mPreviousMeetings), HEADER_HISTORY).commitAllowingStateLoss();
        }

    }

    protected TabletMatchCenterHistoryAdapter createAdapter(PreviousMeetings previousMeetings, Teams teams) {
        mAdapter = new TabletMatchCenterHistoryAdapter(getActivity(), previousMeetings, teams);
        return mAdapter;
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle resultData) {
        // Results that arrive after the view is destroyed are ignored.
        if (getView() == null)
            return;

        switch (workerType) {
            case OPTA_GET_MATCH_CENTER_FOOT_HISTORY:
                if (resultData != null) {
                    // Meetings and teams keep their earlier values when the new result lacks a
                    // match or entities.
                    mMatchPreviews = resultData.getParcelable("result");
                    if (mMatchPreviews != null) {
                        if (mMatchPreviews.match != null)
                            mPreviousMeetings = mMatchPreviews.match.previousMeetings;
                        if (mMatchPreviews.entities != null)
                            mTeams = mMatchPreviews.entities.teams;
                    }
                    // The adapter and header are updated only once teams are known;
                    // mPreviousMeetings may still be null at that point.
                    if (mTeams != null) {
                        mAdapter.setData(mPreviousMeetings, mTeams);
                        initializeListHeader();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Errors are ignored, so the list keeps whatever it showed before.
     */
    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle resultData) {
    }
}

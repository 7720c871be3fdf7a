/*
 * Displays the matches of one match day in an expandable list with every group kept open. Clicking
 * a match opens either a live-match screen or the match center. The match day comes from the
 * "result" argument or from a later setData call, and the ribbon id comes from "ID". onViewCreated
 * builds the view in a fixed order: find the list, run the addHeader hook, create the adapter
 * through the createAdapter hook, then expand the groups and attach the listeners. Subclasses
 * change behaviour by overriding these hooks.
 */
package com.galvimex.andbein.fragments.opta.foot.results;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.adapters.soccer.PhoneResultsAdapter;
import com.galvimex.andbein.bo.opta.f1.Match;
import com.galvimex.andbein.bo.opta.f1.MatchDay;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.helpers.AppHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.utils.HeaderSectionListView;

public class PhoneResultsSoccerMatchDayFragment extends NetcoDataFragment {

    /**
     * Assigned in onViewCreated, so it is null before the view exists; setData checks for this.
     */
    protected HeaderSectionListView mListView;
    protected PhoneResultsAdapter mAdapter;
    /**
     * May stay null when the fragment was created without a match day.
     */
    protected MatchDay mMatchDay;
    protected int mRibbonId;

    /**
     * @param matchDay {@link MatchDay} object
     * @return {@link PhoneResultsSoccerMatchDayFragment}
     */
    public static Fragment newInstance(MatchDay matchDay, int ribbonId) {
        Bundle bundle = new Bundle();
        // Without a match day the "result" key is left out, and onCreate then leaves mMatchDay
        // null.
        if (matchDay != null) {
            bundle.putParcelable("result", matchDay);
        }
        bundle.putInt("ID", ribbonId);
        PhoneResultsSoccerMatchDayFragment frag = new PhoneResultsSoccerMatchDayFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null && getArguments().containsKey("result")) {
            mMatchDay = getArguments().getParcelable("result");
        }
        // Reads the ribbon id that decides which click path is taken in setOnChildItemClick.
        mRibbonId = getArguments().getInt("ID");
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_results_matchday, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (HeaderSectionListView) findViewById(R.id.list);
        // The header hook runs before the adapter is set, so subclass headers exist when the list
        // first binds its data.
        addHeader();
        mAdapter = createAdapter();
        mListView.setAdapter(mAdapter);
        // Every group is expanded after the adapter is set, because groups start collapsed.
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
        setOnChildItemClick();
        // Returning true consumes the group click, so a user can never collapse a group.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(final ExpandableListView parent, final View v, final int groupPosition,
                                        final long id) {
                return true;
            }
        });
    }

    /**
     * Empty hook; subclasses add list headers here.
     */
    protected void addHeader() {

    }

    protected PhoneResultsAdapter createAdapter() {
        return new PhoneResultsAdapter(getActivity(), mMatchDay, mRibbonId);
    }

    /**
     * This fragment issues no requests of its own, so both result callbacks are left empty.
     */
    @Override
    public void onRequestFinishedSuccess(final DataService.WORKER_TYPE workerType, final Bundle payload) {

    }

    @Override
    public void onRequestFinishedError(final DataService.WORKER_TYPE workerType, final Bundle payload) {

    }

    /**
     * Called before the view exists, this only stores the match day, and createAdapter picks it up
     * later; once the view exists it updates the adapter and re-expands every group, since new
     * groups start collapsed.
     */
    public void setData(MatchDay matchDay) {
        mMatchDay = matchDay;
        if (mAdapter != null && mListView != null) {
            mAdapter.setMatchDay(mMatchDay);
            for (int i = 0; i < mAdapter.getGroupCount(); i++) {
                mListView.expandGroup(i);
            }
        }
    }

    protected void setOnChildItemClick() {
        mListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                final Match match = (Match) mAdapter.getChild(groupPosition, childPosition);
                if (match != null) {
                    // Outside the USA, a match in the Champions League or Europa League ribbon
                    // opens the live-match screen as a finished match; every other case opens the
                    // match center.
                    if (!AppHelper.isUsa() &&
                            (mRibbonId == R.id.ribbon_menu_champions_league || mRibbonId == R.id.ribbon_menu_ligue_europa)) {
                        // The outer condition guarantees one of the two branches below assigns
                        // league, so it is never null when used.
                        AppSettings.LEAGUES league = null;
                        if (mRibbonId == R.id.ribbon_menu_champions_league) {
                            league = AppSettings.getLeagueFromRibbonid(R.id.ribbon_menu_champions_league);
                        } else if (mRibbonId == R.id.ribbon_menu_ligue_europa) {
                            league = AppSettings.getLeagueFromRibbonid(R.id.ribbon_menu_ligue_europa);
                        }
                        final String mPipelineId = AppSettings.getPipelineId(getApplicationContext(), league);
                        // Builds a live match with status "finished" from the result's ids,
                        // timestamp, team names and scores; the match id is cast down to int.
                        final com.galvimex.andbein.bo.live.Match liveMatch = new com.galvimex.andbein.bo.live.Match((int) match.matchId, match.timestamp, match
                                .teamHome.getTeamName(), match.teamAway.getTeamName(), league.getName(getActivity()), mPipelineId, "finished",
                                match.scoreHome, match.scoreAway, match.teamHome.uID, match.teamAway.uID, 0, 0, 0, 0, true);
                        startActivity(IntentActionHelper.getXtraLiveIntent(getActivity(), liveMatch, league.getRibbonId()));
                    } else {
                        // A negative score on either side skips the match center, so tapping such
                        // a match does nothing.
                        if (match.scoreHome >= 0 && match.scoreAway >= 0) {
                            final Intent intent = IntentActionHelper.getMatchCenterSoccerIntent(getApplicationContext());
                            intent.putExtras(RequestManagerHelper.getMatchIdBundle(match.matchId));
                            startActivity(intent);
                        }
                    }
                }
                // Returns false, reporting the click as not consumed.
                return false;
            }
        });
    }
}

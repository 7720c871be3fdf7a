/*
 * Shows a league's results, chosen from the ribbon id. onCreate maps the ribbon to a league and
 * sport. onViewCreated then either puts a single child fragment in containerResults, for handball,
 * rugby and motorsports, or requests a list of entries for the other sports. On success,
 * setEntries fills the spinner with labels and picks a position, and showEntry replaces the child
 * fragment tagged RESULTS. Later spinner picks reach showEntry through onItemSelected, and
 * mShownPosition keeps the programmatic selection from being shown twice. Soccer also
 * auto-refreshes.
 */
package com.galvimex.andbein.fragments.opta;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.opta.f1.MatchDay;
import com.galvimex.andbein.bo.opta.tennis.TennisRound;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.fragments.opta.basket.results.PhoneResultsBasketListFragment;
import com.galvimex.andbein.fragments.opta.foot.results.PhoneResultsSoccerMatchDayFragment;
import com.galvimex.andbein.fragments.opta.handball.results.PhoneResultsHandBallFragment;
import com.galvimex.andbein.fragments.opta.motorsports.results.HomePhoneResultsMotorSportsFragment;
import com.galvimex.andbein.fragments.opta.rugby.results.HomePhoneResultsRugbyFragment;
import com.galvimex.andbein.fragments.opta.tennis.results.PhoneResultsTennisRoundFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

/**
 * The results of the league of a ribbon entry ("ID"), by its sport: soccer by match day (the
 * current one first), tennis by round and basketball by round, picked in a spinner; handball by
 * group, rugby and motorsports as one list.
 */
public class PhoneResultsFragment extends NetcoDataFragment implements AdapterView.OnItemSelectedListener {

    /**
     * Tag of the child fragment in containerResults. It is used to find that child again after
     * recreation and on a soccer refresh.
     */
    public static final String RESULTS = "Results";

    protected int mRibbonId;
    protected AppSettings.LEAGUES mLeague;
    protected AppSettings.SPORTS mSport;
    protected Spinner mSpinner;
    /** Match days, tennis rounds or basketball rounds of the spinner. */
    protected ArrayList<?> mEntries;
    /**
     * -1 means nothing has been shown yet, so the first selected position differs from it and is
     * shown.
     */
    protected int mShownPosition = -1;

    public static Fragment newInstance(int ribbonId) {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", ribbonId);
        PhoneResultsFragment frag = new PhoneResultsFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    protected int getRibbonId() {
        return mRibbonId;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRibbonId = getArguments().getInt("ID");
        mLeague = AppSettings.getLeagueFromRibbonid(mRibbonId);
        // A ribbon with no league falls back to football, so makeRequest takes its default soccer
        // branch. mLeague itself stays null in that case.
        mSport = mLeague == null ? AppSettings.SPORTS.FOOTBALL : mLeague.getSport();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_results, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSpinner = (Spinner) findViewById(R.id.spinner);
        mSpinner.setOnItemSelectedListener(this);
        ActivityHelper.startLoaderAnimation(getView());
        final Fragment whole = createWholeResultsFragment();
        if (whole != null) {
            mSpinner.setVisibility(View.GONE);
            // This path makes no request, so the loader is switched away at once and the child
            // fragment supplies the content.
            Util.switchViewSwitcher(this);
            // After recreation the child manager restores the tagged fragment, so a new one is
            // added only when none exists. The freshly created whole fragment is discarded
            // otherwise.
            if (getChildFragmentManager().findFragmentByTag(RESULTS) == null) {
                getChildFragmentManager().beginTransaction().replace(R.id.containerResults, whole, RESULTS).commit();
            }
        } else {
            makeRequest();
            // Only soccer auto-refreshes, with the same worker and bundle as the default branch of
            // makeRequest.
            if (mSport == AppSettings.SPORTS.FOOTBALL) {
                addAutoRefresh(RequestManagerHelper.getTennisResultsBundle(mRibbonId), ActivityHelper.getAutoRefreshPeriod(getActivity()),
                        DataService.WORKER_TYPE.OPTA_GET_RESULTS_SOCCER);
            }
        }
    }

    /**
     * The fragment showing all the results of the sports with no spinner, else null.
     */
    protected Fragment createWholeResultsFragment() {
        // Football, tennis and basketball fall to default and return null, which sends
        // onViewCreated down the spinner path.
        switch (mSport) {
            case HANDBALL:
                return createHandBallFragment();
            case RUGBY:
                return HomePhoneResultsRugbyFragment.newInstance(mRibbonId, null);
            case MOTORSPORTS:
                return HomePhoneResultsMotorSportsFragment.newInstance(mRibbonId, null);
            default:
                return null;
        }
    }

    /**
     * Protected, so a subclass can supply a different handball fragment.
     */
    protected Fragment createHandBallFragment() {
        return PhoneResultsHandBallFragment.newInstance(mRibbonId);
    }

    protected void makeRequest() {
        switch (mSport) {
            case TENNIS:
                loadRequest(DataService.WORKER_TYPE.OPTA_GET_RESULTS_TENNIS, RequestManagerHelper.getTennisResultsBundle(mRibbonId));
                break;
            case BASKETBALL:
                // mLeague is non-null here, because a null league would have set mSport to
                // FOOTBALL. Its id for the activity becomes the season id.
                loadRequest(DataService.WORKER_TYPE.OPTA_GET_BASKET_ROUNDS, RequestManagerHelper.getSeasonBundle(mLeague.getOptaId(getActivity())));
                break;
            default:
                loadRequest(DataService.WORKER_TYPE.OPTA_GET_RESULTS_SOCCER, RequestManagerHelper.getTennisResultsBundle(mRibbonId));
                break;
        }
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
        // Results arriving after the view is gone, or with no payload, are dropped.
        if (getView() == null || payload == null) {
            return;
        }
        switch (workerType) {
            case OPTA_GET_RESULTS_SOCCER: {
                final ArrayList<MatchDay> matchDays = payload.getParcelableArrayList("result");
                // refresh is true only when a spinner adapter already exists and the new list has
                // as many match days as the old one. For example, 38 before and 38 now keeps the
                // spinner and its selection.
                final boolean refresh = mEntries != null && matchDays != null && mEntries.size() == matchDays.size()
                        && mSpinner.getAdapter() != null;
                // mEntries is replaced in both branches, so later spinner picks build fragments
                // from the new match days.
                mEntries = matchDays;
                if (refresh) {
                    // Same match days: the one shown gets its new scores.
                    final Fragment shown = getChildFragmentManager().findFragmentByTag(RESULTS);
                    if (shown instanceof PhoneResultsSoccerMatchDayFragment) {
                        ((PhoneResultsSoccerMatchDayFragment) shown).setData(matchDays.get(mSpinner.getSelectedItemPosition()));
                    }
                } else {
                    // "position" is the 1-based current match day: 12 selects index 11. If the key
                    // is absent, getInt returns 0, and the resulting -1 makes setEntries fall back
                    // to index 0.
                    setEntries(payload.getInt("position") - 1);
                }
                break;
            }
            case OPTA_GET_RESULTS_TENNIS:
            case OPTA_GET_BASKET_ROUNDS:
                // Tennis and basketball have no current-entry hint, so they open at the first
                // round.
                mEntries = payload.getParcelableArrayList("result");
                setEntries(0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
        // An error shows "no results" only if nothing was ever loaded, so a failed soccer refresh
        // leaves the current results on screen.
        if (mEntries == null) {
            Util.setNoResults(this);
        }
    }

    /**
     * Fills the spinner and shows the entry at that position (the first one when out of range).
     */
    protected void setEntries(int position) {
        // A null or empty list shows the no-results state and leaves the spinner and child
        // untouched.
        if (mEntries == null || mEntries.isEmpty()) {
            Util.setNoResults(this);
            return;
        }
        Util.switchViewSwitcher(this);
        final ArrayList<String> labels = new ArrayList<>();
        for (Object entry : mEntries) {
            labels.add(getLabel(entry));
        }
        mSpinner.setAdapter(new ArrayAdapter<>(getActivity(), R.layout.item_spinner_results, R.id.text, labels));
        // Out-of-range hints become 0: with 38 entries, -1 or 40 both select the first match day.
        final int selection = position >= 0 && position < mEntries.size() ? position : 0;
        // setSelection reports to onItemSelected later. showEntry has already set mShownPosition
        // by then, so the child is not replaced a second time.
        mSpinner.setSelection(selection);
        showEntry(selection);
    }

    protected String getLabel(Object entry) {
        if (entry instanceof MatchDay) {
            return getString(R.string.results_match_day, ((MatchDay) entry).day);
        } else if (entry instanceof TennisRound) {
            return ((TennisRound) entry).name;
        } else if (entry instanceof com.galvimex.andbein.bo.opta.basket_rounds.Round) {
            return ((com.galvimex.andbein.bo.opta.basket_rounds.Round) entry).name;
        }
        // Entries of any other type are labelled with their toString().
        return String.valueOf(entry);
    }

    protected void showEntry(int position) {
        mShownPosition = position;
        // commitAllowingStateLoss lets a result that arrives after the activity saved its state
        // still replace the child instead of throwing.
        getChildFragmentManager().beginTransaction().replace(R.id.containerResults, createEntryFragment(mEntries.get(position)), RESULTS)
                .commitAllowingStateLoss();
    }

    /**
     * The list of a match day, a tennis round or a basketball round.
     */
    protected Fragment createEntryFragment(Object entry) {
        if (entry instanceof MatchDay) {
            return PhoneResultsSoccerMatchDayFragment.newInstance((MatchDay) entry, mRibbonId);
        } else if (entry instanceof TennisRound) {
            return PhoneResultsTennisRoundFragment.newInstance((TennisRound) entry, mRibbonId);
        }
        // Every entry that is not a MatchDay or a TennisRound is cast to a basketball Round, so
        // mEntries must hold only these three types.
        return PhoneResultsBasketListFragment.newInstance(mRibbonId, (com.galvimex.andbein.bo.opta.basket_rounds.Round) entry);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // The guard skips positions beyond the current entries.
        if (mEntries != null && position < mEntries.size()) {
            // The selection made by setEntries is already shown.
            if (position != mShownPosition) {
                showEntry(position);
            }
        }
    }

    /**
     * Losing the selection keeps the child that is currently shown.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
}

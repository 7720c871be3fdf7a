/*
 * Shows a league's standings as four-string rows in one ListView. onCreate maps the ribbon id to a
 * sport. onViewCreated either hands handball to a child fragment, or builds the adapter and starts
 * a request plus an auto refresh with the same worker and bundle. onRequestFinishedSuccess
 * flattens the result through addRows into title rows and data rows, then replaces the adapter
 * data. Each callback checks getWorkerType, so only this sport's worker updates the list. mAdapter
 * stays null on the handball path, which makes both callbacks return early.
 */
package com.galvimex.andbein.fragments.opta;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.opta.f3.Round;
import com.galvimex.andbein.bo.opta.f3.TeamRecord;
import com.galvimex.andbein.bo.opta.handball_table.Group;
import com.galvimex.andbein.bo.opta.handball_table.Ranking;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.fragments.opta.handball.PhoneStandingsHandBallFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

/**
 * The standings of the league of a ribbon entry ("ID"), by its sport, as one table of position,
 * name, played and points: soccer (general table, or one table per round of a cup), rugby (per
 * group when several), basketball (per group), tennis (men's ranking) and motorsports (drivers).
 * Handball has its own tabbed groups.
 */
public class PhoneStandingsFragment extends NetcoDataFragment {

    /**
     * Tag of the handball child fragment, used to find it again after recreation.
     */
    public static final String STANDINGS = "Standings";

    /** Attributes of an MS2 driver. */
    public static final String DRIVER_POSITION = "position";
    /**
     * addRows reads these keys from each driver Bundle with getString. An absent key gives null
     * text in that column.
     */
    public static final String DRIVER_NAME = "name";
    public static final String DRIVER_POINTS = "points";

    protected int mRibbonId;
    protected AppSettings.SPORTS mSport;
    protected ListView mListView;
    /**
     * Each row is {position, name, played, points}; title rows leave every column but the name
     * empty.
     */
    protected ArrayListAdapter<String[]> mAdapter;

    public static Fragment newInstance(int ribbonId) {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", ribbonId);
        PhoneStandingsFragment frag = new PhoneStandingsFragment();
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
        final AppSettings.LEAGUES league = AppSettings.getLeagueFromRibbonid(mRibbonId);
        // A ribbon with no league is treated as football and uses the soccer standings worker.
        mSport = league == null ? AppSettings.SPORTS.FOOTBALL : league.getSport();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_standings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mSport == AppSettings.SPORTS.HANDBALL) {
            findViewById(R.id.list).setVisibility(View.GONE);
            Util.switchViewSwitcher(this);
            // The child manager restores the tagged fragment after recreation, so a new one is
            // added only when none exists.
            if (getChildFragmentManager().findFragmentByTag(STANDINGS) == null) {
                getChildFragmentManager().beginTransaction().replace(R.id.containerStanding, createHandBallFragment(), STANDINGS).commit();
            }
            // Returning here leaves mListView and mAdapter null, and both result callbacks test
            // mAdapter before doing anything.
            return;
        }
        mListView = (ListView) findViewById(R.id.list);
        mAdapter = new ArrayListAdapter<String[]>(new ArrayList<String[]>()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_standings_row;
            }

            // Columns are read by index 0 to 3, so every row array built by addRows, row and title
            // must have four items.
            @Override
            public View doGetView(int position, View row, ViewGroup parent, String[] item) {
                ((TextView) row.findViewById(R.id.position)).setText(item[0]);
                ((TextView) row.findViewById(R.id.team)).setText(item[1]);
                ((TextView) row.findViewById(R.id.played)).setText(item[2]);
                ((TextView) row.findViewById(R.id.points)).setText(item[3]);
                return row;
            }
        };
        mListView.setAdapter(mAdapter);
        ActivityHelper.startLoaderAnimation(getView());
        // getRequestBundle is called twice, so the first load and the auto refresh each get their
        // own bundle.
        loadRequest(getWorkerType(), getRequestBundle());
        addAutoRefresh(getRequestBundle(), ActivityHelper.getAutoRefreshPeriod(getActivity()), getWorkerType());
    }

    protected Fragment createHandBallFragment() {
        return PhoneStandingsHandBallFragment.newInstance(mRibbonId);
    }

    protected DataService.WORKER_TYPE getWorkerType() {
        switch (mSport) {
            case RUGBY:
                return DataService.WORKER_TYPE.OPTA_GET_STANDINGS_RUGBY;
            case TENNIS:
                return DataService.WORKER_TYPE.OPTA_GET_STANDINGS_TENNIS;
            case MOTORSPORTS:
                return DataService.WORKER_TYPE.OPTA_GET_STANDINGS_MOTORSPORTS;
            case BASKETBALL:
                return DataService.WORKER_TYPE.OPTA_GET_STANDINGS_BASKET;
            default:
                return DataService.WORKER_TYPE.OPTA_GET_STANDINGS_SOCCER;
        }
    }

    protected Bundle getRequestBundle() {
        // Every sport asks for the GENERAL table of this ribbon.
        return RequestManagerHelper.getStandingsBundle(RequestManagerHelper.STANDINGS_TYPES.GENERAL, mRibbonId);
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
        // The callback ignores results from other workers, a missing payload, and the handball
        // case, where there is no adapter.
        if (workerType != getWorkerType() || payload == null || mAdapter == null) {
            return;
        }
        final ArrayList<String[]> rows = new ArrayList<>();
        // A "rounds" list marks a cup. The records of each round are stored in the payload under
        // that round's id.
        final ArrayList<Round> rounds = payload.getParcelableArrayList("rounds");
        if (rounds != null) {
            // A cup: one table per round.
            for (Round round : rounds) {
                // Each round gets a title row carrying its value, followed by its records.
                rows.add(title(round.value));
                addRows(rows, payload.<Parcelable>getParcelableArrayList(round.id));
            }
        } else {
            addRows(rows, payload.<Parcelable>getParcelableArrayList("result"));
        }
        // The whole row list is replaced each time, so an auto refresh does not append duplicate
        // rows.
        mAdapter.setData(rows);
        // Empty rows, including a payload without "rounds" or "result", show the no-results state.
        if (rows.isEmpty()) {
            Util.setNoResults(this);
        } else {
            Util.switchViewSwitcher(this);
        }
    }

    private static String[] title(String name) {
        // A title row shows the name only: for example, {"", name, "", ""}.
        return new String[]{"", name, "", ""};
    }

    protected void addRows(ArrayList<String[]> rows, ArrayList<Parcelable> items) {
        if (items == null) {
            return;
        }
        // Items of any other type are skipped without adding a row.
        for (Parcelable item : items) {
            if (item instanceof TeamRecord) {
                final TeamRecord record = (TeamRecord) item;
                rows.add(row(record.getPosition(), record.getTeamName(), record.getPlayed(), record.getPoints()));
            } else if (item instanceof com.galvimex.andbein.bo.opta.ru2.Team) {
                final com.galvimex.andbein.bo.opta.ru2.Team team = (com.galvimex.andbein.bo.opta.ru2.Team) item;
                rows.add(row(team.position, team.name, team.played, team.points));
            } else if (item instanceof com.galvimex.andbein.bo.opta.ru2.Group) {
                final com.galvimex.andbein.bo.opta.ru2.Group group = (com.galvimex.andbein.bo.opta.ru2.Group) item;
                rows.add(title(group.name));
                // A rugby group adds its title and then recurses over its teams, so they are
                // listed under that title.
                addRows(rows, new ArrayList<Parcelable>(group.team));
            } else if (item instanceof Group) {
                final Group group = (Group) item;
                rows.add(title(group.title));
                // A handball group without a results table contributes only its title row.
                if (group.resultstable != null) {
                    for (Ranking ranking : group.resultstable.ranking) {
                        rows.add(row(ranking.rank, ranking.club_name, ranking.matches_total, ranking.points));
                    }
                }
            } else if (item instanceof com.galvimex.andbein.bo.opta.tab15.Ranking) {
                final com.galvimex.andbein.bo.opta.tab15.Ranking ranking = (com.galvimex.andbein.bo.opta.tab15.Ranking) item;
                // A tennis ranking puts the country in the played column; rank and points are
                // turned into strings.
                rows.add(new String[]{String.valueOf(ranking.rank), ranking.name, ranking.country, String.valueOf(ranking.points)});
            } else if (item instanceof Bundle) {
                final Bundle driver = (Bundle) item;
                // A driver row leaves the played column empty.
                rows.add(new String[]{driver.getString(DRIVER_POSITION), driver.getString(DRIVER_NAME), "",
                        driver.getString(DRIVER_POINTS)});
            }
        }
    }

    private static String[] row(int position, String name, int played, int points) {
        // Converts the numbers to strings: (3, name, 10, 22) becomes {"3", name, "10", "22"}.
        return new String[]{String.valueOf(position), name, String.valueOf(played), String.valueOf(points)};
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
        // An error shows "no results" only when the list is still empty, so a failed refresh keeps
        // the last table.
        if (workerType == getWorkerType() && mAdapter != null && mAdapter.getCount() == 0) {
            Util.setNoResults(this);
        }
    }
}

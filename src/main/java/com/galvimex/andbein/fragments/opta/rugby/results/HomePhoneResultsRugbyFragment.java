/*
 * Lists a league's rugby fixtures, one Bundle per row, loading them itself and requesting them
 * again on the app's auto-refresh period. The first request starts in onViewCreated once the
 * adapter exists, and each success replaces the whole list. Subclasses keep the layout, header and
 * loading flow and change only the worker type, the request bundle and how a row is bound, as the
 * motorsports results do. When a category id is given, the list gets a header holding the ticker,
 * latest videos and news as child fragments.
 */
package com.galvimex.andbein.fragments.opta.rugby.results;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.fragments.fr.NewsFragment;
import com.galvimex.andbein.fragments.fr.PagerVideosFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

/**
 * The rugby fixtures and results of a league (RU1 fixtures, one Bundle of attributes each): home
 * team, score once played (else the kick-off) and away team. With a category id (the league's
 * home page) the list is headed by the ticker, the latest videos and the news of the category.
 */
public class HomePhoneResultsRugbyFragment extends NetcoDataFragment {

    /**
     * Child fragment tags, used to find the header fragments again instead of adding them twice.
     */
    public static final String TICKER = "Ticker";
    public static final String VIDEOS = "VIDEOS";
    public static final String NEWS = "News";

    /** Attributes of an RU1 fixture. */
    public static final String HOME_TEAM = "home_team_name";
    public static final String AWAY_TEAM = "away_team_name";
    public static final String HOME_SCORE = "home_score";
    public static final String AWAY_SCORE = "away_score";
    public static final String DATETIME = "date";

    protected int mRibbonId;
    protected String mCatId;
    protected ListView mListView;
    protected ArrayListAdapter<Bundle> mAdapter;

    public static Fragment newInstance(int ribbonId, String catId) {
        return setArguments(new HomePhoneResultsRugbyFragment(), ribbonId, catId);
    }

    /**
     * Shared by the subclass factories so every variant reads the same "ID" and "categoryId"
     * arguments in onCreate.
     */
    protected static Fragment setArguments(Fragment fragment, int ribbonId, String catId) {
        Bundle bundle = new Bundle();
        bundle.putInt("ID", ribbonId);
        bundle.putString("categoryId", catId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onCreate reads the arguments without a null check, so the fragment must be created
        // through newInstance or setArguments.
        mRibbonId = getArguments().getInt("ID");
        mCatId = getArguments().getString("categoryId");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_home_results_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) findViewById(R.id.list);
        // The header is added before setAdapter, since ListView header views are expected to be in
        // place before the adapter is set.
        if (mCatId != null) {
            addHeader();
        }
        mAdapter = new ArrayListAdapter<Bundle>(new ArrayList<Bundle>()) {
            @Override
            public int getLayoutId() {
                return R.layout.item_results_match;
            }

            @Override
            public View doGetView(int position, View row, ViewGroup parent, Bundle item) {
                bindRow(row, item);
                return row;
            }
        };
        mListView.setAdapter(mAdapter);
        ActivityHelper.startLoaderAnimation(getView());
        makeRequest();
        // Uses the same worker type and request bundle as the first load, so each refresh result
        // arrives in onRequestFinishedSuccess like the initial one.
        addAutoRefresh(getRequestBundle(), ActivityHelper.getAutoRefreshPeriod(getActivity()), getWorkerType());
    }

    protected DataService.WORKER_TYPE getWorkerType() {
        return DataService.WORKER_TYPE.OPTA_GET_RESULTS_RUGBY;
    }

    protected Bundle getRequestBundle() {
        return RequestManagerHelper.getTennisResultsBundle(mRibbonId);
    }

    protected void makeRequest() {
        loadRequest(getWorkerType(), getRequestBundle());
    }

    protected void bindRow(View row, Bundle fixture) {
        ((TextView) row.findViewById(R.id.team1)).setText(fixture.getString(HOME_TEAM));
        ((TextView) row.findViewById(R.id.team2)).setText(fixture.getString(AWAY_TEAM));
        // A score shows only when both sides have one: home "21" and away "17" give "21 - 17",
        // while home "21" with an empty or missing away score shows the date instead.
        final String home = fixture.getString(HOME_SCORE);
        final String away = fixture.getString(AWAY_SCORE);
        ((TextView) row.findViewById(R.id.score)).setText(!TextUtils.isEmpty(home) && !TextUtils.isEmpty(away)
                ? home + " - " + away : fixture.getString(DATETIME));
    }

    protected void addHeader() {
        mListView.addHeaderView(LayoutInflater.from(getActivity()).inflate(R.layout.header_home_category_phone, mListView, false));
        final FragmentManager fragmentManager = getChildFragmentManager();
        // The child fragment manager keeps its fragments when the view is re-created, so each
        // header fragment is added only when its tag is not already present.
        if (fragmentManager.findFragmentByTag(TICKER) == null) {
            fragmentManager.beginTransaction().replace(R.id.containerTicker, NetcoApplication.getTickerFragment(getActivity(), true), TICKER)
                    .commit();
        }
        if (fragmentManager.findFragmentByTag(VIDEOS) == null) {
            fragmentManager.beginTransaction().replace(R.id.containerVideos, PagerVideosFragment.newInstance(getString(R.string.latest_videos),
                    mCatId, mRibbonId, R.drawable.picto_title_videos), VIDEOS).commit();
        }
        if (fragmentManager.findFragmentByTag(NEWS) == null) {
            fragmentManager.beginTransaction().replace(R.id.containerNews, NewsFragment.newInstance(mCatId, mRibbonId), NEWS).commit();
        }
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
        // Ignores results from other workers and results that arrive after the view is gone.
        if (workerType == getWorkerType() && payload != null && getView() != null) {
            final ArrayList<Bundle> rows = payload.getParcelableArrayList("result");
            // The adapter gets the rows even when they are null or empty, so older rows are
            // cleared before the no-results view is chosen.
            mAdapter.setData(rows);
            if (rows == null || rows.isEmpty()) {
                Util.setNoResults(this);
            } else {
                Util.switchViewSwitcher(this);
            }
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
        // Shows no results only while nothing has been displayed yet; a failed refresh leaves the
        // earlier rows in place.
        if (workerType == getWorkerType() && mAdapter != null && mAdapter.getCount() == 0) {
            Util.setNoResults(this);
        }
    }
}

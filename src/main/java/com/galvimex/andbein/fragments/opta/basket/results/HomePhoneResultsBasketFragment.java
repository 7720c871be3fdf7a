/*
 * Shows a phone home list of a basketball league's previous and next matches, topped by a header
 * that hosts ticker, videos and news child fragments. onCreate reads the ribbon and category ids
 * that newInstance stored and maps the ribbon id to a league. makeRequest asks the data service
 * for that league's season matches, and the success callback hands the match list to setAdapter.
 * The first setAdapter call creates the adapter, adds the header and binds the list, while later
 * calls only refresh the adapter's data.
 */
package com.galvimex.andbein.fragments.opta.basket.results;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.abstracts.NetcoListFragment;
import com.galvimex.andbein.adapters.basket.HomePhoneResultBasketAdapter;
import com.galvimex.andbein.bo.opta.basket_matches.Match;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.data.RequestManagerHelper;
import com.galvimex.andbein.fragments.fr.NewsFragment;
import com.galvimex.andbein.fragments.fr.PagerVideosFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

public class HomePhoneResultsBasketFragment extends NetcoListFragment {

    protected int            mRibbonId;
    private String           mCatId;
    private AppSettings.LEAGUES mLeague;

    /**
     * Tags for the child fragments in the child fragment manager, letting addHeader skip any
     * fragment that already exists under its tag.
     */
    public static final String TICKER = "Ticker";
    public static final String VIDEOS = "VIDEOS";
    public static final String NEWS   = "News";

    /**
     * The keys "ID" and "categoryId" must match the ones onCreate reads back.
     */
    public static Fragment newInstance(int id, String catId) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", catId);
        bundle.putInt("ID", id);
        HomePhoneResultsBasketFragment frag = new HomePhoneResultsBasketFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRibbonId = getArguments().getInt("ID");
        mCatId = getArguments().getString("categoryId");
        // makeRequest uses this league to build the season request.
        mLeague = AppSettings.getLeagueFromRibbonid(mRibbonId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActivityHelper.startLoaderAnimation(getView());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_home_results_motorsports, container, false);
    }

    /**
     * setAdapter calls this once, just before binding the adapter to mListView. The header layout
     * supplies the three containers that the child fragments are placed into.
     */
    public void addHeader() {
        // Without a view nothing is added, and the header is not retried later, because mAdapter
        // is already set by then.
        if (getView() != null) {
            LayoutInflater inflater = LayoutInflater.from(getActivity());
            View view = inflater.inflate(R.layout.header_home_category_phone, mListView, false);
            mListView.addHeaderView(view);

            FragmentManager fragmentManager = getChildFragmentManager();

            // A fragment found under its tag, for example one the child fragment manager restored,
            // is kept rather than replaced. commitAllowingStateLoss lets the commit go ahead even
            // after state has been saved.
            Fragment fragmentToAttach = fragmentManager.findFragmentByTag(TICKER);
            if (fragmentToAttach == null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.containerTicker, getTickerFragment(), TICKER);
                ft.commitAllowingStateLoss();
            }

            fragmentToAttach = fragmentManager.findFragmentByTag(VIDEOS);
            if (fragmentToAttach == null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.containerVideos, getVideosFragment(), VIDEOS);
                ft.commitAllowingStateLoss();
            }

            fragmentToAttach = fragmentManager.findFragmentByTag(NEWS);
            if (fragmentToAttach == null) {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.replace(R.id.containerNews, getNewsFragment(), NEWS);
                ft.commitAllowingStateLoss();
            }
        }
    }

    private Fragment getTickerFragment() {
        return NetcoApplication.getTickerFragment(getActivity(), true);
    }

    protected Fragment getVideosFragment() {
        return PagerVideosFragment.newInstance(getString(R.string.latest_videos), mCatId, mRibbonId, R.drawable.picto_title_videos);
    }

    protected Fragment getNewsFragment() {
        return NewsFragment.newInstance(mCatId, mRibbonId);
    }

    /**
     * setAdapter uses this only when no adapter exists yet.
     */
    public ListAdapter createAdapter(ArrayList lists) {
        return new HomePhoneResultBasketAdapter(getActivity(), lists);
    }

    public void setViewVariables(View rootView) {
    }

    public void makeRequest() {
        // The season bundle is built from the league's provider id. The answer arrives in
        // onRequestFinishedSuccess or onRequestFinishedError.
        loadRequest(DataService.WORKER_TYPE.OPTA_GET_BASKET_PREV_NEXT_MATCHES, RequestManagerHelper.getSeasonBundle(mLeague.getOptaId(getActivity())));
    }

    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle data) {
        // A null bundle is routed to the error path, which shows the no-results state.
        if (data == null) {
            onRequestFinishedError(workerType, null);
        } else {
            switch (workerType) {
                case OPTA_GET_BASKET_PREV_NEXT_MATCHES:
                    ArrayList<Match> result = data.getParcelableArrayList("result");
                    // A missing list, or a fragment no longer attached to an activity, still goes
                    // through setAdapter with an empty list, so the header hiding and view switch
                    // below still run.
                    if (result == null || getActivity() == null) {
                        result = new ArrayList<Match>();
                        setAdapter(result);
                    } else {
                        setAdapter(result);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle data) {
        switch (workerType) {
            case OPTA_GET_BASKET_PREV_NEXT_MATCHES:
                // Only this worker type switches to the no-results state; other types are ignored.
                Util.setNoResults(this);
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> l, View v, int position, long id) {
    }

    protected void setAdapter(ArrayList lists) {
        // Null is replaced by an empty list so the size check below cannot fail.
        if (lists == null) {
            lists = new ArrayList();
        }

        if (mAdapter == null) {
            mAdapter = createAdapter(lists);

            addHeader();

            mListView.setAdapter(mAdapter);
        } else {
            setDataInAdapter(mAdapter, lists);
        }

        // With no matches, the view with id header is hidden.
        if (lists.size() == 0) {
            View view = findViewById(R.id.header);
            if (view != null)
                view.setVisibility(View.GONE);
        }

        // This runs on every path, whether the list is empty or not.
        Util.switchViewSwitcher(getView());
    }
}

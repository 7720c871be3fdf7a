/*
 * Builds the phone home screen: a list of upcoming programs under a header that hosts ticker,
 * recommended, videos and news child fragments. onViewCreated sets up an empty adapter, adds the
 * header, fills its containers, starts the loader animation, then issues FR_GET_NEXT_PROGRAMS and
 * schedules periodic refreshes of the same worker. Results arrive in onRequestFinishedSuccess,
 * which replaces the adapter data only when the returned list is non-empty, so an empty or failed
 * fetch keeps the rows already shown. A row tap is shifted past the header to index mResult and
 * opens live for that program's channel.
 */
package com.galvimex.andbein.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.adapters.fr.HomeScheduleAdapter;
import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.fragments.fr.NewsFragment;
import com.galvimex.andbein.fragments.fr.PagerNewsFragment;
import com.galvimex.andbein.fragments.fr.PagerVideosFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.helpers.IntentActionHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.tablet.HomeActivity;

import java.util.ArrayList;

public class HomePhoneFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener {

    /**
     * Child fragment manager and the transaction that initializeListHeader uses to fill the header
     * containers; both are reassigned on each call.
     */
    protected FragmentManager fragmentManager;

    protected FragmentTransaction ft;

    /**
     * Backing list for mAdapter and for click lookups; it is replaced, not mutated, when new
     * programs arrive.
     */
    protected ArrayList<Program> mResult;

    /**
     * Created by createAdapter; onRequestFinishedSuccess casts it to HomeScheduleAdapter, so an
     * override of createAdapter must return that type.
     */
    protected ListAdapter mAdapter;

    protected ListView mListView;

    /**
     * Tags for the header's child fragments; initializeListHeader looks each one up before adding
     * so a restored fragment is not added twice.
     */
    public static final String TICKER = "Ticker";

    public static final String RECOMMENDED = "RECOMMENDED";

    public static final String VIDEOS = "VIDEOS";

    public static final String NEWS = "News";

    public static Fragment newInstance() {
        return new HomePhoneFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed so onCreateOptionsMenu is called and the live-score entry can be added.
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_home_phone, container, false);
    }
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        this.mListView = (ListView) findViewById(R.id.list);

        // Starts empty; the list shows only the header until the first request succeeds.
        mResult = new ArrayList<Program>();
        this.mAdapter = createAdapter(this.mResult);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View header = inflater.inflate(R.layout.header_home_phone, this.mListView, false);
        // A null data object with isSelectable false keeps the header from behaving as a
        // selectable list row.
        this.mListView.addHeaderView(header, null, false);
        if (this.mListView != null) {
            this.mListView.setOnItemClickListener(this);
        }
        // The adapter is set after addHeaderView, the order older ListView versions require for
        // header views.
        mListView.setAdapter(this.mAdapter);

        // The header is already inflated here, so its containers can be found when the child
        // fragments are added.
        initializeListHeader();

        ActivityHelper.startLoaderAnimation(view);
        // Auto-refresh is registered after the first explicit request, using the same worker type.
        this.makeRequest();
        addAutoRefresh();

    }
    // =============================================================================================
    // Request methods
    // =============================================================================================

    public void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.FR_GET_NEXT_PROGRAMS, null);
    }

    protected void addAutoRefresh() {
        // The period comes from ActivityHelper for the current activity; the worker type matches
        // makeRequest so both feed the same callback branch.
        addAutoRefresh(ActivityHelper.getAutoRefreshPeriod(getActivity()), DataService.WORKER_TYPE.FR_GET_NEXT_PROGRAMS);
    }

    // =============================================================================================
    // Adapter methods
    // =============================================================================================

    public ListAdapter createAdapter(ArrayList arrayList) {
        // Takes a raw ArrayList; callers pass the empty mResult created in onViewCreated.
        return new HomeScheduleAdapter(arrayList);
    }

    // =============================================================================================
    // Menu, options and actionbar menu
    // =============================================================================================

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when the inherited mHasBeenPaused flag is set; the first load is already
        // issued by onViewCreated, so the first resume adds no second request.
        if (mHasBeenPaused)
            refresh(false);
        ActivityHelper.checkSpinner(getActivity(), 0);
    }

    public void refresh(boolean clicked) {
        // A user-triggered refresh first shows child 0 of the view's switcher; the silent refresh
        // from onResume skips this and keeps the current content visible.
        if (clicked)
            Util.switchViewSwitcher(getView(), 0);
        this.makeRequest();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        boolean is_match_center_enabled = this.getResources().getBoolean(com.galvimex.andbein.master.R.bool.is_match_center_enable);
        // The live-score entry exists only when the is_match_center_enable boolean resource is
        // true.
        if (is_match_center_enabled) {
            inflater.inflate(com.galvimex.andbein.master.R.menu.live_score_menu, menu);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        boolean handled = false;
        if (itemId == com.galvimex.andbein.master.R.id.live_score) {
            Intent intent = IntentActionHelper.getLiveScoreSoccerIntent(this.getActivity());
            startActivity(intent);
            handled = true;
        }
        // Any other item returns false without calling super, so other handlers may still process
        // it.
        return handled;
    }

    @Override
    protected void setActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayShowCustomEnabled(true);
    }

    protected void initializeListHeader() {
        // Without an attached activity there is no context to build the child fragments, so the
        // header is left empty.
        if (getActivity() == null)
            return;
        this.fragmentManager = getChildFragmentManager();
        ft = fragmentManager.beginTransaction();
        // adding the ticker
        if ((findViewById(com.galvimex.andbein.master.R.id.containerTicker) != null) && (fragmentManager.findFragmentByTag(TICKER) == null))
            ft.replace(com.galvimex.andbein.master.R.id.containerTicker, getTickerFragment(), TICKER);
        if (fragmentManager.findFragmentByTag(RECOMMENDED) == null)
            ft.replace(com.galvimex.andbein.master.R.id.containerRecommended, getRecommendedFragment(), RECOMMENDED);
        if (fragmentManager.findFragmentByTag(VIDEOS) == null)
            ft.replace(com.galvimex.andbein.master.R.id.containerVideos, getVideosFragment(), VIDEOS);
        if (fragmentManager.findFragmentByTag(NEWS) == null)
            ft.replace(com.galvimex.andbein.master.R.id.containerNews, getNewsFragment(), NEWS);
        // All additions go in one transaction; if every tag already exists it commits with no
        // operations.
        ft.commit();


    }


    @Override
    protected int getRibbonId() {
        return com.galvimex.andbein.master.R.id.ribbon_menu_home;
    }

    private Fragment getTickerFragment() {
        // Passes true to the application's ticker factory; the tablet screen passes false.
        return NetcoApplication.getTickerFragment(getActivity(), true);
    }

    protected Fragment getRecommendedFragment() {
        // Shown in the recommended slot but titled with the latest_videos string and the
        // ic_recommended icon.
        return PagerNewsFragment.newInstance(getString(R.string.latest_videos), null, getRibbonId(), com.galvimex.andbein.master.R.drawable.ic_recommended);
    }

    protected Fragment getVideosFragment() {
        return PagerVideosFragment.newInstance(getString(R.string.menu_vod_bein), null, getRibbonId(), com.galvimex.andbein.master.R.drawable.picto_title_videos);
    }

    protected Fragment getNewsFragment() {
        return NewsFragment.newInstance(null, getRibbonId());
    }

    protected String getEasyTrackerSectionTag() {
        return getString(com.galvimex.andbein.master.R.string.ga_section_home);
    }

    protected String getInterstitialAdId() {
        return getString(com.galvimex.andbein.master.R.string.dfp_home_splash);
    }

    protected String getAdId() {
        return getString(com.galvimex.andbein.master.R.string.dfp_home_banner);
    }
    // =============================================================================================
    // Data methods
    // =============================================================================================

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE type, Bundle data) {
        // Runs for every worker type, before the type is examined.
        Util.switchViewSwitcher(this);
        switch (type) {
            case FR_GET_NEXT_PROGRAMS:
            case MENA_GET_NEXT_PROGRAMS:
            case MENA_GET_LIVE_PROGRAMS:
            case FR_GET_LIVE_PROGRAMS:
            case US_GET_NEXT_PROGRAMS:
            case US_GET_LIVE_PROGRAMS:
                // Programs are read from the "result" parcelable list, the same key for FR, MENA
                // and US next or live workers.
                ArrayList<Program> result = data.getParcelableArrayList("result");
                // Example: a null or zero-size list leaves mResult and the adapter untouched, so
                // the screen keeps the previous schedule.
                if (result != null && result.size() > 0) {
                    mResult = result;
                    ((HomeScheduleAdapter) this.mAdapter).setData(mResult);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE type, Bundle extra) {
        // Errors only switch the view back; the FR_GET_NEXT_PROGRAMS case does nothing further, so
        // the list keeps its old data.
        Util.switchViewSwitcher(this);
        switch (type) {
            case FR_GET_NEXT_PROGRAMS:
                break;
            default:
                break;
        }
    }


    // =============================================================================================
    // Action methods
    // =============================================================================================

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions count header rows; with one header a tap at position 1 becomes index 0 of
        // mResult.
        position -= mListView.getHeaderViewsCount();
        // The size check keeps positions beyond the loaded list from reaching get.
        if (mResult != null && position < mResult.size()) {
            Program program = mResult.get(position);
            if (program != null) {
                // The EPG channel of the program is mapped to its SSO name before opening the live
                // screen.
                HomeActivity.goToLive(getActivity(), Program.getSsoNameByEpg(program.channel));
            }
        }
    }


}

/*
 * Shows handball results on a phone home screen: an expandable list of one DisplayGroup's matches,
 * a spinner to choose among all groups, and a list header holding ticker, videos and news child
 * fragments. onViewCreated wires the views, sends the first OPTA_GET_RESULTS_HANDBALL request and
 * registers an auto-refresh. The response is handled in onRequestFinishedSuccess, which stores the
 * groups in mData, picks one and passes it to both adapters. The spinner and the list share mData
 * and mDisplayGroup, and setData is the one path that loads a group into the list and expands it.
 */
package com.galvimex.andbein.fragments.opta.handball.results;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.ViewSwitcher;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.AppSettings;
import com.galvimex.andbein.NetcoApplication;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.adapters.handball.HandBallSpinnerAdapter;
import com.galvimex.andbein.adapters.handball.PhoneHandBallResultsAdapter;
import com.galvimex.andbein.bo.opta.handball_results.DisplayGroup;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.fragments.fr.NewsFragment;
import com.galvimex.andbein.fragments.fr.PagerVideosFragment;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

public class HomePhoneResultsHandBallFragment extends NetcoDataFragment
        implements AdapterView.OnItemClickListener,
        AdapterView.OnItemSelectedListener {

    /**
     * Tags for the child fragments. initializeListHeader uses them to find fragments the child
     * fragment manager already holds.
     */
    public static final String VIDEOS = "VIDEOS";
    public static final String NEWS = "News";
    public static final String TICKER = "Ticker";
    protected BaseExpandableListAdapter mAdapter;
    protected ExpandableListView mListView;
    /**
     * Holds every group from the latest response. The spinner adapter shows the same list, so its
     * positions index into this one.
     */
    protected ArrayList<DisplayGroup> mData;
    protected DisplayGroup mDisplayGroup;
    protected AppSettings.LEAGUES mLeague;
    protected Spinner mSpinner;
    protected HandBallSpinnerAdapter mSpinnerAdapter;
    protected ViewSwitcher mViewSwitcher;
    protected int mRibbonId;
    protected String mCatId;
    /**
     * Child fragment manager and the transaction opened in initializeListHeader. The transaction
     * is committed there and not used again.
     */
    protected FragmentManager fragmentManager;
    protected FragmentTransaction ft;

    /**
     * Stores the ribbon id under "ID" and the category id under "categoryId", the keys onCreate
     * reads back.
     */
    public static Fragment newInstance(int ribbonId, String catId) {
        final Bundle bundle = new Bundle();
        bundle.putString("categoryId", catId);
        bundle.putInt("ID", ribbonId);

        final HomePhoneResultsHandBallFragment frag = new HomePhoneResultsHandBallFragment();
        frag.setArguments(bundle);

        return frag;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            mRibbonId = getArguments().getInt("ID");
            mCatId = getArguments().getString("categoryId");
            // The league is derived from the ribbon id. Without arguments, mRibbonId stays 0 and
            // mCatId and mLeague stay null.
            mLeague = AppSettings.getLeagueFromRibbonid(mRibbonId);
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_home_results_handball, container, false);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActivityHelper.startLoaderAnimation(getView());

        // Child 1 of the switcher holds the content; the success handler switches to it once
        // groups arrive.
        mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);

        // Initialize list; group headers are not collapsible
        mListView = (ExpandableListView) findViewById(R.id.list);
        // Returning true consumes the tap, so a group header never toggles. Since setData expands
        // every group, all groups stay open.
        mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(final ExpandableListView parent, final View v,
                    final int groupPosition, final long id) {
                return true;
            }
        });

        mDisplayGroup = new DisplayGroup();
        mData = new ArrayList<DisplayGroup>();
        // The adapter starts with an empty DisplayGroup so the list can be bound before any data
        // arrives.
        mAdapter = createAdapter(mDisplayGroup);

        // Subclasses return -1 from getHeaderLayoutId to skip the header. The header is added
        // before setAdapter, which ListView required on older Android versions, and is marked not
        // selectable.
        if (getHeaderLayoutId() != -1) {
            final LayoutInflater inflater = getActivity().getLayoutInflater();
            final View header = inflater.inflate(getHeaderLayoutId(), mListView, false);
            if (header != null) {
                mListView.addHeaderView(header, null, false);
            }
        }

        if (mListView != null) {
            mListView.setOnItemClickListener(this);
            mListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
                @Override
                public boolean onGroupClick(final ExpandableListView parent, final View v,
                        final int groupPosition, final long id) {
                    return true;
                }
            });
        }

        // Initialize list header with its fragments
        initializeListHeader();

        mListView.setAdapter(mAdapter);

        mSpinner = (Spinner) findViewById(R.id.spinner);
        // The spinner adapter starts with the empty mData; the success handler later passes it the
        // fetched list.
        mSpinnerAdapter = new HandBallSpinnerAdapter(mData);
        mSpinner.setAdapter(mSpinnerAdapter);
        mSpinner.setOnItemSelectedListener(this);

        // The first request goes out at once. addAutoRefresh registers the same worker type with
        // the period read from ActivityHelper.
        makeRequest();
        addAutoRefresh();
    }

    protected BaseExpandableListAdapter createAdapter(final DisplayGroup displayGroup) {
        return new PhoneHandBallResultsAdapter(getActivity(), displayGroup, mRibbonId);
    }

    protected void addAutoRefresh() {
        final int time = ActivityHelper.getAutoRefreshPeriod(getActivity());
        addAutoRefresh(time, DataService.WORKER_TYPE.OPTA_GET_RESULTS_HANDBALL);
    }

    public void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.OPTA_GET_RESULTS_HANDBALL, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when mHasBeenPaused is set, because onViewCreated already sent the first
        // request.
        if (mHasBeenPaused) {
            refresh(false);
        }

        ActivityHelper.checkSpinner(getActivity(), 0);
    }

    /**
     * A manual refresh first switches back to child 0 of the switcher. An automatic one leaves the
     * current content visible while reloading.
     */
    public void refresh(final boolean manual) {
        if (manual) {
            Util.switchViewSwitcher(getView(), 0);
        }
        makeRequest();
    }

    /********************** List Header Management ******************************************/
    protected void initializeListHeader() {

        // Runs only while an activity is attached. Each child is added only when no fragment with
        // its tag exists yet, so a re-created view does not stack duplicates. The ticker also
        // needs a containerTicker view in the current layout.
        if (getActivity() != null) {
            fragmentManager = getChildFragmentManager();
            ft = fragmentManager.beginTransaction();
            // check if the ticker layout is defined for the current device and if the ticker is
            // already assigned
            if (findViewById(R.id.containerTicker) != null
                    && fragmentManager.findFragmentByTag(TICKER) == null) {
                ft.replace(R.id.containerTicker, getTickerFragment(), TICKER);
            }
            if (fragmentManager.findFragmentByTag(VIDEOS) == null) {
                ft.replace(R.id.containerVideos, getVideosFragment(), VIDEOS);
            }
            if (fragmentManager.findFragmentByTag(NEWS) == null) {
                ft.replace(R.id.containerNews, getNewsFragment(), NEWS);
            }
            ft.commit();
        }
    }

    /**
     * Hook for subclasses; any value other than -1 is inflated as the list header.
     */
    protected int getHeaderLayoutId() {
        return R.layout.fgt_home_results_handball_header;
    }

    @Override
    public void onRequestFinishedSuccess(final DataService.WORKER_TYPE workerType,
            final Bundle payload) {
        switch (workerType) {
            case OPTA_GET_RESULTS_HANDBALL: {
                mData = payload.getParcelableArrayList("result");
                final int position = payload.getInt("position");

                if (mData != null && mData.size() > 0) {
                    mViewSwitcher.setDisplayedChild(1);
                    // Keeps the user's spinner choice across refreshes while it is still in range;
                    // otherwise it falls back to the payload "position". Example: the spinner is
                    // on 3 and the new data has 2 groups, so 3 >= 2 and the group at "position" is
                    // shown. INVALID_POSITION (-1) takes the same fallback.
                    int selected = mSpinner.getSelectedItemPosition();
                    if (selected == AdapterView.INVALID_POSITION || selected >= mData.size()) {
                        selected = position;
                    }
                    mDisplayGroup = mData.get(selected);
                    setData(mDisplayGroup);
                    mSpinnerAdapter.setData(mData);
                    // If this changes the selection, onItemSelected may fire and apply setData
                    // again for the same group.
                    mSpinner.setSelection(selected);
                } else {
                    // A null or empty result shows the no-results state.
                    Util.setNoResults(mViewSwitcher);
                }
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void onRequestFinishedError(final DataService.WORKER_TYPE workerType,
            final Bundle payload) {
        switch (workerType) {
            case OPTA_GET_RESULTS_HANDBALL:
                Util.setNoResults(mViewSwitcher);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(final AdapterView<?> adapterView, final View view, final int position,
            final long id) {
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int position,
            final long id) {
        // Guards against empty data and against positions past the end of mData.
        if (mData != null && mData.size() > 0 && position < mData.size()) {
            mDisplayGroup = mData.get(position);
            setData(mDisplayGroup);
        }
    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
    }

    /**
     * Clears the adapter before loading the new group. Every group is then expanded, because taps
     * on headers never expand them. Only a PhoneHandBallResultsAdapter receives the data; any
     * other adapter from createAdapter is only re-expanded.
     */
    public void setData(final DisplayGroup displayGroup) {
        if (mAdapter != null && mAdapter instanceof PhoneHandBallResultsAdapter) {
            ((PhoneHandBallResultsAdapter) mAdapter).clear();
            ((PhoneHandBallResultsAdapter) mAdapter).setData(displayGroup);
        }

        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            mListView.expandGroup(i);
        }
    }

    private Fragment getTickerFragment() {
        return NetcoApplication.getTickerFragment(getActivity(), true);
    }

    /**
     * Videos and news are scoped by the category id and ribbon id from the arguments.
     */
    protected Fragment getVideosFragment() {
        return PagerVideosFragment.newInstance(getString(R.string.latest_videos), mCatId, mRibbonId,
                R.drawable.picto_title_videos);
    }

    protected Fragment getNewsFragment() {
        return NewsFragment.newInstance(mCatId, mRibbonId);
    }
}

/*
 * Shows a multi-day TV guide on phones as a view pager of channel pages, driven by a tab
 * indicator, with a date spinner in the action bar. onViewCreated wires the pager, adapter and
 * indicator and then requests the guide. onRequestFinishedSuccess builds the spinner's date list
 * from the first channel's days and hands today's date and the whole result to the pager adapter.
 * The spinner is created by onCreateOptionsMenu, which may run before or after the result arrives,
 * so mSpinnerItems and mSpinnerPosition hold the dates and chosen index until it exists. Picking a
 * date in the spinner or in a radio group passes that date string to the pager adapter.
 */
package com.galvimex.andbein.fragments.fr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.adapters.DateSpinnerAdapter;
import com.galvimex.andbein.bo.SpinnerDate;
import com.galvimex.andbein.bo.fr.epg.Channel;
import com.galvimex.andbein.bo.fr.epg.ChannelPrograms;
import com.galvimex.andbein.bo.fr.epg.ProgramDay;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.EPGPhonePagerAdapter;
import com.galvimex.andbein.views.TabPageIndicatorWithIcons;

import java.util.ArrayList;
import java.util.Collections;

public class PhoneEPGFragment extends NetcoDataFragment implements RadioGroup.OnCheckedChangeListener, AdapterView.OnItemSelectedListener, ViewPager.OnPageChangeListener {

    private EPGPhonePagerAdapter mPagerAdapter;

    private ViewPager mPager;

    private ChannelPrograms mResult;

    private TabPageIndicatorWithIcons mIndicator;

    /**
     * Dates offered by the spinner, rebuilt on each successful guide load; null until the first
     * result.
     */
    private ArrayList<SpinnerDate> mSpinnerItems;

    private Spinner mSpinner;
    /**
     * Index into mSpinnerItems of the chosen date, kept so a spinner created later in
     * onCreateOptionsMenu can restore it.
     */
    private int mSpinnerPosition;
    private View mViewSwitcher;

    public static Fragment newInstance() {
        return new PhoneEPGFragment();
    }

    @Override
    protected String getEasyTrackerSectionTag() {
        return getString(R.string.ga_section_tv_schedule);
    }

    /**
     * Forwards a vertical offset to the page now shown; before onViewCreated has made the adapter,
     * the call does nothing.
     */
    public void scrollTo(int y) {
        if (mPagerAdapter != null) {
            mPagerAdapter.scrollTo(mPager.getCurrentItem(), y);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_epg_phone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ActivityHelper.startLoaderAnimation(view);
        mViewSwitcher = findViewById(R.id.viewSwitcher);

        mPager = (ViewPager) findViewById(R.id.viewPager);
        mPagerAdapter = createAdapter();
        // The adapter is set on the pager before the indicator is attached, so the indicator is
        // bound to a pager that already has an adapter.
        mPager.setAdapter(mPagerAdapter);

        mIndicator = (TabPageIndicatorWithIcons) findViewById(R.id.indicator);
        mIndicator.setViewPager(mPager);
        mIndicator.setOnPageChangeListener(this);
        // The request goes out only after the pager, adapter and indicator exist, because the
        // success handler writes into all three.
        makeRequest();
    }

    /**
     * Overridable factory; the adapter starts without data, which arrives later through setData.
     */
    protected EPGPhonePagerAdapter createAdapter() {
        return new EPGPhonePagerAdapter(getChildFragmentManager(), null, null, true);
    }

    @Override
    protected String getInterstitialAdId() {
        return getString(R.string.dfp_tvschedule_splash);
    }

    @Override
    protected String getAdId() {
        return getString(R.string.dfp_tvschedule_mobile);
    }

    /**
     * Subclasses may override this to request another guide; the success and error handlers also
     * accept the MENA and US guide types.
     */
    protected void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.FR_GET_EPG, null);
    }

    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case FR_GET_EPG:
            case MENA_GET_EPG:
            case US_GET_EPG:
                mResult = payload.getParcelable("result");
                if (mResult != null && getActivity() != null) {
                    // In Arabic mode the channel list is reversed in place so the pages run in the
                    // opposite order.
                    if (mIsArabic) {
                        Collections.reverse(mResult.channelsList);
                    }
                    // Stays 0 when no day is flagged as today, so the spinner then opens on the
                    // first date.
                    int today = 0;
                    // only the first channel is used to build the list of days
                    for (Channel s : mResult.channelsList) {
                        ArrayList<ProgramDay> days = mResult.channels.get(s.channel);
                        mSpinnerItems = new ArrayList<>();
                        int i = 0;
                        for (ProgramDay day : days) {
                            mSpinnerItems.add(new SpinnerDate(day.getDate(getActivity()), day.date));
                            // Example: for days [yesterday, today, tomorrow] the match happens at
                            // i = 1, so the adapter gets today's date and the spinner later
                            // selects the second entry.
                            if (day.isToday()) {
                                mPagerAdapter.setData(day.date, mResult);
                                mIndicator.notifyDataSetChanged();
                                if (mIsArabic) {
                                    // After the reversal the first channel is on the last page, so
                                    // the indicator is moved to index getCount() - 1. The move is
                                    // posted so it runs after the current indicator refresh.
                                    mViewSwitcher.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            mIndicator.setCurrentItem(mPagerAdapter.getCount() - 1);
                                        }
                                    });
                                }
                                today = i;
                            }
                            i++;
                        }
                        // Leaves the loop after the first channel, so only that channel's days set
                        // the dates.
                        break;
                    }
                    // If the action bar spinner does not exist yet, this only stores the position
                    // for onCreateOptionsMenu.
                    setSpinnerAdapter(today);
                    Util.switchViewSwitcher(this);
                } else {
                    // Reached when the payload has no result or the fragment is no longer attached
                    // to an activity.
                    Util.setNoResults(this);
                }
                break;
        }
    }

    /**
     * Stores the position, then fills, selects and shows the spinner if it exists; the listener is
     * attached only after the adapter and selection are set.
     */
    public void setSpinnerAdapter(int position) {
        mSpinnerPosition = position;
        if (mSpinner != null) {
            mSpinner.setAdapter(new DateSpinnerAdapter(mSpinnerItems));
            mSpinner.setSelection(position);
            mSpinner.setOnItemSelectedListener(this);
            mSpinner.setVisibility(View.VISIBLE);
        }
    }

    public void selectDate(String date) {
        mPagerAdapter.setDate(date);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case FR_GET_EPG:
            case MENA_GET_EPG:
            case US_GET_EPG:
                Util.setNoResults(this);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        try {
            // The checked button's tag is read as the date string; a missing view or a non-string
            // tag throws, and the catch drops it, so the date stays as it was.
            String date = (String) group.findViewById(checkedId).getTag();
            selectDate(date);
        } catch (Exception e) {
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.spinner_item, menu);
        MenuItem item = menu.findItem(R.id.menu_spinner);
        // The spinner lives in a custom action view on the menu item; it stays invisible until
        // setSpinnerAdapter has dates to give it.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.action_bar_date_spinner, null, false);
        item.setActionView(v);
        mSpinner = (Spinner) v.findViewById(R.id.spinner);
        mSpinner.setVisibility(View.INVISIBLE);
        // Handles a guide result that arrived before the menu was built.
        if (mSpinnerItems != null) {
            setSpinnerAdapter(mSpinnerPosition);
        }
    }

    @Override
    protected int getRibbonId() {
        return R.id.ribbon_menu_epg;
    }

    @Override
    protected void setActionBar(ActionBar actionBar) {
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setDisplayShowCustomEnabled(false);
        actionBar.setTitle(R.string.menu_epg);
        // Turning on the options menu here is what makes onCreateOptionsMenu run and create the
        // spinner.
        setHasOptionsMenu(true);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        try {
            // A position outside mSpinnerItems, or a null list, throws here and is dropped without
            // changing the date.
            SpinnerDate spinnerDate = mSpinnerItems.get(position);
            mSpinnerPosition = position;
            selectDate(spinnerDate.date);
        } catch (Exception e) {
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    @Override
    public void onPageSelected(int position) {
        // Page changes are forwarded to the adapter, which is null only before onViewCreated.
        if (mPagerAdapter != null) {
            mPagerAdapter.onPageSelected(position);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }
}

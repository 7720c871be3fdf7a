/*
 * Shows handball standings as a tabbed pager with one page per group. onViewCreated attaches the
 * pager adapter to the ViewPager and tab indicator, starts a loader animation in the view
 * switcher, sends the standings request and registers auto refresh for the same worker type. On
 * success the "result" groups are handed to the pager adapter, reversed for Arabic, and the
 * switcher shows either the pages or a no-results state. Errors show no-results. Subclasses change
 * only the pager adapter, through getPagerAdapter.
 */
package com.galvimex.andbein.fragments.opta.handball;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ViewSwitcher;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.bo.opta.handball_table.Group;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.pageradapter.handball.PhoneStandingsHandballPagerAdapter;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.Collections;

public class PhoneStandingsHandBallFragment extends NetcoDataFragment {
	
	/**
	 * Read from the "ID" argument in onCreate and replaced by setRibbonId.
	 */
	protected int mRibbonId;
	protected PagerAdapter mPagerAdapter;
	protected TabPageIndicator mTabPageIndicator;
	protected ViewPager mViewPager;
	protected ViewSwitcher mViewSwitcher;
	
	/**
	 * Stores the ribbon id under "ID", the key that onCreate reads back.
	 */
	public static Fragment newInstance(int ribbonId) {
		Bundle bundle = new Bundle();
		bundle.putInt("ID", ribbonId);
		
		PhoneStandingsHandBallFragment frag = new PhoneStandingsHandBallFragment();
		frag.setArguments(bundle);
		
		return frag;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getArguments is non-null only when the fragment was built through newInstance; any other
		// construction fails here.
		mRibbonId = getArguments().getInt("ID");
	}
	
	@Override
	protected void setActionBar(ActionBar actionBar) {
		
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fgt_standings_handball_cup_phone, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mViewPager = (ViewPager) findViewById(R.id.viewPager);
		mTabPageIndicator = (TabPageIndicator) findViewById(R.id.indicator);
		// The adapter is set on the pager before the indicator is linked, because the indicator
		// builds its tabs from the pager's adapter.
		mPagerAdapter = getPagerAdapter();
		mViewPager.setAdapter(mPagerAdapter);
		mTabPageIndicator.setViewPager(mViewPager);

		mViewSwitcher = (ViewSwitcher) findViewById(R.id.viewSwitcher);
		ActivityHelper.startLoaderAnimation(mViewSwitcher);

		// The first load and the periodic refresh both use OPTA_GET_STANDINGS_HANDBALL, so every
		// response goes through onRequestFinishedSuccess.
		makeRequest();
		addAutoRefresh();
	}

	protected void addAutoRefresh() {
		// The refresh period comes from ActivityHelper, so it can differ between activities.
		addAutoRefresh(ActivityHelper.getAutoRefreshPeriod(getActivity()), DataService.WORKER_TYPE.OPTA_GET_STANDINGS_HANDBALL);
	}
	
	/**
	 * Called once from onViewCreated. The tablet subclass overrides it, and
	 * onRequestFinishedSuccess casts the result to PhoneStandingsHandballPagerAdapter.
	 */
	protected PagerAdapter getPagerAdapter() {
		return new PhoneStandingsHandballPagerAdapter(getChildFragmentManager(), getActivity(), null);
	}
	
	protected void makeRequest() {
		loadRequest(DataService.WORKER_TYPE.OPTA_GET_STANDINGS_HANDBALL, null);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// mHasBeenPaused is inherited. The standings are requested again only when returning from
		// a pause, not on the first resume.
		if (mHasBeenPaused)
			makeRequest();
	}
	
	/**
	 * Sets the ribbon id
	 * 
	 * @param ribbonId ribbon id
	 */
	public void setRibbonId(int ribbonId) {
		// Uses mViewSwitcher, so it must be called after onViewCreated. The switcher goes back to
		// its loading state until the new response arrives.
		mRibbonId = ribbonId;
		makeRequest();
		Util.setLoadingViewSwitcher(mViewSwitcher);
	}
	
	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
		switch (workerType) {
			
			case OPTA_GET_STANDINGS_HANDBALL: {
				// Groups arrive as a parcelable list under "result".
				ArrayList<Group> groups = payload.getParcelableArrayList("result");
				
				if (mIsArabic) {
					// Reverses the list in place before it reaches the adapter.
					Collections.reverse(groups);
				}
				
				((PhoneStandingsHandballPagerAdapter) mPagerAdapter).setData(groups);
				mTabPageIndicator.notifyDataSetChanged();
				if (mIsArabic) {
					// After the reversal the original first group sits at the last index. With
					// groups A, B, C the order becomes C, B, A, and selecting index 2 opens A.
					mTabPageIndicator.setCurrentItem(mPagerAdapter.getCount() - 1);
				}
				// Child 1 of the switcher holds the pager. An empty group list shows the
				// no-results state instead.
				if (mPagerAdapter.getCount() != 0) {
					mViewSwitcher.setDisplayedChild(1);
				} else {
					Util.setNoResults(mViewSwitcher);
				}
				break;
			}
			default:
				break;
		}
	}
	
	@Override
	public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
		switch (workerType) {
			case OPTA_GET_STANDINGS_HANDBALL : {
				// A failed standings request replaces the loader with the no-results state. Other
				// worker types are ignored.
				Util.setNoResults(mViewSwitcher);
				break;
			}
			default:
				break;
		}
	}

}

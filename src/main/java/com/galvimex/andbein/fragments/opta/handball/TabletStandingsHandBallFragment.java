/*
 * Tablet form of the standings pager. It keeps the parent's loading, reversal, refresh and error
 * handling and swaps in only the tablet pager adapter.
 */
package com.galvimex.andbein.fragments.opta.handball;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;

import com.galvimex.andbein.pageradapter.handball.TabletStandingsHandballPagerAdapter;

/**
 * Tablet Standings fragment
 */
public class TabletStandingsHandBallFragment extends PhoneStandingsHandBallFragment {
	
	/**
	 * Instantiates the fragment with the ribbon id
	 * 
	 * @param ribbonId ribbon id
	 * @return fragment
	 */
	public static Fragment newInstance(int ribbonId) {
		Bundle bundle = new Bundle();
		// Uses the same "ID" key that the inherited onCreate reads.
		bundle.putInt("ID", ribbonId);
		
		TabletStandingsHandBallFragment frag = new TabletStandingsHandBallFragment();
		frag.setArguments(bundle);
		
		return frag;
	}
	
	/**
	 * Called from the inherited onViewCreated, so the tablet adapter replaces the phone one there.
	 * It must remain a PhoneStandingsHandballPagerAdapter subtype for the parent's cast to
	 * succeed.
	 */
	@Override
	protected PagerAdapter getPagerAdapter() {
		return new TabletStandingsHandballPagerAdapter(getChildFragmentManager(), getActivity(), null);
	}
}

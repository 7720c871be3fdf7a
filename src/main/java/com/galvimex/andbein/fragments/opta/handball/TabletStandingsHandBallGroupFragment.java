/*
 * Tablet form of the group table. It keeps the parent's argument handling, header insertion and
 * setData flow, and changes only the header layout and the row adapter.
 */
package com.galvimex.andbein.fragments.opta.handball;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andbein.adapters.handball.TabletStandingsHandBallAdapter;
import com.galvimex.andbein.bo.opta.handball_table.Group;
import com.galvimex.andbein.master.R;

/**
 * Tablet Standings Group fragment
 */
public class TabletStandingsHandBallGroupFragment extends PhoneStandingsHandBallGroupFragment {
	
	/**
	 * Instantiates the fragment with the group
	 * 
	 * @param standingsGroup group
	 * @return fragment
	 */
	public static Fragment newInstance(Group standingsGroup) {
		Bundle bundle = new Bundle();
		// Stores the group under "result", the key the inherited onViewCreated reads.
		bundle.putParcelable("result", standingsGroup);
		
		TabletStandingsHandBallGroupFragment frag = new TabletStandingsHandBallGroupFragment();
		frag.setArguments(bundle);
		
		return frag;
	}
	
	/**
	 * Read by the inherited addHeader, so the tablet header gets its own column layout.
	 */
	@Override
	protected int getHeaderLayoutId() {
		return R.layout.header_handball_standings_table_tablet;
	}
	
	/**
	 * Uses the same null checks as the parent and returns null when the ranking is missing, which
	 * leaves the list empty.
	 */
	@Override
	protected ArrayListAdapter createAdapter(Group group) {
		if(group != null && group.resultstable != null && group.resultstable.ranking != null)
			return new TabletStandingsHandBallAdapter(group.resultstable.ranking);
		return null;
	}
	
}

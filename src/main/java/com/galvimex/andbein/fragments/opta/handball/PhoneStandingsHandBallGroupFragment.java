/*
 * Shows one standings group as a ranking table in a ListView, with an inflated header row above
 * it. The group arrives in the arguments under "result". onViewCreated adds the header and builds
 * an adapter from the group's resultstable.ranking, and setData can later swap in a new ranking.
 * Subclasses change the header layout and row adapter through getHeaderLayoutId and createAdapter.
 */
package com.galvimex.andbein.fragments.opta.handball;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.galvimex.andbein.abstracts.NetcoDataFragment;
import com.galvimex.andbein.adapters.handball.PhoneStandingsHandBallAdapter;
import com.galvimex.andbein.bo.opta.handball_table.Group;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.master.R;

/**
 * Phone Standings Group fragment
 */
public class PhoneStandingsHandBallGroupFragment extends NetcoDataFragment {
	
	/**
	 * Stays null when the group has no ranking. Once created it is reused if the view is
	 * recreated, so rows from setData are kept.
	 */
	protected ArrayListAdapter mAdapter;
	private ListView mListView;
	
	/**
	 * Instantiates the fragment with the group
	 * 
	 * @param standingsGroup group
	 * @return fragment
	 */
	public static Fragment newInstance(Group standingsGroup) {
		Bundle bundle = new Bundle();
		bundle.putParcelable("result", standingsGroup);
		
		PhoneStandingsHandBallGroupFragment frag = new PhoneStandingsHandBallGroupFragment();
		frag.setArguments(bundle);
		
		return frag;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fgt_standings_group_table_phone, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		mListView = (ListView)findViewById(R.id.list);
		
		// The header is added before setAdapter, which ListView required on releases before API
		// 19.
		addHeader();
		
		Group group = getArguments().getParcelable("result");
		// An adapter created earlier, by setData or an earlier view, is kept rather than rebuilt
		// from the arguments.
		if(mAdapter == null)
			mAdapter = createAdapter(group);
		mListView.setAdapter(mAdapter);
	}

	/**
	 * Returns null unless group, resultstable and ranking are all present, and a null adapter
	 * leaves the list empty.
	 */
	protected ArrayListAdapter createAdapter(final Group group) {
		if(group != null && group.resultstable != null && group.resultstable.ranking != null)
			return new PhoneStandingsHandBallAdapter(group.resultstable.ranking);
		return null;
	}	
	@SuppressWarnings("unchecked")
	public void setData(final Group group){
		// Null or incomplete groups are ignored, so the rows already shown stay in place.
		if(group != null && group.resultstable != null && group.resultstable.ranking != null){
			if(mAdapter == null){
				mAdapter = createAdapter(group);
				// Before onViewCreated the list does not exist yet. The adapter made here is
				// attached later, because onViewCreated reuses a non-null mAdapter.
				if(mListView != null)
					mListView.setAdapter(mAdapter);
			} else {
				mAdapter.setData(group.resultstable.ranking);
			}
		}
	}
	
	public void addHeader() {
		LayoutInflater inflater = LayoutInflater.from(getActivity());
		// The list is passed as parent so the header gets list layout params, and attachToRoot is
		// false because addHeaderView attaches it.
		View v = inflater.inflate(getHeaderLayoutId(), mListView, false);
		mListView.addHeaderView(v);
	}
	
	protected int getHeaderLayoutId() {
		return R.layout.header_standings_table_phone;
	}
	
	@Override
	public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
	}
	
	@Override
	public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
	}
	
}

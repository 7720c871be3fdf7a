/*
 * Lists the user's private leagues. Each onResume reloads them with GET_MY_PRIVATE_LEAGUES,
 * showing the loading state only while the adapter is still empty, and the result either fills the
 * list or shows a "no leagues" text. Tapping an item opens league detail with that League under
 * "league", and the options menu opens league creation. After each successful load, onDataReceived
 * is called as a hook for subclasses.
 */
package com.galvimex.andlivegaming.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.adapters.MyLeaguesListAdapter;
import com.galvimex.andlivegaming.bo.League;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.helpers.AppHelper;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;

import java.util.ArrayList;

public class MyLeaguesListFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener {

    protected ListView mList;

    protected MyLeaguesListAdapter mAdapter;

    protected TextView noResult;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, onCreateOptionsMenu is never called and the add-league item does not
        // appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Util.switchViewSwitcher(this);
        mList = (ListView)findViewById(R.id.list);
        mList.setOnItemClickListener(this);
        // The adapter starts empty and is attached to the list only when setData receives a
        // non-empty result.
        mAdapter = createAdapter();
        noResult = (TextView)findViewById(R.id.no_result);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    public void refresh() {
        // The loading state appears only on the first load or while nothing is listed; once items
        // are shown, they stay visible while the list reloads in the background.
        if (mAdapter == null || (mAdapter.getCount() == 0)) {
            Util.switchViewSwitcher(getView(), 0);
            AppHelper.setLoadingViewSwitcher(getView());
        }
        // Called from onResume, so the list is fetched again every time the screen comes back, for
        // example after a league has been created.
        loadRequest(LiveGamingService.WORKER_TYPE.GET_MY_PRIVATE_LEAGUES, null);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_lg_add_league, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        final int itemId = item.getItemId();
        if (itemId == R.id.menuAddLeague) {
            IntentActionHelper.startCreateLeagueActivity(getActivity(), null);
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Protected so that subclasses can supply a different adapter.
     */
    protected MyLeaguesListAdapter createAdapter() {
        return new MyLeaguesListAdapter(new ArrayList<League>());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_my_leagues, container, false);
    }

    @Override
    public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case GET_MY_PRIVATE_LEAGUES:
                final ArrayList<League> items = payload.getParcelableArrayList("result");
                // setData runs before the hook, so a subclass sees the screen already updated when
                // onDataReceived is called.
                setData(items);
                onDataReceived(items);
                break;

            default:
                break;
        }
    }

    /**
     * Empty here; MyLeaguesListTabletFragment overrides it.
     */
    protected void onDataReceived(ArrayList<League> items) {
    }

    /**
     * A null list and an empty list are handled the same way: the view switches to index 1, the
     * list is hidden and the no-result text is shown.
     */
    private void setData(ArrayList<League> leagues) {
        if (getView() != null) {
            Util.switchViewSwitcher(getView(), 1);
        }
        if (leagues != null && leagues.size() > 0) {
            mAdapter.setData(leagues);
            mList.setAdapter(mAdapter);
            mList.setVisibility(View.VISIBLE);
            noResult.setVisibility(View.GONE);
        } else {
            mList.setVisibility(View.GONE);
            noResult.setVisibility(View.VISIBLE);
            noResult.setText(getResources().getString(R.string.gc_no_leagues_available));
        }
    }

    @Override
    public void onRequestFinishedError(LiveGamingService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case GET_MY_PRIVATE_LEAGUES:
                // A failed request is shown as an empty result.
                setData(null);
                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The adapter maps the clicked position to a League, which is passed to the detail screen
        // under "league".
        final League league = mAdapter.getLeagueAtPosition(position);
        Bundle bundle = new Bundle();
        bundle.putParcelable("league", league);
        IntentActionHelper.goToLeagueDetail(getActivity(), bundle);
    }
}

/*
 * Shows a gamer's trophies in a list, reloading them on each resume and whenever an EARNED_TROPHY
 * notification arrives. refresh sends the trophies request, and the reply goes through setData.
 * setData fills the list through setDataItems or, when there is nothing to show, writes a message
 * into the no-result text. The adapter and the trophy list are kept on the fragment, so a
 * recreated view reattaches the existing adapter. Tapping a row opens that trophy's badge screen
 * by its id.
 */
package com.galvimex.andlivegaming.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andlivegaming.R;
import com.galvimex.andlivegaming.abstracts.NetcoDataFragment;
import com.galvimex.andlivegaming.adapters.UserTrophyListAdapter;
import com.galvimex.andlivegaming.bo.Trophy;
import com.galvimex.andlivegaming.data.LiveGamingService;
import com.galvimex.andlivegaming.data.helpers.RequestManagerHelper;
import com.galvimex.andlivegaming.helpers.IntentActionHelper;
import com.galvimex.andlivegaming.helpers.PrefsHelper;

import java.util.ArrayList;

import org.json.JSONObject;

public class UserTrophiesListFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener {

    /**
     * Created on the first non-empty reply and reused afterwards; because it lives on the
     * fragment, it outlasts a recreated view.
     */
    protected UserTrophyListAdapter mAdapter;
    private String gamer_id;
    protected TextView noResult;
    protected ListView mList;
    /**
     * The last list handed to the adapter; onItemClick uses it to map a row position to a trophy.
     */
    private ArrayList<Trophy> mTrophies = null;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        noResult = (TextView) findViewById(R.id.no_result);
        mList = (ListView) findViewById(R.id.list);
        mList.setOnItemClickListener(this);
        if (mAdapter != null) {
            mList.setAdapter(mAdapter);
        }

        registerReceiver();

        // Unlike the profile screen, there is no fallback to the stored id, so without the
        // argument gamer_id stays null.
        if (getArguments() != null && getArguments().containsKey("gc_gamer_id")) {
            gamer_id = getArguments().getString("gc_gamer_id");
        }
    }

    @Override
    public void onResume()
    {
        super.onResume();
        refresh();
    }

    @Override
    protected void onGamerReceived(String notification, JSONObject data)
    {
        // Other notifications are ignored.
        if (notification.equals("EARNED_TROPHY"))
        {
            refresh();
        }
    }

    public void refresh() {
        // The loading view is shown only while the list is empty, so items already on screen stay
        // visible during a reload.
        if (getItemCount() == 0) {
            // 0: loading view
            Util.switchViewSwitcher(getView(), 0);
        }
        loadRequest(LiveGamingService.WORKER_TYPE.GET_GAMER_TROPHIES,
                RequestManagerHelper.getGamerIdBundle(gamer_id));
    }

    @Override
    public void onRequestFinishedSuccess(LiveGamingService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case GET_GAMER_TROPHIES:
                setData(payload);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestFinishedError(LiveGamingService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case GET_GAMER_TROPHIES:
                setData(null);
                break;
            default:
                break;
        }
    }

    protected void setData(Bundle data) {
        if (data != null) {
            ArrayList<Trophy> trophies = data.getParcelableArrayList("result");
            // A null list and an empty list both take the empty branch.
            if (trophies != null && trophies.size() > 0) {
                setDataItems(trophies);
                Util.switchViewSwitcher(getView(), 1);
                noResult.setVisibility(View.GONE);
            } else {
                // An empty reply shows a message only when nothing is listed; otherwise the
                // earlier items stay on screen.
                if (getItemCount() == 0) {
                    Util.switchViewSwitcher(getView(), 1);
                    noResult.setVisibility(View.VISIBLE);
                // A null id or the signed-in gamer's own id gets the "for me" wording; any other
                // gamer's id gets the "for gamer" wording.
                if (gamer_id == null) {
                    noResult.setText(getResources().getString(R.string.gc_no_trophies_available_for_me));
                } else if(!gamer_id.equals(PrefsHelper.getGamerId(getActivity()))) {
                    noResult.setText(getResources().getString(R.string.gc_no_trophies_available_for_gamer));
                } else {
                    noResult.setText(getResources().getString(R.string.gc_no_trophies_available_for_me));
                }
            }
            }
        } else {
            // A failed request keeps any listed items and shows the connection message only when
            // the list is empty.
            if (getItemCount() == 0) {
                Util.switchViewSwitcher(getView(), 1);
                noResult.setVisibility(View.VISIBLE);
                noResult.setText(getResources().getString(R.string.gc_connexion_error));
            }
        }
    }

    /**
     * Counts the rows of the adapter attached to the ListView, which is 0 when there is no list or
     * no adapter yet.
     */
    private int getItemCount() {
        int itemCount = 0;
        if (mList != null) {
            if (mList.getAdapter() != null) {
                itemCount = mList.getAdapter().getCount();
            }
        }
        return itemCount;
    }

    /**
     * Subclasses can override this to use another adapter.
     */
    protected UserTrophyListAdapter createAdapter(ArrayList<Trophy> trophies)
    {
        return new UserTrophyListAdapter(trophies);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_lg_user_trophies, container, false);
    }

    protected void setDataItems(ArrayList<Trophy> items) {
        mTrophies = items;
        // The first call creates and attaches the adapter; later calls hand the new list to that
        // same adapter.
        if (mAdapter == null) {
            mAdapter = createAdapter(items);
            if (mList != null) {
                mList.setAdapter(mAdapter);
            }
        } else {
            mAdapter.setData(mTrophies);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The position is checked against mTrophies, so a tap outside the current list does
        // nothing.
        if (mTrophies != null && position < mTrophies.size()) {
            Trophy trophy  = mTrophies.get(position);
            Bundle bdl = new Bundle();
            // The badge screen reads the trophy under the "trophy_id" key.
            bdl.putString("trophy_id", trophy.id);
            IntentActionHelper.startBadgeActivity(getActivity(), bdl);
        }
    }

}

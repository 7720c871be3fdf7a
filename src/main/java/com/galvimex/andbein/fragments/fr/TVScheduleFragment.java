/*
 * Shows a list of upcoming programs and opens the live screen for the channel of a tapped row.
 * onViewCreated resets the result list and sets up an automatic refresh of the next-programs
 * request, at the period from ActivityHelper. onResume refreshes again after the fragment has been
 * paused. The success handler accepts both next and live program results for all three regions.
 * When the adapter is one of the two LiveScheduleAdapter types, the handler also scrolls the list
 * to that adapter's selected channel.
 */
package com.galvimex.andbein.fragments.fr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.galvimex.andbein.abstracts.NetcoListFragment;
import com.galvimex.andbein.adapters.fr.HomeScheduleAdapter;
import com.galvimex.andbein.adapters.fr.LiveScheduleAdapter;
import com.galvimex.andbein.bo.fr.epg.Program;
import com.galvimex.andbein.data.DataService;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.tablet.HomeActivity;

import java.util.ArrayList;

public class TVScheduleFragment extends NetcoListFragment {

    /**
     * Programs in list order; onItemClick uses the row position as an index into this list.
     */
    protected ArrayList<Program> mResult;

    public static Fragment newInstance() {
        return new TVScheduleFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_home_schedule, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty list lets a click that comes before the first result find nothing rather than
        // hit null.
        mResult = new ArrayList<Program>();
        ActivityHelper.startLoaderAnimation(view);
        addAutoRefresh();
    }

    /**
     * Overridable, so a subclass can refresh a different request type.
     */
    protected void addAutoRefresh() {
        addAutoRefresh(ActivityHelper.getAutoRefreshPeriod(getActivity()), DataService.WORKER_TYPE.FR_GET_NEXT_PROGRAMS);
    }

    @Override
    public void setViewVariables(View view) {
        //do nothing
    }

    @Override
    public ListAdapter createAdapter(ArrayList list) {
        return new HomeScheduleAdapter(list);
    }

    @Override
    public void makeRequest() {
        loadRequest(DataService.WORKER_TYPE.FR_GET_NEXT_PROGRAMS, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes only when coming back from a pause; the first resume relies on the auto
        // refresh set up in onViewCreated.
        if (mHasBeenPaused) {
            refresh(false);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onRequestFinishedSuccess(DataService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case FR_GET_NEXT_PROGRAMS:
            case MENA_GET_NEXT_PROGRAMS:
            case MENA_GET_LIVE_PROGRAMS:
            case FR_GET_LIVE_PROGRAMS:
            case US_GET_NEXT_PROGRAMS:
            case US_GET_LIVE_PROGRAMS:
                // The list may be null here and is passed to setAdapter as it is.
                mResult = payload.getParcelableArrayList("result");
                setAdapter(mResult);
                // -1 means no selection; only the two LiveScheduleAdapter types report a selected
                // channel, so with HomeScheduleAdapter the list is not scrolled.
                int currentPosition = -1;
                if (mAdapter instanceof LiveScheduleAdapter) {
                    currentPosition = ((LiveScheduleAdapter) mAdapter).getSelectedChannel();
                } else if (mAdapter instanceof com.galvimex.andbein.adapters.usa.LiveScheduleAdapter) {
                    currentPosition = ((com.galvimex.andbein.adapters.usa.LiveScheduleAdapter) mAdapter).getSelectedChannel();
                }
                if (currentPosition >= 0) {
                    mListView.setSelection(currentPosition);
                }
                break;
        }
    }

    @Override
    public void onRequestFinishedError(DataService.WORKER_TYPE workerType, Bundle payload) {
        switch (workerType) {
            case FR_GET_NEXT_PROGRAMS:
            case MENA_GET_NEXT_PROGRAMS:
            case MENA_GET_LIVE_PROGRAMS:
            case FR_GET_LIVE_PROGRAMS:
            case US_GET_NEXT_PROGRAMS:
            case US_GET_LIVE_PROGRAMS:
                // On failure the list adapter is set to null, while mResult keeps its last value.
                setAdapter(null);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The size check skips positions that have no matching program, for example while mResult
        // is still empty.
        if (mResult != null && position < mResult.size()) {
            Program program = mResult.get(position);
            if (program != null) {
                HomeActivity.goToLive(getActivity(), program.channelId);
            }
        }
    }

    @Override
    protected int getRibbonId() {
        // Returns 0 as the ribbon id for this screen.
        return 0;
    }

    @Override
    protected void setActionBar(ActionBar actionBar) {
        //do nothing
    }
}

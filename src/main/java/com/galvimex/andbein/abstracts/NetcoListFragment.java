package com.galvimex.andbein.abstracts;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.foxykeep.datadroid.adapter.ArrayListAdapter;
import com.foxykeep.datadroid.helpers.Util;
import com.galvimex.andbein.helpers.ActivityHelper;
import com.galvimex.andbein.master.R;

import java.util.ArrayList;

/**
 * Data fragment showing one list (R.id.list in its layout). The list is requested when the view is
 * made (makeRequest); each result goes to setAdapter, which builds the adapter once (with its
 * header) and afterwards only hands the new data to it.
 */
public abstract class NetcoListFragment extends NetcoDataFragment implements AdapterView.OnItemClickListener {

    protected ListView mListView;

    protected ListAdapter mAdapter;

    /**
     * Builds the adapter for the first result.
     */
    public abstract ListAdapter createAdapter(ArrayList list);

    /**
     * Looks up the other views of the layout.
     */
    public abstract void setViewVariables(View view);

    /**
     * Sends the request whose result fills the list.
     */
    public abstract void makeRequest();

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (ListView) view.findViewById(R.id.list);
        // A new view has a new list: the next result builds the adapter (and header) for it.
        mAdapter = null;
        if (mListView != null) {
            mListView.setOnItemClickListener(this);
        }
        setViewVariables(view);
        makeRequest();
    }

    /**
     * Asks for the list again.
     *
     * @param showLoader true to show the loader until the result comes
     */
    public void refresh(boolean showLoader) {
        if (showLoader && getView() != null) {
            ActivityHelper.startLoaderAnimation(getView());
        }
        makeRequest();
    }

    /**
     * Called once, before the adapter is set on the list: list headers go in here.
     */
    protected void addHeader() {
    }

    /**
     * Shows the list (null counts as empty). The first call creates the adapter, later ones refill
     * it. An empty list shows the no-results text.
     */
    protected void setAdapter(ArrayList list) {
        if (list == null) {
            list = new ArrayList();
        }
        if (mListView == null) {
            return;
        }
        if (mAdapter == null) {
            mAdapter = createAdapter(list);
            addHeader();
            mListView.setAdapter(mAdapter);
        } else {
            setDataInAdapter(mAdapter, list);
        }
        if (list.isEmpty()) {
            Util.setNoResults(getView());
        } else {
            Util.switchViewSwitcher(getView());
        }
    }

    /**
     * Hands new data to an adapter made by createAdapter.
     */
    @SuppressWarnings("unchecked")
    protected void setDataInAdapter(ListAdapter adapter, ArrayList list) {
        if (adapter instanceof ArrayListAdapter) {
            ((ArrayListAdapter) adapter).setData(list);
        }
    }
}

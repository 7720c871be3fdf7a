/*
 * Phone version of the VOD grid: it keeps the loading logic inherited from VODGridFragment and
 * changes only the layout, the adapter and how results reach the list.
 */
package com.galvimex.andbein.fragments.fr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.adapters.mena.PhoneNewsGridAdapter;
import com.galvimex.andbein.fragments.mena.VODGridFragment;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.VODListView;

public class PhoneVODGridFragment extends VODGridFragment {

    /**
     * Puts the category id and ribbon id into the arguments under "categoryId" and "ID", so both
     * come back after the fragment is recreated.
     */
    public static Fragment newInstance(String catId, int ribbonId) {

        Bundle bundle = new Bundle();
        bundle.putString("categoryId", catId);
        bundle.putInt("ID", ribbonId);

        PhoneVODGridFragment frag = new PhoneVODGridFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_vod_grid_phone, container, false);
    }

    @Override
    protected void createAdapter() {
        // The parent expects this method to assign mAdapter rather than return it; the grid reuses
        // the phone news grid adapter.
        mAdapter = new PhoneNewsGridAdapter(getActivity(), R.layout.list_loader);
    }

    @Override
    protected void handleResult() {
        // Hands the fetched articles, VODListView.LIMIT and the adapter to the list.
        mNewsList.onRequestFinished(mResult.articles, VODListView.LIMIT, mAdapter);
    }

}

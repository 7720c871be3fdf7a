/*
 * Phone layout of the MENA video grid. It puts the video articles straight into the same phone
 * adapter used for news, not in rows of three, and keeps the parent's loading, click and ad
 * handling.
 */
package com.galvimex.andbein.fragments.mena;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.adapters.mena.PhoneNewsGridAdapter;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.VODListView;

public class PhoneVODGridFragment extends VODGridFragment {

    public static Fragment newInstance(String id, int ribbonId) {
        Bundle b = new Bundle();
        b.putString("categoryId", id);
        b.putInt("ID", ribbonId);
        PhoneVODGridFragment f = new PhoneVODGridFragment();
        f.setArguments(b);
        return f;
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_vod_grid_phone, container, false);
    }

    @Override
    protected void createAdapter() {
        // Must assign mAdapter, since the parent's onViewCreated passes that field to initListView
        // right after this call.
        mAdapter = new PhoneNewsGridAdapter(getActivity(), R.layout.list_loader);
    }

    @Override
    protected void handleResult() {
        // Hands over the flat article list with VODListView.LIMIT and skips the parent's grouping
        // into rows.
        mNewsList.onRequestFinished(mResult.articles, VODListView.LIMIT, mAdapter);
    }
}

/*
 * Phone version of the news grid: it keeps the loading logic inherited from NewsGridFragment and
 * changes only the layout, the grid adapter and how results reach the list.
 */
package com.galvimex.andbein.fragments.fr;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.abstracts.ListAdapterWithLoader;
import com.galvimex.andbein.adapters.mena.PhoneNewsGridAdapter;
import com.galvimex.andbein.fragments.mena.NewsGridFragment;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.NewsListView;

public class PhoneNewsGridFragment extends NewsGridFragment {

    /**
     * Puts the category id and ribbon id into the arguments under "categoryId" and "ID", so both
     * come back after the fragment is recreated.
     */
    public static Fragment newInstance(String catId, int ribbonId) {

        Bundle bundle = new Bundle();
        bundle.putString("categoryId", catId);
        bundle.putInt("ID", ribbonId);

        PhoneNewsGridFragment frag = new PhoneNewsGridFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_news_grid_phone, container, false);
    }

    @Override
    protected ListAdapterWithLoader createAdapter() {
        // Uses the phone grid adapter, built with R.layout.list_loader.
        return new PhoneNewsGridAdapter(getActivity(), R.layout.list_loader);
    }

    @Override
    protected void handleResult() {
        // Hands the fetched articles, NewsListView.LIMIT and the adapter to the news list.
        mNewsList.onRequestFinished(mResult.articles, NewsListView.LIMIT, mAdapter);
    }

}

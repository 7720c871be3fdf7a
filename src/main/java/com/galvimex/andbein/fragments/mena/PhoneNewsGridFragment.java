/*
 * Phone layout of the MENA news grid. It shows articles one per list item in a phone adapter
 * instead of grouping them into rows of three, and it keeps the parent's request, click and ad
 * handling.
 */
package com.galvimex.andbein.fragments.mena;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.abstracts.ListAdapterWithLoader;
import com.galvimex.andbein.adapters.mena.PhoneNewsGridAdapter;
import com.galvimex.andbein.master.R;
import com.galvimex.andbein.views.NewsListView;

public class PhoneNewsGridFragment extends NewsGridFragment {

    public static Fragment newInstance(String id, int ribbonid) {
        Bundle b = new Bundle();
        b.putString("categoryId", id);
        b.putInt("ID", ribbonid);
        PhoneNewsGridFragment f = new PhoneNewsGridFragment();
        f.setArguments(b);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fgt_news_grid_phone, container, false);
    }

    @Override
    protected ListAdapterWithLoader createAdapter() {
        // This adapter receives no ArticleClickListener, so taps come through the list's
        // onItemClick only.
        return new PhoneNewsGridAdapter(getActivity(), R.layout.list_loader);
    }

    @Override
    protected void handleResult() {
        // Passes the flat article list unchanged, with NewsListView.LIMIT in place of the grid's
        // value of 6, and skips the parent's grouping into rows.
        mNewsList.onRequestFinished(mResult.articles, NewsListView.LIMIT, mAdapter);
    }
}

/*
 * Shows a phone grid of news articles for a category and ribbon. It inflates the phone grid
 * layout, supplies a PhoneNewsGridAdapter with a loader row, and forwards each result's articles
 * to the list view with NewsListView.LIMIT.
 */
package ptv.bein.us.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.abstracts.ListAdapterWithLoader;
import com.galvimex.andbein.adapters.mena.PhoneNewsGridAdapter;
import com.galvimex.andbein.fragments.mena.NewsGridFragment;
import com.galvimex.andbein.views.NewsListView;

import ptv.bein.us.R;

public class PhoneNewsGridFragment extends NewsGridFragment {

    public static Fragment newInstance(final String catId, final int ribbonId) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", catId);
        bundle.putInt("ID", ribbonId);
        PhoneNewsGridFragment frag = new PhoneNewsGridFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fgt_news_grid_phone, container, false);
    }

    @Override
    protected ListAdapterWithLoader createAdapter() {
        // The list_loader layout is handed to the adapter for its loading row.
        return new PhoneNewsGridAdapter(getActivity(),
                R.layout.list_loader);
    }

    @Override
    protected void handleResult() {
        // Hands the latest result's articles, the page limit and the adapter to the list view,
        // which binds them.
        mNewsList.onRequestFinished(mResult.articles, NewsListView.LIMIT, mAdapter);

    }

}

/*
 * Shows a phone grid of video-on-demand items for a category and ribbon, using the VOD phone
 * layout and a PhoneNewsGridAdapter. It forwards each result's articles to the list view with
 * VODListView.LIMIT.
 */
package ptv.bein.us.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvimex.andbein.adapters.mena.PhoneNewsGridAdapter;
import com.galvimex.andbein.fragments.mena.VODGridFragment;
import com.galvimex.andbein.views.VODListView;

import ptv.bein.us.R;

public class PhoneVODGridFragment extends VODGridFragment {

    public static Fragment newInstance(final String catId, final int ribbonId) {
        Bundle bundle = new Bundle();
        bundle.putString("categoryId", catId);
        bundle.putInt("ID", ribbonId);
        PhoneVODGridFragment frag = new PhoneVODGridFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the view to the fragment manager.
        return inflater.inflate(R.layout.fgt_vod_grid_phone, container, false);
    }

    @Override
    protected void createAdapter() {
        // Unlike the news grid, this hook returns nothing and must assign mAdapter itself, which
        // handleResult later reads.
        mAdapter = new PhoneNewsGridAdapter(getActivity(),
                R.layout.list_loader);
    }

    @Override
    protected void handleResult() {
        // Uses the VOD list limit rather than the news one.
        mNewsList.onRequestFinished(mResult.articles, VODListView.LIMIT, mAdapter);
    }
}
